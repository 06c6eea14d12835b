/*
 * Binds the events fragment's ten annotated view fields to views found by id in the inflated
 * layout, and routes clicks on the clear-filter text to onClearFilterPressed. Each lookup throws
 * if the view is missing or has another type, so every id must exist in fragment_home_events.
 * unbind nulls all ten fields and removes the click listener; it works once, and a second call
 * throws IllegalStateException.
 */
package br.com.velrerix.fragments;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import br.com.comunfilhosdorei.R;
import br.com.elvolix.powerfulrecyclerview.PowerfulRecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class HomeEventsFragment_ViewBinding implements Unbinder {
  private HomeEventsFragment target;

  /**
   * Kept so unbind can remove the click listener from the same view it was set on.
   */
  private View clearFilterView;

  public HomeEventsFragment_ViewBinding(HomeEventsFragment target, View source) {
    this.target = target;

    View view;
    target.mContainerScroll = Utils.findRequiredViewAsType(source, R.id.enrollment_event_list_container_scroll, "field 'mContainerScroll'", NestedScrollView.class);
    target.mRcvCategories = Utils.findRequiredViewAsType(source, R.id.enrollment_event_list_rcv_categories, "field 'mRcvCategories'", RecyclerView.class);
    target.mRcvEvents = Utils.findRequiredViewAsType(source, R.id.enrollment_event_list_rcv_events, "field 'mRcvEvents'", PowerfulRecyclerView.class);
    target.mViewRoot = Utils.findRequiredView(source, R.id.enrollment_event_list_view_root, "field 'mViewRoot'");
    target.mTxtEventsLabel = Utils.findRequiredViewAsType(source, R.id.enrollment_event_list_txt_events_label, "field 'mTxtEventsLabel'", TextView.class);
    // One lookup serves both the field and the click method, so the description used in error
    // messages names both.
    view = Utils.findRequiredView(source, R.id.enrollment_event_list_txt_clear_filter, "field 'mTxtClearFilter' and method 'onClearFilterPressed'");
    target.mTxtClearFilter = Utils.castView(view, R.id.enrollment_event_list_txt_clear_filter, "field 'mTxtClearFilter'", TextView.class);
    clearFilterView = view;
    // The debouncing listener ignores clicks that arrive before the previous click has been
    // handled, so a quick double tap triggers one reload.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClearFilterPressed();
      }
    });
    target.mCollapsingToolbar = Utils.findRequiredViewAsType(source, R.id.enrollment_event_list_ctl_collapsing_toolbar, "field 'mCollapsingToolbar'", CollapsingToolbarLayout.class);
    target.mToolbarLayout = Utils.findRequiredViewAsType(source, R.id.enrollment_event_list_abl_toolbar_layout, "field 'mToolbarLayout'", AppBarLayout.class);
    target.mLoadView = Utils.findRequiredView(source, R.id.load_layout, "field 'mLoadView'");
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    HomeEventsFragment target = this.target;
    // Guards against unbinding twice; target is cleared before the fields, so any later call fails
    // immediately.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContainerScroll = null;
    target.mRcvCategories = null;
    target.mRcvEvents = null;
    target.mViewRoot = null;
    target.mTxtEventsLabel = null;
    target.mTxtClearFilter = null;
    target.mCollapsingToolbar = null;
    target.mToolbarLayout = null;
    target.mLoadView = null;
    target.mToolbar = null;

    // Removing the listener stops a click after unbind from reaching the fragment through the
    // captured target.
    clearFilterView.setOnClickListener(null);
    clearFilterView = null;
  }
}
