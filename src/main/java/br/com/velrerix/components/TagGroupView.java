/*
 * Flows pill-shaped, status-colored text chips for SmallGroupTag items left to right, wrapping to
 * a new row when the next chip would pass the right padding edge. setSmallGroupTags replaces every
 * child without animation, insertTag appends one with an animation and removeTag drops one after a
 * fade; each then reports isEmpty() to the OnEmptyTagListener if one is set. The constructor reads
 * theme colors, font, sizes and spacing once into fields that every inner TagView reads when it is
 * built or sized. onMeasure and onLayout walk children in the same order, skip GONE ones and use
 * the same fit test, so rows match.
 */
package br.com.velrerix.components;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

import br.com.comunfilhosdorei.R;
import br.com.velrerix.models.smallgroup.SmallGroupTag;
import br.com.velrerix.utils.ViewHighlighter;
import br.com.velrerix.utils.DensityUtils;

import it.sephiroth.android.library.tooltip.Tooltip;

import java.util.List;

import org.apache.commons.lang.StringUtils;

import uk.co.chrisjenx.calligraphy.CalligraphyUtils;

public class TagGroupView extends ViewGroup {
    //------------------------------------------------------------------------------------------------------------------------
    // Listening-Related
    //------------------------------------------------------------------------------------------------------------------------

    public interface OnEmptyTagListener {
        /**
         * Called with isEmpty() after setSmallGroupTags, insertTag or a finished removeTag; chips
         * still fading in or out count as children, so they keep the value false.
         */
        void changeStatus(boolean newStatus);
    }

    public interface OnTagClickListener {
        /**
         * position is the tag's current child index from indexOfTag, worked out at click time, and
         * it counts GONE chips too.
         */
        void onClick(SmallGroupTag tag, int position);
    }

    //------------------------------------------------------------------------------------------------------------------------
    // Variables
    //------------------------------------------------------------------------------------------------------------------------

    private OnEmptyTagListener emptyTagListener;
    private OnTagClickListener tagClickListener;

    // Theme
    private int unknownStrokeColor;
    private int unknownTextColor;
    private int unknownFillColor;
    private int approvedStrokeColor;
    private int approvedTextColor;
    private int approvedFillColor;
    private int pendingStrokeColor;
    private int pendingTextColor;
    private int pendingFillColor;

    /**
     * Font asset path handed to Calligraphy for each chip; a null or blank value keeps the default
     * typeface.
     */
    private String fontPath;

    /**
     * Outline width in pixels; each chip also insets its shape by this amount so the stroke stays
     * inside the view.
     */
    private float strokeWidth;
    /**
     * Chip text size in pixels, applied with COMPLEX_UNIT_PX so it is not scaled a second time.
     */
    private float textSize;

    // Layout
    private int tagSpacing;
    /**
     * Vertical gap in pixels between rows; tagSpacing is the horizontal gap added after every
     * chip, including the last one in a row.
     */
    private int lineSpacing;
    /**
     * horizontalPadding and verticalPadding become each chip's inner text padding, in pixels.
     */
    private int horizontalPadding;
    private int verticalPadding;

    //------------------------------------------------------------------------------------------------------------------------
    // Construction / Initialization
    //------------------------------------------------------------------------------------------------------------------------

    public TagGroupView(final Context context) {
        this(context, null);
    }

