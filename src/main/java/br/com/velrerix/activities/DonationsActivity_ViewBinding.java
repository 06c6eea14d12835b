/*
 * Assigns the page indicator and the non-sliding pager of DonationsActivity from the inflated
 * layout, after the base binding has looked up the optional toolbar, and clears both on unbind.
 */
package br.com.velrerix.activities;

import android.view.View;

import br.com.comunfilhosdorei.R;
import br.com.velrerix.components.NonSlidingViewPager;

import butterknife.internal.Utils;

import com.viewpagerindicator.CirclePageIndicator;

/**
 * Binds the step indicator and the pager of DonationsActivity.
 */
public class DonationsActivity_ViewBinding extends BaseActivity_ViewBinding {
    private DonationsActivity target;

    public DonationsActivity_ViewBinding(DonationsActivity target, View source) {
        super(target, source);

        this.target = target;
        // Both views are required; a missing view or a wrong type throws, and the message names
        // the field.
        target.mCpiIndicator = Utils.findRequiredViewAsType(source, R.id.donation_cpi_indicator, "field 'mCpiIndicator'", CirclePageIndicator.class);
        target.mVpgPager = Utils.findRequiredViewAsType(source, R.id.donation_vpg_pager, "field 'mVpgPager'", NonSlidingViewPager.class);
    }

    @Override
    public void unbind() {
        DonationsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulled first, so a repeated unbind fails the check above.
        this.target = null;

        target.mCpiIndicator = null;
        target.mVpgPager = null;

        // Called last, so the base binding clears the toolbar after this class's own fields.
        super.unbind();
    }
}
