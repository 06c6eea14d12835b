package br.com.velrerix.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import br.com.comunfilhosdorei.R;
import br.com.velrerix.fragments.AdvertisePlansFragment;
import br.com.velrerix.inputs.FragmentRequestListener;

/**
 * Advertising in the business guide: the plans first, then the payment of the plan picked, which
 * the plans fragment requests through onFragmentRequested. Needs a logged-in person.
 */
public class AdvertiseActivity extends BaseActivity implements FragmentRequestListener {

    public static void start(Context context) {
        context.startActivity(new Intent(context, AdvertiseActivity.class));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_advertise;
    }

    @Override
    protected String getToolbarTitle() {
        return getString(R.string.advertise_toolbar_title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableHomeButton();

        // On recreation the fragment manager restores the fragments itself, and adding the plans
        // again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.main_content, AdvertisePlansFragment.newInstance(), AdvertisePlansFragment.TAG)
                    .commit();
        }
    }

    @Override
    public void onFragmentRequested(Fragment fragment, String tag) {
        // The payment goes on the back stack, so back returns to the plans.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The first pair animates going forward to the payment, and the second pair animates
        // popping back to the plans.
        transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
        transaction.addToBackStack(tag);
        transaction.replace(R.id.main_content, fragment, tag);
        transaction.commit();
    }
}
