/*
 * Connects a NewsViewHolder to the cover image and title views inside its row, and lets those
 * links be dropped again. The constructor finds each view by id in the source view and fails if
 * one is missing or has the wrong type. unbind clears both fields, and a second call throws.
 */
package br.com.velrerix.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.comunfilhosdorei.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class HomeBottomNavigationNewsAdapter$NewsViewHolder_ViewBinding implements Unbinder {
  private HomeBottomNavigationNewsAdapter.NewsViewHolder target;

  public HomeBottomNavigationNewsAdapter$NewsViewHolder_ViewBinding(
      HomeBottomNavigationNewsAdapter.NewsViewHolder target, View source) {
    this.target = target;

    target.mImgCover = Utils.findRequiredViewAsType(source, R.id.item_home_news_img_cover, "field 'mImgCover'", ImageView.class);
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.item_home_news_txt_title, "field 'mTxtTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    HomeBottomNavigationNewsAdapter.NewsViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgCover = null;
    target.mTxtTitle = null;
  }
}
