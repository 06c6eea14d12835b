/*
 * Hosts the donation flow as a stepwise ViewPager fed by DonationPagerAdapter, with a circle
 * indicator and a toolbar. onViewCreated installs the toolbar as the activity's action bar and
 * then builds the pager, whose page listener shows the Up arrow on every page except the first.
 * Child steps drive the flow through callbacks: onPaymentWizard hands a PaymentWizard to the next
 * page and moves there, onCancel returns to page 0, and the loading and types callbacks toggle the
 * indicator. A back press walks one page backward and is reported as unhandled only on the first
 * page.
 */
package br.com.velrerix.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import br.com.comunfilhosdorei.R;
import br.com.velrerix.activities.HomeBottomNavigationActivity;
import br.com.velrerix.adapters.DonationPagerAdapter;
import br.com.velrerix.components.NonSlidingViewPager;
import br.com.velrerix.inputs.PaymentWizardCallback;
import br.com.velrerix.models.PaymentWizard;
import br.com.velrerix.utils.AnalyticsHelper;

import butterknife.BindView;

import com.viewpagerindicator.CirclePageIndicator;

public class HomeBottomNavigationDonationFragment extends BaseFragment implements HomeBottomNavigationActivity.HomeFragmentCallbacks, DonationTypesFragment.Callbacks, PaymentWizardCallback {

    @BindView(R.id.toolbar) protected Toolbar mToolbar;
    @BindView(R.id.donation_cpi_indicator) protected CirclePageIndicator mCpiIndicator;
    @BindView(R.id.donation_vpg_pager) protected NonSlidingViewPager mVpgPager;

    private DonationPagerAdapter adapter;

    /**
     * Attaches an empty arguments bundle; nothing in this class reads from it.
     */
    public static Fragment newInstance() {
        Bundle args = new Bundle();

        Fragment fragment = new HomeBottomNavigationDonationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Makes this fragment's toolbar the activity's support action bar. The cast fails unless the
     * host is an AppCompatActivity, and getActivity must be non-null, which holds when it runs
     * from onViewCreated.
     */
    private void setupToolbar() {
        // Setup toolbar
        AppCompatActivity appCompatActivity = (AppCompatActivity) getActivity();
        appCompatActivity.setSupportActionBar(mToolbar);
        getActivity().setTitle(getTitle());
    }

    /**
     * Configura o ViewPager.
     */
    private void setupViewPager() {
        // Uses the child fragment manager because the pages are fragments nested inside this one
        // and must follow its lifecycle.
        adapter = new DonationPagerAdapter(getChildFragmentManager());
        mVpgPager.setAdapter(adapter);
        // Keeps up to three pages on each side alive off screen, so earlier steps keep their state
        // as the user moves forward and back.
        mVpgPager.setOffscreenPageLimit(3);
        mCpiIndicator.setViewPager(mVpgPager);
        // The indicator is wired to the pager but starts hidden; child steps reveal it through
        // showTypesFound.
        mCpiIndicator.setVisibility(View.GONE);
        mCpiIndicator.setClickable(false);
        // Only onPageSelected does work; the other two overrides are required by the interface and
        // left empty.
        mVpgPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                AppCompatActivity activity = (AppCompatActivity) getActivity();
                // Shows the Up arrow on every page after the first. For example, selecting page 2
                // shows it and returning to page 0 hides it. This relies on the action bar
                // installed by setupToolbar.
                activity.getSupportActionBar().setDisplayHomeAsUpEnabled(position!=0);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.inflateView(inflater, container, savedInstanceState, R.layout.fragment_home_bottom_navigation_donation);
    }

    @Override
    public void onStart() {
        super.onStart();

        AnalyticsHelper.sendScreenView(getActivity(), "Doacoes");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The toolbar is set first because the page listener added in setupViewPager reads the
        // support action bar that setupToolbar installs.
        setupToolbar();
        setupViewPager();
    }

    @Override
    public Toolbar getToolbar() {
        return mToolbar;
    }

    @Override
    public String getTitle() {
        return getString(R.string.home_navigation_option_four);
    }

    @Override
    public void updateHeader() {
        // Do nothing
    }

    @Override
    public boolean handleBackPressed() {
        // On the first page it returns false, so the activity handles back itself. On page 2, back
        // moves to page 1 and the press is consumed.
        if (mVpgPager.getCurrentItem()==0) {
            return false;
        }

        mVpgPager.setCurrentItem(mVpgPager.getCurrentItem()-1);
        return true;
    }

    @Override
    public void showLoading() {
        mCpiIndicator.setVisibility(View.GONE);
    }

    @Override
    public void showTypesFound() {
        mCpiIndicator.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the indicator exactly as showLoading does.
     */
    @Override
    public void hideLoading() {
        mCpiIndicator.setVisibility(View.GONE);
    }

    @Override
    public void onPaymentWizard(PaymentWizard wizard) {
        // Stores the wizard on the page after the current one and tells the adapter its data
        // changed so the pager picks up the update. It then moves to that page; for example, from
        // page 0 the wizard goes to page 1 and the pager shows page 1.
        if (mVpgPager.getCurrentItem()<adapter.getCount()) {
            int index = mVpgPager.getCurrentItem() + 1;
            adapter.setWizard(index, wizard);
            mVpgPager.getAdapter().notifyDataSetChanged();
            mVpgPager.setCurrentItem(index);
        }
    }

    @Override
    public void onCancel() {
        // Jumping to page 0 also fires the page listener, which hides the Up arrow.
        mVpgPager.setCurrentItem(0);
    }

}
