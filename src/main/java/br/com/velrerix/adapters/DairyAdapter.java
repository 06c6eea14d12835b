/*
 * Lists events as agenda rows in a RecyclerView, built on LoadMoreRecyclerViewAdapter, which asks
 * this class for its content count, its content view holders and their binding. Each row shows the
 * start day, weekday, month and name, plus either the full date text or a time range. Tapping a
 * row opens a live broadcast or the event detail screen. setEvents replaces the list and addEvents
 * appends to it, and both end with a full notifyDataSetChanged.
 */
package br.com.velrerix.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.comunfilhosdorei.R;
import br.com.velrerix.activities.EventDetailActivity;
import br.com.velrerix.activities.LiveEventDetailActivity;
import br.com.velrerix.models.event.EventsObject;
import br.com.velrerix.utils.DateHelper;
import br.com.velrerix.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.time.DateUtils;

public class DairyAdapter
    extends LoadMoreRecyclerViewAdapter
{

    /**
     * Only setEvents and addEvents change this list, and each change ends with a full data-set
     * refresh.
     */
    private final List<EventsObject> events = new ArrayList<>();

    @Override
    protected int getContentCount() {
        return events.size();
    }

    @Override
    protected RecyclerView.ViewHolder createContentViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dairy, parent, false);
        return new DairyViewHolder(view);
    }

    @Override
    protected void bindContentViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final EventsObject event = events.get(position);
        final DairyViewHolder dairyViewHolder = (DairyViewHolder) holder;
        final Context context = dairyViewHolder.itemView.getContext();
        // Day, weekday and month all come from the start calendar; the end calendar is used only
        // to choose the hours format.
        final Calendar start = event.getStartAsCalendar();
        final int day = start.get(Calendar.DAY_OF_MONTH);
        final int month = start.get(Calendar.MONTH);
        dairyViewHolder.dayNumberText.setText(String.valueOf(day));
        dairyViewHolder.nameText.setText(event.getName());
        // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7, so subtracting 1 gives a zero-based
        // array index.
        dairyViewHolder.dayOfWeekText.setText(DateHelper.weekdayNames[start.get(Calendar.DAY_OF_WEEK) - 1]);
        // Calendar.MONTH is zero-based, so January (0) reads monthNames[1].
        dairyViewHolder.monthText.setText(DateHelper.monthNames[month + 1]);

        final String hours;
        final Calendar end = event.getEndAsCalendar();
        // An event whose start and end fall on different days shows its full date text. A same-day
        // event shows only five characters from index 11 of each of its start and end strings,
        // joined by " - ".
        if (!DateUtils.isSameDay(start, end)) {
            hours = event.getFullDate();
        } else {
            hours = event.getStart().substring(11, 16) + " - " + event.getEnd().substring(11, 16);
        }

        dairyViewHolder.hoursText.setText(hours);

        // The lambda captures this row's event and context, so a recycled holder gets a new
        // listener on every bind.
        dairyViewHolder.itemLayout.setOnClickListener(view -> openEvent(event, context, view));
    }

    /**
     * A live event opens the broadcast only when it is happening now and has a non-blank URL.
     * Otherwise a toast says whether the video or the event is unavailable. A null live flag
     * counts as not live and opens the detail screen.
     */
    private static void openEvent(EventsObject event, Context context, View view) {
        if (event.getIsLive() != null && event.getIsLive()) {
            final int errorMessage;
            if (event.isHappeningNow()) {
                if (!StringUtils.isBlank(event.getBroadcastUrl())) {
                    LiveEventDetailActivity.start(context, event.getBroadcastUrl());
                    return;
                } else {
                    errorMessage = R.string.live_events_warn_video_unavailable;
                }
            } else {
                errorMessage = R.string.live_events_warn_event_unavailable;
            }
            ToastUtils.show(context, errorMessage);
        } else {
            ContextCompat.startActivity(context, EventDetailActivity.createIntent(context, event), null);
        }
    }

    public void setEvents(List<EventsObject> newEvents) {
        // Clearing and then delegating to addEvents means one refresh covers both the clear and
        // the add.
        events.clear();
        addEvents(newEvents);
    }

    public void addEvents(List<EventsObject> newEvents) {
        events.addAll(newEvents);
        notifyDataSetChanged();
    }

    /**
     * Looks up every row view once, at creation, so binding does not repeat findViewById.
     */
    class DairyViewHolder extends RecyclerView.ViewHolder {
        protected LinearLayout dayLayout;
        protected LinearLayout itemLayout;
        protected TextView dayNumberText;
        protected TextView dayOfWeekText;
        protected TextView monthText;
        protected TextView nameText;
        protected TextView hoursText;

        public DairyViewHolder(View view) {
            super(view);
            dayLayout = view.findViewById(R.id.lnDairyDay);
            itemLayout = view.findViewById(R.id.lnDairy);
            dayNumberText = view.findViewById(R.id.txtDairyNumberDay);
            dayOfWeekText = view.findViewById(R.id.txtDairyDay);
            monthText = view.findViewById(R.id.txtDairyMonth);
            nameText = view.findViewById(R.id.txtDairyName);
            hoursText = view.findViewById(R.id.txtDairyHours);
        }
    }

}
