/*
 * Binds BaseHomeActivity's annotated fields to views in its inflated layout and routes logo taps
 * to onImageLogoPressed, on top of BaseActivity's bindings. unbind reverses all of it and can run
 * only once.
 */
package br.com.velrerix.activities;

import android.support.design.widget.NavigationView;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.comunfilhosdorei.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class BaseHomeActivity_ViewBinding extends BaseActivity_ViewBinding {
  private BaseHomeActivity target;

  private View imgLogoView;

  public BaseHomeActivity_ViewBinding(final BaseHomeActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // A required lookup throws if the id is missing, naming the field in the message.
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.imgLogo, "field 'imgLogo' and method 'onImageLogoPressed'");
    target.imgLogo = Utils.castView(view, R.id.imgLogo, "field 'imgLogo'", ImageView.class);
    imgLogoView = view;
    // The debouncing listener filters rapid repeat taps before calling the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImageLogoPressed();
      }
    });
    target.drawer = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawer'", DrawerLayout.class);
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'navigationView'", NavigationView.class);
    target.notificationTextView = Utils.findRequiredViewAsType(source, R.id.badge_notification, "field 'notificationTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    BaseHomeActivity target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pager = null;
    target.imgLogo = null;
    target.drawer = null;
    target.navigationView = null;
    target.notificationTextView = null;

    // The listener is removed so the logo view no longer points at the activity.
    imgLogoView.setOnClickListener(null);
    imgLogoView = null;

    super.unbind();
  }
}
