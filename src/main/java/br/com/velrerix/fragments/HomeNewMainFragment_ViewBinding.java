/*
 * Connects HomeNewMainFragment's view fields to the views of an inflated layout and wires the
 * move-up button to onMoveUpPressed. The constructor looks up each id in source, checking that the
 * view exists and has the declared type, and keeps the button so unbind can detach its click
 * listener. unbind clears the target's view fields and that listener, and can run only once.
 */
package br.com.velrerix.fragments;

import android.support.constraint.Group;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.comunfilhosdorei.R;
import br.com.velrerix.components.AutoMeasureGridView;
import br.com.velrerix.components.BannerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class HomeNewMainFragment_ViewBinding implements Unbinder {
  private HomeNewMainFragment target;

  /**
   * Kept apart from target.mFabMoveUp so unbind can still reach the button after clearing the
   * target's fields.
   */
  private View viewFabMoveUp;

  public HomeNewMainFragment_ViewBinding(final HomeNewMainFragment target, View source) {
    this.target = target;

    View view;
    target.mScvMain = Utils.findRequiredViewAsType(source, R.id.home_main_scv_main, "field 'mScvMain'", NestedScrollView.class);
    target.mHsvScrollFilter = Utils.findRequiredViewAsType(source, R.id.home_main_hsv_category_filter, "field 'mHsvScrollFilter'", HorizontalScrollView.class);
    target.mRlContainerCategory = Utils.findRequiredViewAsType(source, R.id.home_main_container_category_filter, "field 'mRlContainerCategory'", RelativeLayout.class);
    target.mGridViewMenu = Utils.findRequiredViewAsType(source, R.id.home_main_gdv_menu, "field 'mGridViewMenu'", AutoMeasureGridView.class);
    target.mGrpLoading = Utils.findRequiredViewAsType(source, R.id.home_main_grp_loading_group, "field 'mGrpLoading'", Group.class);
    target.mPgbLoading = Utils.findRequiredViewAsType(source, R.id.home_main_pgb_loading, "field 'mPgbLoading'", ProgressBar.class);
    target.mGrpHighlight = Utils.findRequiredViewAsType(source, R.id.home_main_grp_highlight_group, "field 'mGrpHighlight'", Group.class);
    target.mBnvHighlight = Utils.findRequiredViewAsType(source, R.id.home_main_bnv_highlight_banner, "field 'mBnvHighlight'", BannerView.class);
    target.mTxtNewsLabel = Utils.findRequiredViewAsType(source, R.id.home_main_txt_news_label, "field 'mTxtNewsLabel'", TextView.class);
    target.mRcvNews = Utils.findRequiredViewAsType(source, R.id.home_main_rcv_news, "field 'mRcvNews'", RecyclerView.class);
    target.mGrpNews = Utils.findRequiredViewAsType(source, R.id.home_main_grp_news_group, "field 'mGrpNews'", Group.class);
    // The untyped lookup is used because the same view also gets the click listener; castView then
    // checks its type.
    view = Utils.findRequiredView(source, R.id.home_main_fab_move_up, "field 'mFabMoveUp' and method 'onMoveUpPressed'");
    target.mFabMoveUp = Utils.castView(view, R.id.home_main_fab_move_up, "field 'mFabMoveUp'", FloatingActionButton.class);
    viewFabMoveUp = view;
    // DebouncingOnClickListener ignores rapid repeat taps before calling onMoveUpPressed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMoveUpPressed();
      }
    });
  }

  @Override
  public void unbind() {
    HomeNewMainFragment target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mScvMain = null;
    target.mHsvScrollFilter = null;
    target.mRlContainerCategory = null;
    target.mGridViewMenu = null;
    target.mGrpLoading = null;
    target.mPgbLoading = null;
    target.mGrpHighlight = null;
    target.mBnvHighlight = null;
    target.mTxtNewsLabel = null;
    target.mRcvNews = null;
    target.mGrpNews = null;
    target.mFabMoveUp = null;

    // Removing the listener drops the button's reference back to the fragment.
    viewFabMoveUp.setOnClickListener(null);
    viewFabMoveUp = null;
  }
}
