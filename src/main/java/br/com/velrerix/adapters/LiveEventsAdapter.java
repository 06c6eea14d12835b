/*
 * Lists live events in a RecyclerView and turns taps on a row, or on its share icon, into video
 * playback, a detail screen, a share sheet or a warning toast. setEvents replaces the whole list
 * and refreshes every row. onBindViewHolder picks the subtitle by event type, and picks the status
 * images by whether the event is live and has a URL. Both click handlers are static and decide
 * only from the bound event's type, live flag and URLs, using the Context of the row's view.
 */
package br.com.velrerix.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.comunfilhosdorei.R;
import br.com.velrerix.activities.LiveEventDetailActivity;
import br.com.velrerix.activities.VideoPlayerActivity;
import br.com.velrerix.models.event.LiveEvent;
import br.com.velrerix.utils.DateHelper;
import br.com.velrerix.utils.ShareUtils;
import br.com.velrerix.utils.ToastUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class LiveEventsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    //region Members
    private List<LiveEvent> events;
    //endregion

    //region Constructors
    public LiveEventsAdapter() {
        // The list starts empty, so getItemCount is 0 until setEvents is called.
        events = new ArrayList<>(0);
    }
    //endregion

    public void setEvents(List<LiveEvent> newEvents) {
        // The internal list is cleared and refilled rather than swapped, so later changes to the
        // caller's list do not reach the adapter. newEvents must not be null.
        events.clear();
        events.addAll(newEvents);

        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return events.size();
    }

    //region Bind and Create
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LiveEvent event = events.get(position);
        Context context = holder.itemView.getContext();
        LiveEventViewHolder eventHolder = (LiveEventViewHolder) holder;

        String eventDescription = null;

        // YouTube events show their start time in the pattern dd/MM/yyyy HH:mm; every other type
        // shows its description.
        if (event.getType().equals(LiveEvent.Type.YOUTUBE)) {
            Calendar start = event.getStart();
            // A missing start time gives a null subtitle instead of a formatted string.
            eventDescription = start != null ? DateHelper.formatDate(start.getTime(), "dd/MM/yyyy HH:mm") : null;
        } else {
            eventDescription = event.getDescription();
        }

        eventHolder.mTxtEventTitle.setText(event.getName());
        eventHolder.mTxtEventSubtitle.setText(eventDescription);

        // The share icon shows only for a live event with a non-blank URL. The same test chooses
        // between the on and off status circles on the left.
        if (event.isLive() && StringUtils.isNotBlank(event.getUrl())) {
            eventHolder.mImgEventRightImage.setVisibility(View.VISIBLE);
            eventHolder.mImgEventRightImage.setImageResource(R.drawable.ic_share_on_outline);

            eventHolder.mImgEventLeftImage.setImageResource(R.drawable.bg_circle_event_status_on);
        } else {
            // GONE is set explicitly because a recycled holder may still be VISIBLE from an
            // earlier live event.
            eventHolder.mImgEventRightImage.setVisibility(View.GONE);

            eventHolder.mImgEventLeftImage.setImageResource(R.drawable.bg_circle_event_status_off);
        }

        // The handler is set even when the icon is hidden. handleShareClick runs its own check and
        // does not rely on the icon's visibility.
        eventHolder.mImgEventRightImage.setOnClickListener(v -> handleShareClick(event, context, v));

        // Both images may have changed visibility or drawable above, so the row is asked to
        // measure again.
        eventHolder.mImgEventRightImage.requestLayout();
        eventHolder.mImgEventLeftImage.requestLayout();

        // The lambda captures this bind's event and context, so a recycled row acts on the event
        // it shows now.
        holder.itemView.setOnClickListener(v -> handleEventClick(event, context, v));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view =
                LayoutInflater
                    .from(parent.getContext())
                    .inflate(R.layout.item_live_event, parent, false);

        return new LiveEventViewHolder(view);
    }
    //endregion

    //region Handle Clicks
    private static void handleEventClick(LiveEvent event, Context context, View view) {
        // shareDisabled starts true. Any branch that takes an action, either opening a screen or
        // showing its own toast, sets it to false. If no branch did, the generic video-unavailable
        // toast is shown. Two cases end in that toast: a streaming event that is not live, and a
        // live non-streaming event with a blank URL.
        boolean shareDisabled = true;

        // Streaming events open the in-app video player with the event's name and URL, but only
        // while the event is live.
        if (event.getType().equals(LiveEvent.Type.STREAMING)) {
            if (event.isLive()) {
                VideoPlayerActivity.start(context, event.getName(), event.getUrl());
                shareDisabled = false;
            }
        } else {
            // For every other type, an event that is not live gets the event-unavailable toast. A
            // live event with a non-blank URL opens the detail screen with that URL.
            if (!event.isLive()) {
                ToastUtils.show(context, R.string.live_events_warn_event_unavailable);
                shareDisabled = false;
            } else if (!StringUtils.isBlank(event.getUrl())) {
                LiveEventDetailActivity.start(context, event.getUrl());
                shareDisabled = false;
            }
        }

        if (shareDisabled) {
            ToastUtils.show(context, R.string.live_events_warn_video_unavailable);
        }
    }

    private static void handleShareClick(LiveEvent event, Context context, View view) {
        // Sharing tests getShareUrl, which is separate from the URL that controls the icon's
        // visibility. So a visible icon can still lead to the share-unavailable toast when the
        // share URL is blank.
        if (event.isLive() && StringUtils.isNotBlank(event.getShareUrl())) {
            // The share URL fills the format argument of the share text string.
            String shareText = context.getString(R.string.live_events_warn_share_text, event.getShareUrl());

            // Arguments go in the order subject, body text, then chooser title.
            ShareUtils.share(
                context,
                context.getString(R.string.live_events_warn_share_subject),
                shareText, context.getString(R.string.live_events_warn_share_title)
            );
        } else {
            ToastUtils.show(context, R.string.live_events_warn_share_unavailable);
        }
    }
    //endregion

    //region ViewHolders
    static class LiveEventViewHolder extends RecyclerView.ViewHolder {

        //region Bindings
        @BindView(R.id.item_event_txt_event_title) protected TextView mTxtEventTitle;
        @BindView(R.id.item_event_txt_event_subtitle) protected TextView mTxtEventSubtitle;
        @BindView(R.id.item_event_sdv_event_left_image) protected ImageView mImgEventLeftImage;
        @BindView(R.id.item_live_event_img_event_right_image) protected ImageView mImgEventRightImage;
        //endregion

        //region Constructors
        public LiveEventViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
        //endregion
    }
    //endregion
}
