/*
 * Runs a three-page payment wizard: donation type, payment options, then payment details.
 * setWizard records the current step and the wizard. When the pager then asks again for item
 * positions, getItemPosition hands the wizard to that step's fragment before deferring to the
 * default answer. Subclasses reuse this step and wizard state with their own fragments.
 */
package br.com.velrerix.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import br.com.velrerix.fragments.DonationPaymentFragment;
import br.com.velrerix.fragments.DonationTypesFragment;
import br.com.velrerix.fragments.PaymentFragment;
import br.com.velrerix.fragments.PaymentOptionsFragment;
import br.com.velrerix.models.PaymentWizard;

public class PaymentWizardPagerAdapter
    extends android.support.v4.app.FragmentStatePagerAdapter
{
    /**
     * Step 1 or 2 triggers the hand-off to that step's fragment; any other value skips it.
     */
    protected int wizardStep;

    protected PaymentWizard wizard;

    public PaymentWizardPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getItemPosition(Object object) {
        if (wizardStep == 1 && object instanceof PaymentOptionsFragment) {
            ((PaymentOptionsFragment) object).setWizard(wizard);
        } else if (wizardStep == 2 && object instanceof PaymentFragment) {
            ((PaymentFragment) object).bindWizard(wizard);
        }

        return super.getItemPosition(object);
    }

    @Override
    public Fragment getItem(int position) {
        if (0 == position) {
            return DonationTypesFragment.newInstance();
        } else if (1 == position) {
            return PaymentOptionsFragment.newEmptyInstance();
        } else if (2 == position) {
            return DonationPaymentFragment.setupInputs();
        } else {
            // Positions 0 to 2 cover every page that getCount reports.
            return null;
        }
    }

    @Override
    public int getCount() {
        return 3;
    }

    public void setWizard(int wizardStep, PaymentWizard wizard) {
        this.wizardStep = wizardStep;
        this.wizard = wizard;
    }
}
