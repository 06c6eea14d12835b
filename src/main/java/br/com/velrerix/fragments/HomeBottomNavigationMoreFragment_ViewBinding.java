/*
 * Connects the More fragment's two annotated view fields to views found by id in the inflated
 * layout, then clears them on unbind. The constructor throws if either view is missing or has the
 * wrong type. unbind works once; a second call throws IllegalStateException.
 */
package br.com.velrerix.fragments;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import br.com.comunfilhosdorei.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class HomeBottomNavigationMoreFragment_ViewBinding implements Unbinder {
  private HomeBottomNavigationMoreFragment target;

  public HomeBottomNavigationMoreFragment_ViewBinding(HomeBottomNavigationMoreFragment target,
      View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mRcvItems = Utils.findRequiredViewAsType(source, R.id.home_more_rcv_items, "field 'mRcvItems'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    HomeBottomNavigationMoreFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mRcvItems = null;
  }
}
