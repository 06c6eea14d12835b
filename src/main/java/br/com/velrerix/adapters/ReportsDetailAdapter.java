package br.com.velrerix.adapters;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import br.com.comunfilhosdorei.R;
import br.com.velrerix.models.report.ReportDetailItem;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * Keeps report items split into an approved list and a pending list and displays whichever one the
 * current filter selects, starting with approved. setItems clears and refills both lists by each
 * item's isApproved flag, and setFilter swaps the displayed list. Both trigger a full refresh.
 * getItemCount and binding pick the list with the same filter test, so positions always index the
 * list that was counted. Row taps go to an optional listener.
 */
public class ReportsDetailAdapter extends RecyclerView.Adapter<ReportsDetailAdapter.ViewHolder> {

    public enum ReportFilter {
        APPROVED,
        PENDING
    }


    public
    interface ReportDetailListener
    {
        void onClick(ReportDetailItem reportDetailItem);
    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_report_detail_txt_title)        public TextView mTxtTitle;
        @BindView(R.id.item_report_detail_txt_name)         public TextView mTxtName;
        @BindView(R.id.item_report_detail_txt_subtitle)     public TextView mTxtSubtitle;
        @BindView(R.id.item_report_detail_txt_payment_type) public TextView mTxtPaymentType;
        @BindView(R.id.item_report_detail_txt_date)         public TextView mTxtDate;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * May be null; onItemClick checks it before forwarding, so a null listener simply ignores
     * taps.
     */
    private ReportDetailListener listener;
    /**
     * Owned by the adapter and never reassigned. setItems clears and refills these lists rather
     * than keeping the caller's list.
     */
    private final List<ReportDetailItem> approvedItems;
    private final List<ReportDetailItem> pendingItems;
    /**
     * Must not be null, because getItemCount and binding call filter.equals on it.
     */
    private ReportFilter filter;

    public ReportsDetailAdapter(ReportDetailListener listener) {
        this.listener = listener;
        approvedItems = new ArrayList<>();
        pendingItems = new ArrayList<>();
        this.filter = ReportFilter.APPROVED;
    }

    private
    void onItemClick(ReportDetailItem reportDetailItem, View view)
    {
        if(listener != null)
        {
            listener.onClick(reportDetailItem);
        }
    }


    @Override
    public
    ReportsDetailAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        return createItemViewHolder(parent, viewType);
    }


    public
    ReportsDetailAdapter.ViewHolder createItemViewHolder(ViewGroup parent, int viewType)
    {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_report_detail, parent, false);
        return new ViewHolder(itemView);
    }

    public
    void setFilter(ReportFilter filter) {
        this.filter = filter;
        // A full refresh is needed because switching filters swaps in a different list, which may
        // have a different size.
        notifyDataSetChanged();
    }



    @Override
    public
    void onBindViewHolder(ViewHolder holder, int position)
    {
        bindItemViewHolder(holder, position);
    }


    public
    void bindItemViewHolder(ViewHolder holder, int position)
    {
        final Context context = holder.itemView.getContext();
        // Uses the same test as getItemCount, so position is within the selected list.
        final List<ReportDetailItem> currentList = filter.equals(ReportFilter.APPROVED) ? approvedItems : pendingItems;
        final ReportDetailItem item = currentList.get(position);

        // Alternates the row colours: even positions (0, 2, …) get the report detail colour and
        // odd ones the default. For example, position 3 gives 3 % 2 = 1, the default colour. Both
        // branches set a colour so that a recycled row does not keep the other one.
        if (position % 2 == 0) {
            holder.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.reports_detail_item_background_color));
        } else {
            holder.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.default_background_color));
        }

        // Both views are made visible on every bind, so a reused row always shows them.
        holder.mTxtTitle.setVisibility(View.VISIBLE);
        holder.mTxtPaymentType.setVisibility(View.VISIBLE);
        holder.mTxtTitle.setText(item.getTitle());
        // The subtitle view shows the item's amount.
        holder.mTxtSubtitle.setText(item.getAmount());
        holder.mTxtPaymentType.setText(item.getPaymentType());

        holder.mTxtDate.setText(item.getDate());

        // commons-lang isNotBlank treats null, empty and whitespace-only names as blank. A name of
        // "  " therefore hides the name view instead of showing empty space.
        if(StringUtils.isNotBlank(item.getName())) {
            holder.mTxtName.setVisibility(View.VISIBLE);
            holder.mTxtName.setText(item.getName());
        } else {
            holder.mTxtName.setVisibility(View.GONE);
        }



        // Replaced on each bind, so a tap reports the item currently shown in this row.
        holder.itemView.setOnClickListener(v -> onItemClick(item, v));
    }


    public void setItems(List<? extends ReportDetailItem> reportDetailItemList) {
        approvedItems.clear();
        pendingItems.clear();

        // Each input item goes to exactly one list, keeping its relative order. For example, [A
        // approved, B pending, C approved] gives approved [A, C] and pending [B].
        for (ReportDetailItem reportDetailItem : reportDetailItemList) {
            final List<ReportDetailItem> currentList = reportDetailItem.isApproved() ? approvedItems : pendingItems;
            currentList.add(reportDetailItem);
        }

        // Refreshes whichever list the filter currently shows, since both may have changed size.
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        // Must select the same list as bindItemViewHolder, or binding could index past the end of
        // the list.
        final List<ReportDetailItem> currentList = filter.equals(ReportFilter.APPROVED) ? approvedItems : pendingItems;
        return currentList.size();
    }
}
