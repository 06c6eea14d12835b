/*
 * Lists enrollment events on top of LoadMoreRecyclerViewAdapter. Each row shows a thumbnail, the
 * event name, the start day, month and time, and a tinted hint about the registration deadline.
 * setEvents either replaces the list or appends a page. Binding loads the image with Glide and,
 * once the bitmap arrives, computes a Palette and keeps it in palettes under the row's position. A
 * row tap starts EventDetailActivity with the event and the palette stored for that position.
 */
package br.com.velrerix.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.comunfilhosdorei.R;
import br.com.velrerix.activities.EventDetailActivity;
import br.com.velrerix.models.event.EventsObject;
import br.com.velrerix.module.GlideApp;
import br.com.velrerix.utils.DateHelper;
import br.com.velrerix.utils.StringUtils2;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EnrollmentEventAdapter extends LoadMoreRecyclerViewAdapter {

    private List<EventsObject> events;
    /**
     * Palettes keyed by adapter position. They are filled asynchronously from image loads, and the
     * shown code only adds or overwrites entries, never removes them.
     */
    private Map<Integer, android.support.v7.graphics.Palette> palettes;

    public EnrollmentEventAdapter() {
        events = new ArrayList<>(0);
        palettes = new HashMap<>();
    }

    private void openEventDetail(Context context, EventsObject eventsObject, int position, View view) {
        // palettes.get returns null when nothing was stored for position, for example before the
        // image loads or when the event has no image. In that case the intent is built with a null
        // palette.
        Intent intent = EventDetailActivity.createIntentWithColors(context, eventsObject, palettes.get(position));
        ContextCompat.startActivity(context, intent, null);
    }

    @Override
    protected int getContentCount() {
        return events.size();
    }

    @Override
    protected RecyclerView.ViewHolder createContentViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View rootView = inflater.inflate(R.layout.item_enrollment_event, parent, false);
        holder = new EnrollmentEventViewHolder(rootView);

        return holder;
    }

    @Override
    protected void bindContentViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Holders of any other type are skipped entirely; createContentViewHolder only creates
        // EnrollmentEventViewHolder.
        if (holder instanceof EnrollmentEventViewHolder) {
            EnrollmentEventViewHolder eventHolder = (EnrollmentEventViewHolder) holder;
            Context context = holder.itemView.getContext();

            EventsObject event = events.get(position);

            // With no image the thumbnail's request is cleared, so whatever it showed before is
            // removed.
            if (StringUtils2.isEmpty(event.getImage())) {
                GlideApp
                        .with(context)
                        .clear(eventHolder.mImgThumb);
            } else {
                // The placeholder is a flat fill of the event's main color when one is set, parsed
                // by Color.parseColor from a form such as #RRGGBB. Otherwise it is the default
                // event drawable.
                Drawable placeholder = StringUtils2.isEmpty(event.getMainColor()) ?
                        android.support.v7.content.res.AppCompatResources.getDrawable(context, R.drawable.ic_placeholder_event) :
                        new ColorDrawable(Color.parseColor(event.getMainColor()));
                // asBitmap makes Glide deliver a Bitmap, which the listener needs for Palette.
                // DATA stores the fetched source data in the disk cache.
                GlideApp
                        .with(context)
                        .asBitmap()
                        .load(event.getImage())
                        .transition(com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions.withCrossFade())
                        .placeholder(placeholder)
                        .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.DATA)
                        .listener(new RequestListener() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model,
                                                        Target target, boolean isFirstResource) {
                                // Returning false in both callbacks lets Glide update the target
                                // as usual, so the listener only observes the result.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Object resource, Object model, Target target,
                                                           DataSource dataSource, boolean isFirstResource) {
                                // The cast holds because the request was built with asBitmap. The
                                // palette is generated synchronously inside this callback.
                                Bitmap bitmap = (Bitmap) resource;
                                android.support.v7.graphics.Palette palette = android.support.v7.graphics.Palette.from(bitmap).generate();
                                // A palette is stored only if its vibrant swatch is non-null,
                                // so the detail screen never gets one that lacks it.
                                if (palette != null && palette.getVibrantSwatch() != null) {
                                    // position is the value captured at bind time, so the palette
                                    // is keyed by where the row was when it was bound.
                                    palettes.put(position, palette);
                                }
                                return false;
                            }
                        })
                        .into(eventHolder.mImgThumb);
            }

            eventHolder.mTxtTitle.setText(event.getName());

            // The day, abbreviated month and 24-hour time all come from the start date. For
            // example, a 19:30 start on the 5th shows 05, the month abbreviation and 19:30.
            Date date = event.getStartAsDate();
            eventHolder.mTxtDay.setText(DateHelper.formatDate(date, "dd"));
            eventHolder.mTxtMonth.setText(DateHelper.formatDate(date, "MMM"));
            eventHolder.mTxtTime.setText(DateHelper.formatDate(date, "HH:mm"));

            Drawable backgroundDrawable = android.support.v7.content.res.AppCompatResources.getDrawable(context, R.drawable.bg_rectangle_rounded_corners);
            // For a closed subscription, the hint is tinted with the finished color and shows the
            // sold-out text. Otherwise, the color and text depend on the days left until the limit
            // date.
            if (!event.isSubscriptionActive()) {
                backgroundDrawable.setColorFilter(ContextCompat.getColor(context,
                        R.color.enrollment_event_finish_limit_date), PorterDuff.Mode.SRC_IN);
                eventHolder.mTxtWarn.setText(R.string.item_enrollment_event_hint_sold_out);
            } else {
                long daysUntilLimit = DateHelper.daysBetween(new Date(), event.getLimitDateAsDate());
                long diff = (int) daysUntilLimit;

                int textColorId;
                // More than 30 days, 11 to 30 days, and 10 or fewer pick the three colors. Zero
                // and negative values fall into the last case; for example, 15 days gives the far
                // color.
                if (diff > 30) {
                    textColorId = R.color.enrollment_event_so_far_limit_date;
                } else if (diff > 10) {
                    textColorId = R.color.enrollment_event_far_limit_date;
                } else {
                    textColorId = R.color.enrollment_event_near_limit_date;
                }
                backgroundDrawable.setColorFilter(ContextCompat.getColor(context, textColorId), PorterDuff.Mode.SRC_IN);

                int intDiff = (int) diff;
                // Zero days shows the limit time of day instead of a count. Any other value goes
                // to the plural resource twice, once to pick the quantity form and once as the
                // format argument, so in English 1 picks the singular and 7 the plural.
                if (intDiff == 0) {
                    String lastDayHint = context.getString(R.string.item_enrollment_event_hint_last_day,
                            DateHelper.formatDate(event.getLimitDateAsDate(), "HH:mm"));
                    eventHolder.mTxtWarn.setText(lastDayHint);
                } else {
                    String daysUntilHint = context.getResources().getQuantityString(R.plurals.item_enrollment_event_hint_days_until_limit_date,
                            intDiff, intDiff);
                    eventHolder.mTxtWarn.setText(daysUntilHint);
                }
            }

            // In both branches, the tinted drawable becomes the warning's background.
            eventHolder.mTxtWarn.setBackground(backgroundDrawable);

            // The lambda captures this bind's context, event and position, so it is replaced on
            // every rebind.
            holder.itemView.setOnClickListener((View v) -> openEventDetail(context, event, position, v));
        }
    }

    /**
     * Calls hideLoading first in every case. A null or empty list only rebinds the rows and keeps
     * the current events, even when clearEvents is true. With items, clearEvents replaces the list
     * and rebinds everything. Otherwise the items are appended and only their range is reported;
     * for example, 8 existing events plus 4 new ones give an insertion at 8 with count 4.
     */
    public void setEvents(List<EventsObject> eventsObjects, boolean clearEvents) {
        hideLoading();

        if (eventsObjects == null || eventsObjects.isEmpty()) {
            notifyDataSetChanged();
        } else {
            if (clearEvents) {
                events.clear();
                events.addAll(eventsObjects);
                notifyDataSetChanged();
            } else {
                int lastPosition = events.size();
                events.addAll(eventsObjects);
                notifyItemRangeInserted(lastPosition, eventsObjects.size());
            }
        }
    }

    /**
     * A static nested holder whose six fields ButterKnife fills from itemView in the constructor.
     */
    protected static class EnrollmentEventViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_enrollment_event_img_thumb)
        public ImageView mImgThumb;

        @BindView(R.id.item_enrollment_event_txt_title)
        public TextView mTxtTitle;

        @BindView(R.id.item_enrollment_event_txt_time)
        public TextView mTxtTime;

        @BindView(R.id.item_enrollment_event_txt_warn)
        public TextView mTxtWarn;

        @BindView(R.id.item_enrollment_event_txt_day)
        public TextView mTxtDay;

        @BindView(R.id.item_enrollment_event_txt_month)
        public TextView mTxtMonth;

        public EnrollmentEventViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }

}