    public TagGroupView(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.tagGroupStyle);
    }

    public TagGroupView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Values are taken from the layout attributes first, then the tagGroupStyle theme
        // attribute, then the TagGroup style, then the literal defaults below.
        TypedArray arr = context.obtainStyledAttributes(attrs, br.com.comunfilhosdorei.R.styleable.TagGroupView,
                defStyleAttr, R.style.TagGroup);

        // Entries are read by position within R.styleable.TagGroupView, so each index must match
        // that array's order; several colors share the same default.
        try {
            unknownStrokeColor = arr.getColor(4, Color.rgb(0x49, 0xc1, 0x20));
            unknownTextColor = arr.getColor(10, Color.rgb(0x49, 0xc1, 0x20));
            unknownFillColor = arr.getColor(1, Color.WHITE);
            approvedStrokeColor = arr.getColor(3, Color.rgb(0x49, 0xc1, 0x20));
            approvedTextColor = arr.getColor(9, Color.WHITE);
            approvedFillColor = arr.getColor(0, Color.rgb(0x49, 0xc1, 0x20));
            pendingStrokeColor = arr.getColor(5, Color.rgb(0x49, 0xc1, 0x20));
            pendingTextColor = arr.getColor(11, Color.WHITE);
            pendingFillColor = arr.getColor(2, Color.rgb(0x49, 0xc1, 0x20));

            fontPath = arr.getString(13);

            // Dimension defaults are converted from dp with DensityUtils, so they scale with
            // screen density; the int casts below truncate, e.g. 12.75px becomes 12.
            strokeWidth = arr.getDimension(6, DensityUtils.dpToPx(getContext(), .5f));
            textSize = arr.getDimension(12, getContext().getResources().getDimensionPixelSize(R.dimen.tag_group_view_text_size));

            tagSpacing =(int) arr.getDimension(8, DensityUtils.dpToPx(getContext(), 8f));
            lineSpacing = (int) arr.getDimension(15, DensityUtils.dpToPx(getContext(),4));
            horizontalPadding = (int)arr.getDimension(7, DensityUtils.dpToPx(getContext(), 12));
            verticalPadding = (int)arr.getDimension(14, DensityUtils.dpToPx(getContext(),3));
        } finally {
            // Recycled in finally so the TypedArray is returned even if a read throws.
            arr.recycle();
        }

        isInEditMode();
    }

    //------------------------------------------------------------------------------------------------------------------------
    // Logics
    //------------------------------------------------------------------------------------------------------------------------

    private void handleTagClick(final TagView tv, final SmallGroupTag tag, final View v) {

        // A locked chip ignores taps only; its long-press tooltip still opens.
        if (!tv.isLocked()) {
            if (tagClickListener != null) {
                tagClickListener.onClick(tag, indexOfTag(tag));
            }
        }
    }

    private boolean showTooltip(final SmallGroupTag tag, final TagView tv, final View v) {
        // The tooltip is anchored below the chip and shows the tag's description, or a fixed
        // string resource when the description is null or blank.
        Tooltip.make(getContext(), new Tooltip.Builder(tag.getId())
                .withStyleId(R.style.TagGroup_ToolTipHelpStyle)
                .anchor(tv, Tooltip.Gravity.BOTTOM)
                .closePolicy(new Tooltip.ClosePolicy().insidePolicy(false, true).outsidePolicy(true, true), 10000L)
                .text(StringUtils.isNotBlank(tag.getDescription()) ? tag.getDescription() : getContext().getText(R.string.small_groups_msg_tag_description_empty))
                .maxWidth(1000)
                .withArrow(true)
                .withOverlay(false)
                .fadeDuration(500L)
                .withCallback((Tooltip.Callback) null)
                .build()).show();

        // Returning true consumes the long press, so the chip's click handler does not also fire.
        return true;
    }

    public void lockTag(final int position) {
        // position is a raw child index that counts GONE chips; the lock only stops handleTagClick
        // from reaching the listener.
        final TagView tv = getTagView(position);
        tv.lock();
    }

    public void showFirstTagHint(final Activity activity) {
        // Highlights whichever child sits at index 0, which may be a chip that is still fading in.
        ViewHighlighter.highlight(activity, getTagView(0));
    }

    /**
     * The index is taken before the fade starts only to find the view; the view itself is removed
     * when the fade ends, wherever it then stands.
     */
    public void removeTag(SmallGroupTag tag) {
        final int index = indexOfTag(tag);
        final TagView tagView = getTagView(index);

        tagView.animate().translationY(0).alpha(0f).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(final Animator animation) {
                super.onAnimationEnd(animation);
                tagView.setVisibility(GONE);
                removeView(tagView);

                // The listener hears the new state only after the view has gone, so removing the
                // last chip reports true.
                if (emptyTagListener != null) {
                    emptyTagListener.changeStatus(isEmpty());
                }
            }
        });
    }

    protected void addTag(final SmallGroupTag tag, final boolean animated) {
        // The lambdas capture this chip and its tag; the position sent to the click listener is
        // still looked up when the tap happens.
        TagView tv = new TagView(getContext(), tag);
        tv.setOnClickListener(v -> handleTagClick(tv, tag, v));
        tv.setOnLongClickListener(v -> showTooltip(tag, tv, v));
        // The chip starts GONE, so onMeasure and onLayout skip it until it is made visible.
        tv.setVisibility(GONE);
        addView(tv);

        // With animation, visibility switches to VISIBLE only in the end callback, so the chip
        // takes no room in the rows while it animates.
        if (animated) {
            tv.animate().translationY(0).alpha(1).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(final Animator animation) {
                    super.onAnimationEnd(animation);
                    tv.setVisibility(VISIBLE);
                }
            });
        } else {
            tv.setVisibility(VISIBLE);
        }
    }

    //------------------------------------------------------------------------------------------------------------------------
    // Logics (Public)
    //------------------------------------------------------------------------------------------------------------------------

    public boolean isEmpty() {
        // Counts every child, whatever its visibility.
        return getChildCount() == 0;
    }

    public void unlockTag(final int position) {
        TagView tv = getTagView(position);
        tv.unlock();
    }

    public void insertTag(final SmallGroupTag tag) {
        // The listener is told right after addView, before any animation has finished.
        addTag(tag, true);

        if (emptyTagListener != null) {
            emptyTagListener.changeStatus(isEmpty());
        }
    }

    public int indexOfTag(final SmallGroupTag tag) {
        // Linear scan using SmallGroupTag.equals; the first match wins, GONE chips included, and
        // -1 means no child holds the tag.
        int index = -1;

        for (int i = 0; i < getChildCount(); i++) {
            final TagView child = getTagView(i);
            if (child.tag.equals(tag)) {
                index = i;
                break;
            }
        }

        return index;
    }

    protected TagView getTagView(final int position) {
        // Every child is assumed to be a TagView; any other child type makes this cast throw.
        return (TagView) getChildAt(position);
    }

    //------------------------------------------------------------------------------------------------------------------------
    // Overridden
    //------------------------------------------------------------------------------------------------------------------------

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        // XML children get plain ViewGroup.LayoutParams; onLayout reads only measured sizes,
        // tagSpacing and lineSpacing, and never margins.
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        final int parentLeft = getPaddingLeft();
        // parentRight is the right padding edge in this view's own coordinates, e.g. a width of
        // 200 with right padding 10 gives 190.
        final int parentRight = right - left - getPaddingRight();
        final int count = getChildCount();

        int lineHeight = 0;

        int curLeft = parentLeft;
        int curTop = getPaddingTop();

        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            final int childWidth = child.getMeasuredWidth();
            final int childHeight = child.getMeasuredHeight();

            if (child.getVisibility() == GONE) {
                continue;
            }

            // Only the chip's width is tested, not its trailing tagSpacing. Example with left
            // padding 10, parentRight 190, chips 80 wide and spacing 8: chips land at x 10 and 98,
            // curLeft becomes 186, and the third chip (186 + 80 = 266 > 190) wraps to x 10.
            if ((curLeft + childWidth) > parentRight) {
                // The row drops by the tallest chip of the finished row plus lineSpacing; if the
                // first visible chip alone is too wide it still takes this branch, leaving
                // lineSpacing above it.
                curTop += lineHeight + lineSpacing;
                curLeft = parentLeft;
                lineHeight = childHeight;
            } else {
                lineHeight = Math.max(lineHeight, childHeight);
            }

            child.layout(curLeft, curTop, curLeft + childWidth, curTop + childHeight);
            // The gap is added after every chip, so curLeft already points at the next slot.
            curLeft += childWidth + tagSpacing;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // Children are measured first so the loop can read their measured sizes.
        measureChildren(widthMeasureSpec, heightMeasureSpec);

        int count = getChildCount();
        int height = getPaddingTop() + getPaddingBottom();
        int width = 0;
        int lineCount = 0;

        int curWidth = 0;
        int curHeight = 0;
        int linesHeight = 0;

        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            final int childWidth = child.getMeasuredWidth();
            final int childHeight = child.getMeasuredHeight();

            if (child.getVisibility() == GONE) {
                continue;
            }

            // The fit test leaves out the horizontal padding, as onLayout does, so both passes
            // wrap at the same tags.
            if (curWidth + childWidth > widthSize - getPaddingLeft() - getPaddingRight()) {
                // Closing a row adds its tallest chip plus lineSpacing; the last row's height is
                // added only after the loop, with no gap below it.
                linesHeight += curHeight + lineSpacing;

                // The wrapped chip opens the new row, so its width and height seed the row totals.
                curWidth = childWidth;
                curHeight = childHeight;
                lineCount++;
            } else {
                curWidth += childWidth;
                curHeight = Math.max(curHeight, childHeight);
            }

            curWidth += tagSpacing; //margin between
        }

        // Example: two rows of 30px chips, lineSpacing 4 and vertical padding 5 on each side give
        // 10 + 34 + 30 = 74.
        height += linesHeight + curHeight;
        // A single row wraps its content: padding plus chip widths plus one tagSpacing per chip,
        // trailing gap included; after any wrap the full available width is taken.
        if (lineCount == 0) {
            width = getPaddingLeft() + getPaddingRight() + curWidth;
        } else {
            width = widthSize;
        }

        // An EXACTLY spec overrides the computed size; AT_MOST and UNSPECIFIED keep the computed
        // values as they are.
        width = (widthMode == MeasureSpec.EXACTLY ? widthSize : width);
        height = (heightMode == MeasureSpec.EXACTLY ? heightSize : height);
        setMeasuredDimension(width, height);
    }

    //------------------------------------------------------------------------------------------------------------------------
    // Getters / Setters
    //------------------------------------------------------------------------------------------------------------------------

    public void setOnEmptyTagListener(OnEmptyTagListener emptyTagListener) {
        this.emptyTagListener = emptyTagListener;
    }

    public void setOnTagClicked(OnTagClickListener tagClicked) {
        this.tagClickListener = tagClicked;
    }

    public void setSmallGroupTags(List<SmallGroupTag> smallGroupTags) {
        // removeAllViews also drops chips that are still fading in or out; the new chips appear at
        // once, without animation.
        removeAllViews();

        for (int parIndex = 0; parIndex < smallGroupTags.size(); parIndex++) {
            addTag(smallGroupTags.get(parIndex), false);
        }

        // Reported once after the whole list is added; an empty list reports true.
        if (emptyTagListener != null) {
            emptyTagListener.changeStatus(isEmpty());
        }
    }

    //------------------------------------------------------------------------------------------------------------------------
    // Inner Class
    //------------------------------------------------------------------------------------------------------------------------

    private class TagView extends AppCompatTextView {
        //------------------------------------------------------------------------------------------------------------------------
        // Variables
        //------------------------------------------------------------------------------------------------------------------------

        // Models
        private SmallGroupTag tag;

        // Locked?
        private boolean locked;

        // Paints.    
        private Paint strokePaint;
        /**
         * fillPaint paints the pill body and strokePaint its outline; applyStatusColors sets both
         * colors from the tag status.
         */
        private Paint fillPaint;
        private Paint accentPaint;

        // Regions.    
        private RectF leftCapBounds;
        /**
         * The cap rectangles are the squares that hold each end's half circle, while barBounds and
         * bodyBounds are two rectangles that fill the middle; all are set in onSizeChanged.
         */
        private RectF rightCapBounds;
        private RectF barBounds;
        private RectF bodyBounds;
        private RectF iconBounds;
        /**
         * Four quarter arcs plus four straight edges, rebuilt on every size change and stroked in
         * onDraw.
         */
        private Path outlinePath;

        //------------------------------------------------------------------------------------------------------------------------
        // Constructors
        //------------------------------------------------------------------------------------------------------------------------

        public TagView(final Context context, final SmallGroupTag tag) {
            super(context);

            // Initialize paints.        
            this.strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            this.strokePaint.setStyle(Paint.Style.STROKE);
            // The stroke width comes from the enclosing view, so every chip shares one outline
            // width.
            this.strokePaint.setStrokeWidth(strokeWidth);
            this.fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            this.fillPaint.setStyle(Paint.Style.FILL);
            this.accentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            this.accentPaint.setStyle(Paint.Style.FILL);
            this.accentPaint.setStrokeWidth(4f);

            // Initialize other variables.        
            this.leftCapBounds = new RectF();
            this.rightCapBounds = new RectF();
            this.barBounds = new RectF();
            this.bodyBounds = new RectF();
            this.iconBounds = new RectF();
            this.outlinePath = new Path();

            this.tag = tag;

            // Initialize view.
            setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
            // WRAP_CONTENT lets measureChildren size each chip to its text plus padding.
            setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            setGravity(Gravity.CENTER);
            setText(tag.getName());
            setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

            if (StringUtils.isNotBlank(fontPath)) {
                CalligraphyUtils.applyFontToTextView(context, this, fontPath);
            }

            // Clickable but not focusable, so a tap goes straight to the click listener and never
            // moves focus onto the chip.
            setClickable(true);
            setFocusable(false);
            setFocusableInTouchMode(false);

            // Colors are applied only after tag is assigned, because they depend on its status.
            applyStatusColors();
        }

        private void applyStatusColors() {
            // Any status other than these three, including null, leaves Paint's default color and
            // the text color unchanged.
            if (this.tag.getStatus() == SmallGroupTag.Status.APPROVED) {
                strokePaint.setColor(approvedStrokeColor);
                fillPaint.setColor(approvedFillColor);
                setTextColor(approvedTextColor);
            } else if (this.tag.getStatus() == SmallGroupTag.Status.UNKNOWN) {
                strokePaint.setColor(unknownStrokeColor);
                fillPaint.setColor(unknownFillColor);
                setTextColor(unknownTextColor);
            } else if (this.tag.getStatus() == SmallGroupTag.Status.PENDING) {
                strokePaint.setColor(pendingStrokeColor);
                fillPaint.setColor(pendingFillColor);
                setTextColor(pendingTextColor);
            }
        }

        //------------------------------------------------------------------------------------------------------------------------
        // Logics
        //------------------------------------------------------------------------------------------------------------------------

        public void lock() {
            this.locked = true;
        }

        public void unlock() {
            this.locked = false;
        }

        public boolean isLocked() {
            return this.locked;
        }

        @Override
        protected boolean getDefaultEditable() {
            return true;
        }

        @Override
        public InputConnection onCreateInputConnection(final EditorInfo outAttrs) {
            // The superclass connection is wrapped as mutable, so the wrapper can translate
            // deletions before they reach it.
            return new TagInputConnection(super.onCreateInputConnection(outAttrs), true);
        }

        //------------------------------------------------------------------------------------------------------------------------
        // Overridden
        //------------------------------------------------------------------------------------------------------------------------

        @Override
        protected void onDraw(final Canvas canvas) {
            // Four quarter pies, with angles measured clockwise from 3 o'clock: the left cap's
            // upper-left (-180 to -90) and lower-left (90 to 180) quarters, then the right cap's
            // upper-right and lower-right, each filled to its center.
            canvas.drawArc(leftCapBounds, -180f, 90f, true, fillPaint);
            canvas.drawArc(leftCapBounds, -270f, 90f, true, fillPaint);
            canvas.drawArc(rightCapBounds, -90, 90f, true, fillPaint);
            canvas.drawArc(rightCapBounds, 0, 90f, true, fillPaint);

            // barBounds is the full-width band between the caps' centers in height, and bodyBounds
            // is the full-height band between their centers in width; together with the pies they
            // fill the pill.
            canvas.drawRect(barBounds, fillPaint);
            canvas.drawRect(bodyBounds, fillPaint);

            // The outline is drawn over the fill, and super.onDraw draws the text last so the
            // label stays on top.
            canvas.drawPath(outlinePath, strokePaint);
            super.onDraw(canvas);
        }

        @Override
        protected void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);

            // Everything is inset by strokeWidth so the stroke, centered on the path, stays inside
            // the view. Example: w 120, h 30 and stroke 2 give left and top 2, right 118, bottom
            // 28 and capDiameter 26.
            final int left = (int) strokeWidth;
            final int top = (int) strokeWidth;
            final int right = (int) (w + left - strokeWidth * 2);
            final int bottom = (int) (h + top - strokeWidth * 2);
            final int capDiameter = bottom - top;

            leftCapBounds.set(left, top, left + capDiameter, top + capDiameter);
            // In that example the left cap spans x 2 to 28 and the right cap spans x 92 to 118.
            rightCapBounds.set(right - capDiameter, top, right, top + capDiameter);

            outlinePath.reset();
            outlinePath.addArc(leftCapBounds, -180f, 90f);
            outlinePath.addArc(leftCapBounds, -270f, 90f);
            outlinePath.addArc(rightCapBounds, -90, 90f);
            outlinePath.addArc(rightCapBounds, 0, 90f);

            // Half the cap diameter, truncated: 13 in the example, so the straight top and bottom
            // edges run from x 15 to 105.
            int radius = (int) (capDiameter / 2f);
            outlinePath.moveTo(left + radius, top);
            outlinePath.lineTo(right - radius, top);

            outlinePath.moveTo(left + radius, bottom);
            outlinePath.lineTo(right - radius, bottom);

            // The side edges run from top + radius to bottom - radius, which is zero length when
            // capDiameter is even, because the arcs already meet there.
            outlinePath.moveTo(left, top + radius);
            outlinePath.lineTo(left, bottom - radius);

            outlinePath.moveTo(right, top + radius);
            outlinePath.lineTo(right, bottom - radius);

            barBounds.set(left, top + radius, right, bottom - radius);
            bodyBounds.set(left + radius, top, right - radius, bottom);

            final int iconSize = (int) (h / 2.50f);
            this.iconBounds.set(right - iconSize - horizontalPadding + 3, top + (capDiameter / 2) - (iconSize / 2), right - horizontalPadding + 3, bottom - (capDiameter / 2) + (iconSize / 2));
        }

        //------------------------------------------------------------------------------------------------------------------------

        private class TagInputConnection extends InputConnectionWrapper {
            /**
             * Passes every call to the wrapped connection except the single-character backward
             * delete handled below.
             */
            public TagInputConnection(InputConnection target, boolean mutable) {
                super(target, mutable);
            }

            @Override
            public boolean deleteSurroundingText(final int beforeLength, final int afterLength) {
                // A delete of exactly one character before the cursor becomes a DEL key press and
                // release, and the result is true only if both key events are accepted; every
                // other delete passes through.
                if (beforeLength == 1 && afterLength == 0) {
                    return sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
                            && sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
                }
                return super.deleteSurroundingText(beforeLength, afterLength);
            }
        }
    }
}
