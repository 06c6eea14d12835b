package br.com.velrerix.activities;

import android.os.Bundle;
import android.view.View;

import br.com.comunfilhosdorei.R;
import br.com.velrerix.adapters.PaymentWizardPagerAdapter;
import br.com.velrerix.components.NonSlidingViewPager;
import br.com.velrerix.fragments.DonationTypesFragment;
import br.com.velrerix.inputs.PaymentWizardCallback;
import br.com.velrerix.models.PaymentWizard;
import br.com.velrerix.utils.AnalyticsHelper;

import butterknife.BindView;

import com.viewpagerindicator.CirclePageIndicator;

/**
 * Donation wizard: type, payment option and payment, as pages of a pager that only moves through
 * the wizard callbacks; back steps one page at a time.
 */
public class DonationsActivity extends BaseActivity implements DonationTypesFragment.Callbacks, PaymentWizardCallback {

    @BindView(R.id.donation_cpi_indicator) protected CirclePageIndicator mCpiIndicator;
    @BindView(R.id.donation_vpg_pager) protected NonSlidingViewPager mVpgPager;

    private PaymentWizardPagerAdapter adapter;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_donations;
    }

    @Override
    protected String getToolbarTitle() {
        return getString(R.string.home_menu_option_8);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AnalyticsHelper.sendScreenView(this, "Doacoes");
        enableHomeButton();
        setupViewPager();
    }

    private void setupViewPager() {
        adapter = new PaymentWizardPagerAdapter(getSupportFragmentManager());
        mVpgPager.setAdapter(adapter);
        // Every step stays alive, so the wizard can be handed to the next one
        mVpgPager.setOffscreenPageLimit(adapter.getCount());
        mCpiIndicator.setViewPager(mVpgPager);
        // Shown once the types are found
        mCpiIndicator.setVisibility(View.GONE);
        // Taps on the indicator never move the pager.
        mCpiIndicator.setClickable(false);
    }

    @Override
    public void onBackPressed() {
        // Back leaves the screen only from the first step.
        if (mVpgPager.getCurrentItem() == 0) {
            super.onBackPressed();
        } else {
            mVpgPager.setCurrentItem(mVpgPager.getCurrentItem() - 1);
        }
    }

    @Override
    public void showLoading() {
        // showLoading and hideLoading both hide the indicator, and only showTypesFound shows it.
        mCpiIndicator.setVisibility(View.GONE);
    }

    @Override
    public void showTypesFound() {
        mCpiIndicator.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        mCpiIndicator.setVisibility(View.GONE);
    }

    @Override
    public void onPaymentWizard(PaymentWizard wizard) {
        // The wizard goes to the next step, which the pager then shows
        int index = mVpgPager.getCurrentItem() + 1;
        // The last step has no next page, so its wizard is dropped. With three pages, leaving
        // index 2 gives 3, which is not below 3.
        if (index < adapter.getCount()) {
            adapter.setWizard(index, wizard);
            adapter.notifyDataSetChanged();
            mVpgPager.setCurrentItem(index);
        }
    }

    @Override
    public void onCancel() {
        // Earlier wizards set on later steps are not cleared here and are only replaced by the
        // next onPaymentWizard.
        mVpgPager.setCurrentItem(0);
    }
}
