/*
 * Connects an ItemViewHolder to the icon and title views inside its row, and lets those links be
 * dropped again. The constructor finds each view by id in the source view and fails if one is
 * missing or has the wrong type. unbind clears the fields.
 */
package br.com.velrerix.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.comunfilhosdorei.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class HomeBottomNavigationMenuAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private HomeBottomNavigationMenuAdapter.ItemViewHolder target;

  public HomeBottomNavigationMenuAdapter$ItemViewHolder_ViewBinding(
      HomeBottomNavigationMenuAdapter.ItemViewHolder target, View source) {
    this.target = target;

    target.mImgIcon = Utils.findRequiredViewAsType(source, R.id.item_home_more_img_icon, "field 'mImgIcon'", ImageView.class);
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.item_home_more_txt_title, "field 'mTxtTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    HomeBottomNavigationMenuAdapter.ItemViewHolder target = this.target;
    // A second unbind finds target already null and throws, so a binding can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgIcon = null;
    target.mTxtTitle = null;
  }
}
