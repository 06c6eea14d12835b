/*
 * Switches one container between five tab fragments as the bottom menu is tapped, hiding and
 * showing them instead of replacing them so each keeps its state. A tap goes through
 * handleMenuItem to selectOption, which picks the fragment and hands it to showFragment tagged
 * with the item id as text. showFragment tracks currentFragment and activeCallback, and
 * onBackPressed asks activeCallback first. onCreate either adds the home tab or, after recreation,
 * removes every restored fragment and re-adds the saved tab, and only then attaches the menu
 * listener.
 */
package br.com.velrerix.activities;

import android.os.Bundle;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import br.com.comunfilhosdorei.R;
import br.com.velrerix.fragments.DonationTypesFragment;
import br.com.velrerix.fragments.HomeBottomNavigationDonationFragment;
import br.com.velrerix.fragments.HomeBottomNavigationFragment;
import br.com.velrerix.fragments.HomeBottomNavigationMoreFragment;
import br.com.velrerix.fragments.HomeEventsFragment;
import br.com.velrerix.fragments.HomePreachesFragment;
import br.com.velrerix.inputs.PaymentWizardCallback;

import butterknife.BindView;

public abstract class HomeBottomNavigationActivity extends BaseActivity implements DonationTypesFragment.Callbacks, PaymentWizardCallback {
    @BindView(R.id.home_navigation_menu)
    protected BottomNavigationView mBnvMenu;

    private int selectedOptionId = R.id.home_navigation_option_one;

    /**
     * Each tab fragment is created once per activity and reused, so returning to a tab shows the
     * same instance.
     */
    private Fragment homeFragment = HomeBottomNavigationFragment.newInstance();
    private Fragment preachesFragment = HomePreachesFragment.newInstance();
    private Fragment eventsFragment = HomeEventsFragment.newInstance();
    private Fragment donationFragment = HomeBottomNavigationDonationFragment.newInstance();
    private Fragment moreFragment = HomeBottomNavigationMoreFragment.newInstance();

    private Fragment currentFragment;
    /**
     * Every tab fragment must implement HomeFragmentCallbacks, or the cast in showFragment throws
     * ClassCastException.
     */
    private HomeFragmentCallbacks activeCallback;

    private DonationTypesFragment.Callbacks donationTypesCallback;

    private PaymentWizardCallback donationCallback;

    private void selectOption(int optionId) {
        Fragment fragment;
        String name;
        selectedOptionId = optionId;
        switch (optionId) {
            case R.id.home_navigation_option_one:
                fragment = homeFragment;
                break;
            case R.id.home_navigation_option_two:
                fragment = preachesFragment;
                break;
            case R.id.home_navigation_option_three:
                fragment = eventsFragment;
                break;
            // The donation tab must also implement DonationTypesFragment.Callbacks and
            // PaymentWizardCallback, since it is stored as both.
            case R.id.home_navigation_option_four:
                fragment = donationFragment;
                name = String.valueOf(optionId);
                showFragment(fragment, name);
                donationTypesCallback = (DonationTypesFragment.Callbacks) fragment;
                donationCallback = (PaymentWizardCallback) fragment;
                return;
            case R.id.home_navigation_option_five:
                fragment = moreFragment;
                break;
            default:
                return;
        }
        name = String.valueOf(optionId);
        showFragment(fragment, name);
    }

    private void restoreSelection(Bundle savedInstanceState) {
        // Clearing first keeps restored fragments from being found by tag; with currentFragment
        // still null, selectOption then takes the plain add branch.
        clearFragments();

        int selectedPosition = savedInstanceState.getInt("SELECTED_POSITION");
        selectOption(selectedPosition);
        // The menu listener is attached only after this in onCreate, so this sync does not
        // re-enter handleMenuItem.
        mBnvMenu.setSelectedItemId(selectedPosition);
    }

    private void showFragment(Fragment target, String tag) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Only a fragment already added under this tag takes this branch, which also switches the
        // action bar, title and header to it.
        if (fm.findFragmentByTag(tag) != null) {
            ft.hide(currentFragment)
                    .show(target)
                    .commitAllowingStateLoss();
            currentFragment = target;
            activeCallback = (HomeFragmentCallbacks) target;
            setSupportActionBar(activeCallback.getToolbar());
            setTitle(activeCallback.getTitle());
            activeCallback.updateHeader();
        } else {
            (currentFragment == null
            ? ft.add(R.id.home_fragment_container, target, tag)
            : ft.add(R.id.home_fragment_container, target, tag)
                    .hide(currentFragment))
                    .commitAllowingStateLoss();
            currentFragment = target;
            activeCallback = (HomeFragmentCallbacks) target;
        }
    }

    private boolean handleMenuItem(MenuItem item) {
        int newSelectedOptionId = item.getItemId();

        // Reselecting the shown tab does nothing and returns false.
        if (selectedOptionId == newSelectedOptionId) {
            return false;
        }

        selectOption(item.getItemId());
        return true;
    }

    /**
     * Adds home under option one's tag, so returning to that tab later takes showFragment's
     * hide-and-show path.
     */
    private void setupToolbar() {
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.home_fragment_container, homeFragment, String.valueOf(R.id.home_navigation_option_one))
                .commit();

        currentFragment = homeFragment;
    }

    private void setupNavigationListener() {
        donationTypesCallback = (DonationTypesFragment.Callbacks) donationFragment;
        donationCallback = (PaymentWizardCallback) donationFragment;

        mBnvMenu.setOnNavigationItemSelectedListener(this::handleMenuItem);
    }

    private void clearFragments() {
        FragmentManager fm = getSupportFragmentManager();
        for (Fragment fragment : fm.getFragments()) {
            // commitNow removes each fragment synchronously, so the container is empty before
            // anything is re-added.
            fm.beginTransaction().remove(fragment).commitNow();
        }
    }

    @Override
    public void onBackPressed() {
        // The shown tab handles Back first; true means it consumed the event.
        if (activeCallback != null && activeCallback.handleBackPressed()) {
            return;
        }

        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            restoreSelection(savedInstanceState);
        } else {
            setupToolbar();
        }

        setupNavigationListener();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Read back under the same key by restoreSelection.
        outState.putInt("SELECTED_POSITION", selectedOptionId);
    }

    public interface HomeFragmentCallbacks {
        Toolbar getToolbar();
        String getTitle();
        void updateHeader();
        boolean handleBackPressed();
    }
}
