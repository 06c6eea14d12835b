/*
 * Assigns the tab layout and the pager of HomePageGroupFragment from its inflated layout by id,
 * and clears both fields on unbind. A missing view or one of another type makes the constructor
 * throw, and a second unbind throws IllegalStateException.
 */
package br.com.velrerix.fragments;

import android.view.View;

import br.com.comunfilhosdorei.R;
import br.com.velrerix.components.CustomTabLayout;
import br.com.velrerix.components.NonSlidingViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class HomePageGroupFragment_ViewBinding implements Unbinder
{

    private HomePageGroupFragment target;

    public HomePageGroupFragment_ViewBinding(HomePageGroupFragment target, View source)
    {
        this.target = target;

        target.mTblTabs = Utils.findRequiredViewAsType(source, R.id.home_page_group_tbl_sub_menu, "field 'mTblTabs'", CustomTabLayout.class);
        target.mVpgPager = Utils.findRequiredViewAsType(source, R.id.home_page_group_vpg_pager, "field 'mVpgPager'", NonSlidingViewPager.class);
    }

    @Override
    public void unbind()
    {
        HomePageGroupFragment target = this.target;

        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // The target is cleared first, which is how a repeated unbind is detected.
        this.target = null;

        target.mTblTabs = null;
        target.mVpgPager = null;
    }

}
