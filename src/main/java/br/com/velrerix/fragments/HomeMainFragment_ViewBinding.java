/*
 * Binds the fragment's five view fields to their views by id on construction, failing if a
 * required view is missing or has the wrong type. unbind clears those fields and may run only
 * once.
 */
package br.com.velrerix.fragments;

import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import br.com.comunfilhosdorei.R;
import br.com.velrerix.components.AutoMeasureGridView;
import br.com.velrerix.components.BannerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class HomeMainFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind, which nulls it so a repeat call can be detected.
   */
  private HomeMainFragment target;

  public HomeMainFragment_ViewBinding(HomeMainFragment target, View source) {
    this.target = target;

    target.mGridViewMenu = Utils.findRequiredViewAsType(source, R.id.home_main_gdv_menu, "field 'mGridViewMenu'", AutoMeasureGridView.class);
    target.loadingView = Utils.findRequiredView(source, R.id.loading, "field 'loadingView'");
    target.bannerView = Utils.findRequiredViewAsType(source, R.id.banner, "field 'bannerView'", BannerView.class);
    target.newsRecyclerView = Utils.findRequiredViewAsType(source, R.id.big_banner_placeholder, "field 'newsRecyclerView'", RecyclerView.class);
    target.mFabMoveUp = Utils.findRequiredViewAsType(source, R.id.mainPage_fab_move_up, "field 'mFabMoveUp'", FloatingActionButton.class);
  }

  @Override
  public void unbind() {
    HomeMainFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any later unbind throw IllegalStateException.
    this.target = null;

    target.mGridViewMenu = null;
    target.loadingView = null;
    target.bannerView = null;
    target.newsRecyclerView = null;
    target.mFabMoveUp = null;
  }
}
