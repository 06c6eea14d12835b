/*
 * Hosts the reports screen. On first creation it puts either the signing-up-events report or the
 * general reports list into the main content container, chosen by a boolean extra that
 * startShowingSigningUpEvents sets. Its fragments then ask for further screens through
 * onFragmentRequested, which swaps them in with slide animations and a back stack entry, so Back
 * returns to the report shown before.
 */
package br.com.velrerix.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import br.com.comunfilhosdorei.R;
import br.com.velrerix.fragments.ReportSigningUpEventFragment;
import br.com.velrerix.fragments.ReportsListFragment;
import br.com.velrerix.inputs.FragmentRequestListener;

public class ReportsActivity extends BaseActivity implements FragmentRequestListener {

    public static void start(Context context) {
        Intent intent = new Intent(context, ReportsActivity.class);
        context.startActivity(intent);
    }

    /**
     * Sets the flag that onCreate reads to open the signing-up-events report instead of the
     * general list.
     */
    public static void startShowingSigningUpEvents(Context context) {
        Intent intent = new Intent(context, ReportsActivity.class);
        intent.putExtra("SHOW_REPORT_SIGNING_UP_EVENTS", true);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_reports;
    }

    @Override
    public void onFragmentRequested(Fragment fragment, String fragmentTag) {
        // Always pushed with a back stack entry and animation, so Back pops to the fragment that
        // made the request.
        replaceFragment(fragment, fragmentTag, true, true);
    }

    /*
    Utils
     */
    protected void replaceFragment(Fragment fragment, String fragmentTag, boolean addBackstack, boolean addAnimation) {
        // Sets the animations and the back stack entry, then replaces and commits, in that order.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        if (addAnimation) {
            transaction.setCustomAnimations(
                    R.anim.enter_from_right,
                    R.anim.exit_to_left,
                    R.anim.enter_from_left,
                    R.anim.exit_to_right
            );
        }

        // The entry is named by the fragment tag. Without it the replaced fragment cannot come
        // back with Back.
        if (addBackstack) transaction.addToBackStack(fragmentTag);
        transaction.replace(R.id.main_content, fragment, fragmentTag);
        transaction.commit();
    }

    /*
    Methods
     */
    @Override
    protected String getToolbarTitle() {
        // A caller-supplied title wins over the default report title. hasExtra is checked first so
        // that an absent extra falls back to the default.
        if (getIntent().hasExtra("EXTRA_TITLE")) {
            return getIntent().getStringExtra("EXTRA_TITLE");
        }

        return getString(R.string.report_title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        enableHomeButton();

        // Only on first creation. After recreation the fragment manager restores the fragment
        // already shown, and replacing it again would discard that fragment and its state.
        if (savedInstanceState == null) {
            Fragment fragment;
            String tag;
            if (getIntent().getBooleanExtra("SHOW_REPORT_SIGNING_UP_EVENTS", false)) {
                fragment = ReportSigningUpEventFragment.setupList();
                tag = ReportSigningUpEventFragment.TAG;
            } else {
                fragment = ReportsListFragment.newInstance();
                tag = ReportsListFragment.TAG;
            }
            // The first screen gets no back stack entry or animation, so Back from it leaves the
            // activity.
            replaceFragment(fragment, tag, false, false);
        }
    }
}
