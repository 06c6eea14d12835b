/*
 * Binds the three views that the donation fragment marks with @BindView. The constructor looks
 * each id up under the given root view, checks its type and writes it into the fragment's field.
 * unbind nulls those fields and the held target so the fragment drops its references to the
 * destroyed views, and a second call throws IllegalStateException.
 */
package br.com.velrerix.fragments;

import android.support.v7.widget.Toolbar;
import android.view.View;

import br.com.comunfilhosdorei.R;
import br.com.velrerix.components.NonSlidingViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.viewpagerindicator.CirclePageIndicator;

public class HomeBottomNavigationDonationFragment_ViewBinding implements Unbinder {
  private HomeBottomNavigationDonationFragment target;

  public HomeBottomNavigationDonationFragment_ViewBinding(HomeBottomNavigationDonationFragment target,
      View source) {
    this.target = target;

    // Throws with a message naming the field when the id is absent or the view has the wrong type.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mCpiIndicator = Utils.findRequiredViewAsType(source, R.id.donation_cpi_indicator, "field 'mCpiIndicator'", CirclePageIndicator.class);
    target.mVpgPager = Utils.findRequiredViewAsType(source, R.id.donation_vpg_pager, "field 'mVpgPager'", NonSlidingViewPager.class);
  }

  @Override
  public void unbind() {
    HomeBottomNavigationDonationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mCpiIndicator = null;
    target.mVpgPager = null;
  }
}
