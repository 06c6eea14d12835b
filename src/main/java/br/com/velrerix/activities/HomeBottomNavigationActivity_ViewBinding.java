/*
 * Connects HomeBottomNavigationActivity's menu field to its layout view after the base bindings:
 * the constructor looks up home_navigation_menu and throws if it is absent or of the wrong type,
 * and unbind nulls the field, throwing if the bindings were already cleared.
 */
package br.com.velrerix.activities;

import android.support.design.widget.BottomNavigationView;
import android.view.View;

import br.com.comunfilhosdorei.R;

import butterknife.internal.Utils;

public class HomeBottomNavigationActivity_ViewBinding extends BaseActivity_ViewBinding {
    private HomeBottomNavigationActivity target;

    public HomeBottomNavigationActivity_ViewBinding(HomeBottomNavigationActivity target, View source) {
        super(target, source);

        this.target = target;

        target.mBnvMenu = Utils.findRequiredViewAsType(source, R.id.home_navigation_menu, "field 'mBnvMenu'", BottomNavigationView.class);
    }

    @Override
    public void unbind() {
        HomeBottomNavigationActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBnvMenu = null;

        super.unbind();
    }
}
