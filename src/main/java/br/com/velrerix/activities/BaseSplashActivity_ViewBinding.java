/*
 * Binds the splash logo as optional, so mImgLogo is null when the layout lacks it; that is why
 * BaseSplashActivity checks it before animating.
 */
package br.com.velrerix.activities;

import android.view.View;
import android.widget.ImageView;

import br.com.comunfilhosdorei.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class BaseSplashActivity_ViewBinding implements Unbinder {
  private BaseSplashActivity target;

  public BaseSplashActivity_ViewBinding(BaseSplashActivity target, View source) {
    this.target = target;

    target.mImgLogo = Utils.findOptionalViewAsType(source, R.id.splash_img_logo, "field 'mImgLogo'", ImageView.class);
  }

  @Override
  public void unbind() {
    BaseSplashActivity target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgLogo = null;
  }
}
