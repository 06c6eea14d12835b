/*
 * Shows paged notifications with a read or unread look, and lets each row expand. addNotifications
 * appends each loaded page after hiding the loading row from the base adapter.
 * bindContentViewHolder fills a row from the notification's info and styles it by wasRead. A tap
 * calls the listener, marks that notification read, restyles the row in place and switches the
 * message between a short preview and the full text. markAllRead flags every item and redraws the
 * list.
 */
package br.com.velrerix.adapters;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.comunfilhosdorei.R;
import br.com.velrerix.models.Notification;
import br.com.velrerix.models.NotificationInfo;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.time.DateFormatUtils;
import org.apache.commons.lang.time.DateUtils;

public class NotificationAdapter extends LoadMoreRecyclerViewAdapter
{
    private List<Notification> notifications;
    private NotificationClickListener listener;

    public NotificationAdapter(NotificationClickListener listener)
    {
        super();

        this.listener = listener;
        this.notifications = new ArrayList<>();
    }

    static class ViewHolder extends RecyclerView.ViewHolder
    {
        @BindView(R.id.item_notification_txt_title)
        protected TextView mTxtTitle;
        @BindView(R.id.item_notification_txt_message)
        protected TextView mTxtMessage;
        @BindView(R.id.item_notification_txt_date)
        protected TextView mTxtDate;
        @BindView(R.id.item_notification_img_status)
        protected ImageView mImgStatus;

        public ViewHolder(View view)
        {
            super(view);

            ButterKnife.bind(this, view);
        }
    }

    public interface NotificationClickListener
    {
        void onClick(Notification notification);
    }

    /**
     * Changes the tapped row's views directly, with no adapter notification, so the new look shows
     * at once. wasRead being true makes later binds of this item style it as read.
     */
    private void onNotificationClick(Notification notification, int idx, ViewHolder viewHolder, Context context, View view)
    {
        this.listener.onClick(notification);

        notification.wasRead = true;
        notifications.set(idx, notification);

        viewHolder.mImgStatus.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.ic_done_all));
        viewHolder.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.notification_bg_read));

        // Toggle between the full message and a two-line preview
        if (viewHolder.mTxtMessage.getEllipsize() == TextUtils.TruncateAt.END)
        {
            // Setting 1000 lines with no ellipsis shows the full message. Clearing the ellipsis
            // also means the next tap takes the else branch, which collapses the text back to two
            // lines.
            viewHolder.mTxtMessage.setEllipsize(null);
            viewHolder.mTxtMessage.setMaxLines(1000);
        }
        else
        {
            viewHolder.mTxtMessage.setEllipsize(TextUtils.TruncateAt.END);
            viewHolder.mTxtMessage.setMaxLines(2);
        }
    }

    @Override
    protected int getContentCount()
    {
        return notifications.size();
    }

    @Override
    protected RecyclerView.ViewHolder createContentViewHolder(ViewGroup viewGroup, int idx)
    {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_notification, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    protected void bindContentViewHolder(RecyclerView.ViewHolder viewHolder, int idx)
    {
        final ViewHolder holder = (ViewHolder) viewHolder;
        Context context = holder.itemView.getContext();

        Notification notification = notifications.get(idx);
        NotificationInfo notificationInfo = notification.notificationInfo;

        holder.mTxtTitle.setText(notificationInfo.title);
        holder.mTxtMessage.setText(notificationInfo.content);

        try
        {
            // A value such as "yyyy-MM-dd'T'HH:mm:ss" text is parsed and shown as day/month/year.
            // If parsing fails, the exception is swallowed and the date text is left as it was.
            Date date = DateUtils.parseDate(notificationInfo.sendDate, new String[] { "yyyy-MM-dd'T'HH:mm:ss" });
            holder.mTxtDate.setText(DateFormatUtils.format(date, "dd/MM/yyyy"));
        }
        catch (Exception ignored)
        {
        }

        // Both branches set the background and the icon, because a recycled row may still carry
        // the other state.
        if (notification.wasRead)
        {
            holder.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.notification_bg_read));
            holder.mImgStatus.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.ic_done_all));
        }
        else
        {
            holder.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.notification_bg_unread));
            holder.mImgStatus.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.ic_done));
        }

        // The lambda captures idx and holder at bind time, and onNotificationClick uses them to
        // update that slot and that row.
        holder.itemView.setOnClickListener(view -> onNotificationClick(notification, idx, holder, context, view));
    }

    /**
     * A full refresh happens only when the list is still empty and the batch is null or empty, so
     * the empty state can be drawn. A null batch with existing items does nothing beyond
     * hideLoading. Otherwise, for example, 20 existing plus 10 new gives
     * notifyItemRangeInserted(20, 10).
     */
    public void addNotifications(List<Notification> newNotifications)
    {
        hideLoading();

        if (this.notifications.isEmpty() && (newNotifications == null || newNotifications.isEmpty()))
        {
            notifyDataSetChanged();
        }
        else if (newNotifications != null)
        {
            int oldSize = notifications.size();
            this.notifications.addAll(newNotifications);
            notifyItemRangeInserted(oldSize, newNotifications.size());
        }
    }

    /**
     * Sets wasRead on each item in place, then redraws every row at once. Does nothing when the
     * list is empty.
     */
    public void markAllRead()
    {
        if (!notifications.isEmpty())
        {
            int idx = 0;

            for (Notification not : notifications)
            {
                not.wasRead = true;
                notifications.set(idx++, not);
            }

            notifyDataSetChanged();
        }
    }

}
