/*
 * Lists the available report kinds as icon-and-label rows and, on tap, builds the matching report
 * fragment and hands it to a FragmentRequestListener for display. The rows come from a fixed list
 * built in the constructor, so the item count never changes. Binding reads a ReportItem by
 * position, and the click handler branches on its type.
 */
package br.com.velrerix.adapters;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.comunfilhosdorei.R;
import br.com.velrerix.fragments.DonationReportsFragment;
import br.com.velrerix.fragments.ReportSigningUpEventFragment;
import br.com.velrerix.inputs.FragmentRequestListener;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

public
class ReportsAdapter extends RecyclerView.Adapter<ReportsAdapter.ViewHolder>
{
  /**
   * Immutable row description pairing a drawable and a string resource id with the report type
   * that decides which fragment a tap opens.
   */
  static
  class ReportItem
  {
    public
    enum Type
    {
      DONATIONS,
      PURCHASES,
      INSCRIPTIONS
    }

    public final int iconRes;
    public final int labelRes;
    public final Type type;

    ReportItem(int iconRes,
               int labelRes,
               Type type)
    {
      this.iconRes = iconRes;
      this.labelRes = labelRes;
      this.type = type;
    }

    /**
     * Builds two rows in display order: donations first, then inscriptions. PURCHASES has no row
     * here, so it never reaches onItemClick from this list.
     */
    public static
    List<ReportItem> buildItems()
    {
      List<ReportItem> items = new ArrayList<>(3);
      items.add(new ReportItem(R.drawable.ic_reports_donations,
        R.string.label_my_donations,
        Type.DONATIONS));
      items.add(new ReportItem(R.drawable.ic_reports_incriptions,
        R.string.label_my_inscriptions,
        Type.INSCRIPTIONS));

      return items;
    }
  }


  static
  class ViewHolder extends RecyclerView.ViewHolder
  {
    @BindView(R.id.item_report_img_icon)    public ImageView mImgIcon;
    @BindView(R.id.item_report_txt_label)   public TextView mTxtLabel;

    public ViewHolder(View itemView)
    {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }

  /**
   * Receives every fragment produced by a row tap. It is used without a null check.
   */
  private final FragmentRequestListener navigator;
  private final List<ReportItem> items;


  public
  ReportsAdapter(FragmentRequestListener navigator)
  {
    this.navigator = navigator;
    this.items = ReportItem.buildItems();
  }

  private
  void onItemClick(ReportItem item, View view)
  {
    Fragment fragment;
    // Only DONATIONS opens DonationReportsFragment. Every other type, here just INSCRIPTIONS,
    // falls to ReportSigningUpEventFragment.
    if (ReportItem.Type.DONATIONS.equals(item.type))
    {
      fragment = DonationReportsFragment.setupList();
    }
    else
    {
      fragment = ReportSigningUpEventFragment.setupList();
    }
    navigator.onFragmentRequested(fragment, DonationReportsFragment.TAG);
  }

  @Override
  public
  ReportsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
  {
    return createItemViewHolder(parent, viewType);
  }


  public
  ReportsAdapter.ViewHolder createItemViewHolder(ViewGroup parent, int viewType)
  {
    // Inflating against the parent without attaching applies the parent's layout params and leaves
    // the attaching to RecyclerView.
    View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_report, parent, false);
    return new ViewHolder(itemView);
  }

  @Override
  public
  void onBindViewHolder(ReportsAdapter.ViewHolder holder, int position)
  {
    bindItemViewHolder(holder, position);
  }


  public
  void bindItemViewHolder(ReportsAdapter.ViewHolder holder, int position)
  {
    final ReportItem item = items.get(position);

    // Both values are resource ids, resolved by the views themselves.
    holder.mImgIcon.setImageResource(item.iconRes);
    holder.mTxtLabel.setText(item.labelRes);

    // The row's listener is replaced on every bind, so a recycled row always opens its current
    // item.
    holder.itemView.setOnClickListener(view -> onItemClick(item, view));
  }

  @Override
  public
  int getItemCount()
  {
    return items.size();
  }
}
