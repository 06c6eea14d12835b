/*
 * Binds the tabs and viewpager views of BibleFilterActivity when constructed and sets them back to
 * null on unbind. A second unbind throws because target is already null.
 */
package br.com.velrerix.activities;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import br.com.comunfilhosdorei.R;

import butterknife.internal.Utils;

public class BibleFilterActivity_ViewBinding extends BaseActivity_ViewBinding {
  private BibleFilterActivity target;

  public BibleFilterActivity_ViewBinding(BibleFilterActivity target, View source) {
    super(target, source);

    this.target = target;

    // Both lookups are required, so a layout missing either id fails when binding rather than in
    // setupPager.
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", TabLayout.class);
    target.page = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'page'", ViewPager.class);
  }

  @Override
  public void unbind() {
    BibleFilterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabs = null;
    target.page = null;

    super.unbind();
  }
}
