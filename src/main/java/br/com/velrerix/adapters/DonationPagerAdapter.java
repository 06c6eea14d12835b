/*
 * Drives the donation wizard with the bottom-navigation fragments, reusing the parent's three-page
 * count and its step and wizard fields. When the pager asks again for item positions, the current
 * step's fragment receives the wizard: at step 1 the payment types page, at step 2 the payment
 * page. Positions outside 0 to 2 give null.
 */
package br.com.velrerix.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import br.com.velrerix.fragments.BottomNavDonationPaymentFragment;
import br.com.velrerix.fragments.BottomNavDonationTypesFragment;
import br.com.velrerix.fragments.PaymentTypesFragment;

public class DonationPagerAdapter
    extends PaymentWizardPagerAdapter 
{
    public DonationPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getItemPosition(Object object) {
        if (wizardStep == 1 && object instanceof PaymentTypesFragment) {
            ((PaymentTypesFragment) object).setWizard(wizard);
        } else if (wizardStep == 2 && object instanceof BottomNavDonationPaymentFragment) {
            ((BottomNavDonationPaymentFragment) object).bindWizard(wizard);
        }

        // The parent's getItemPosition also checks its own fragment types before returning the
        // default answer.
        return super.getItemPosition(object);
    }

    @Override
    public Fragment getItem(int position) {
        if (0 == position) {
            return BottomNavDonationTypesFragment.newInstance();
        } else if (1 == position) {
            return PaymentTypesFragment.newInstance();
        } else if (2 == position) {
            return BottomNavDonationPaymentFragment.refreshCards();
        } else {
            return null;
        }
    }

}
