// Stand-in for it.sephiroth's Tooltip library (not the real library): a PopupWindow showing a text
// view below its anchor, closed by touches as the ClosePolicy says or after its timeout. The style
// is applied as the text appearance; the id, arrow, overlay and callback are accepted and not used.
package it.sephiroth.android.library.tooltip;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.widget.TextViewCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

public final class Tooltip {

    private Tooltip() {
    }

    public static TooltipView make(Context context, Builder builder) {
        return new TooltipView(context, builder);
    }

    /**
     * The library's Gravity also has LEFT, RIGHT, TOP and CENTER; this stub has only BOTTOM, and
     * anchor ignores its gravity argument.
     */
    public enum Gravity { BOTTOM }

    public interface Callback {
    }

    public static final class ClosePolicy {

        boolean insideClose, insideConsume, outsideClose, outsideConsume;

        public ClosePolicy insidePolicy(boolean close, boolean consume) {
            insideClose = close;
            insideConsume = consume;
            return this;
        }

        public ClosePolicy outsidePolicy(boolean close, boolean consume) {
            outsideClose = close;
            outsideConsume = consume;
            return this;
        }
    }

    public static final class Builder {

        int styleId;
        View anchor;
        ClosePolicy closePolicy = new ClosePolicy();
        long showDuration;
        CharSequence text;
        int maxWidth;
        long fadeDuration;

        public Builder(long id) {
        }

        public Builder withStyleId(int styleId) {
            this.styleId = styleId;
            return this;
        }

        public Builder anchor(View anchor, Gravity gravity) {
            this.anchor = anchor;
            return this;
        }

        /** The tooltip closes by itself after showDuration ms (0: never). */
        public Builder closePolicy(ClosePolicy policy, long showDuration) {
            this.closePolicy = policy;
            this.showDuration = showDuration;
            return this;
        }

        public Builder text(CharSequence text) {
            this.text = text;
            return this;
        }

        public Builder maxWidth(int maxWidth) {
            this.maxWidth = maxWidth;
            return this;
        }

        public Builder withArrow(boolean arrow) {
            return this;
        }

        public Builder withOverlay(boolean overlay) {
            return this;
        }

        public Builder fadeDuration(long fadeDuration) {
            this.fadeDuration = fadeDuration;
            return this;
        }

        public Builder withCallback(Callback callback) {
            return this;
        }

        public Builder build() {
            return this;
        }
    }

    public static final class TooltipView extends PopupWindow {

        private final Builder builder;

        TooltipView(Context context, Builder builder) {
            super(new TextView(context), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            this.builder = builder;
            TextView textView = (TextView) getContentView();
            int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
            textView.setPadding(padding, padding, padding, padding);
            textView.setTextColor(Color.WHITE);
            if (builder.styleId != 0) TextViewCompat.setTextAppearance(textView, builder.styleId);
            if (builder.maxWidth > 0) textView.setMaxWidth(builder.maxWidth);
            textView.setText(builder.text);
            if (builder.closePolicy.insideClose) textView.setOnClickListener(v -> close());
            textView.setClickable(builder.closePolicy.insideClose || builder.closePolicy.insideConsume);
            setBackgroundDrawable(new ColorDrawable(0xE0303030));
            setOutsideTouchable(builder.closePolicy.outsideClose);
            setFocusable(builder.closePolicy.outsideConsume);
        }

        public void show() {
            View content = getContentView();
            showAsDropDown(builder.anchor);
            content.setAlpha(0f);
            content.animate().alpha(1f).setDuration(builder.fadeDuration);
            if (builder.showDuration > 0) content.postDelayed(this::close, builder.showDuration);
        }

        private void close() {
            if (isShowing()) dismiss();
        }
    }
}
