/*
 * Loads discount coupons in the background and shows them on the UI thread in the business
 * activity's coupons fragment. doInBackground fetches a JSON array from the URL in params[0],
 * using a fresh CupomDesconto if the weakly held entity has been collected. onPostExecute builds
 * one CupomDesconto per element, then either replaces the activity's coupons or appends to them.
 * It rebinds the discount list adapter and shows either the list or an empty-state message. The
 * empty-state message depends on whether the activity has a location. Every path sets
 * AppConstants.isSynced, hides the loading view and dismisses the activity's progress indicator.
 */
package br.com.velrerix.tasks;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.provider.Settings;
import android.view.View;

import br.com.comunfilhosdorei.R;
import br.com.velrerix.activities.BusinessActivity;
import br.com.velrerix.api.StaticMethods;
import br.com.velrerix.models.CupomDesconto;
import br.com.velrerix.models.Entity;
import br.com.velrerix.utils.AppConstants;

import java.lang.ref.WeakReference;

import org.json.JSONArray;
import org.json.JSONException;

public class CouponLoadTask extends AsyncTask<String, Void, JSONArray> {
    private final WeakReference<Entity> entityRef;
    private final WeakReference<Context> contextRef;
    /**
     * True starts a fresh list of coupons; false appends a further page and restores the list
     * position to lastPosition.
     */
    private boolean clearExisting;
    private BusinessActivity activity;

    public CouponLoadTask(Context context, Entity entity, boolean clearExisting, BusinessActivity activity) {
        this.entityRef = new WeakReference<>(entity);
        this.contextRef = new WeakReference<>(context);
        this.clearExisting = clearExisting;
        this.activity = activity;
    }

    @Override
    protected JSONArray doInBackground(String... params) {
        JSONArray json;
        Entity entity = entityRef.get();
        if(entity == null) {
            entity = new CupomDesconto(activity);
        }

        // A null result is handled in the else branch of onPostExecute, which leaves the coupons
        // list as it was.
        json = StaticMethods.getJsonArray(params[0], entity, true);

        return json;
    }

    @Override
    protected void onPostExecute(JSONArray json) {
        // Both references are checked for null before use. The placeholder layout is made visible
        // before the result is examined, and the success branch hides it again when coupons exist.
        if (this.activity.couponsFragment != null
                && this.activity.couponsFragment.simpleLayout != null)
            this.activity.couponsFragment.simpleLayout.setVisibility(View.VISIBLE);

        if (!isCancelled() && json != null) {
            // selectedPosition is set to 0 on entry and to -1 at the end of this branch. The
            // failure branch sets it to 1.
            this.activity.couponsFragment.selectedPosition = 0;
            AppConstants.isSynced = true;

            if (this.clearExisting)
                this.activity.coupons.clear();
            // A JSONException on one element only drops that coupon; the loop continues with the
            // next index.
            for (int i = 0; i < json.length(); i++) {
                try {
                    CupomDesconto cupom = new CupomDesconto(this.activity);
                    cupom.setJSONParameters(json.getJSONObject(i));
                    this.activity.coupons.add(cupom);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            this.activity.couponsFragment.discountList.setAdapter(this.activity.couponsAdapter);
            this.activity.couponsAdapter.notifyDataSetChanged();
            // Only when appending is the list moved back to lastPosition after the adapter is set
            // again.
            if (!this.clearExisting)
                this.activity.couponsFragment.discountList.setSelection(this.activity.couponsFragment.lastPosition);

            // With no coupons at all, the list is GONE and the placeholder layout, text and title
            // are shown (0 is View.VISIBLE).
            if (this.activity.coupons.size() == 0) {
                this.activity.couponsFragment.simpleLayout.setVisibility(View.VISIBLE);
                this.activity.couponsFragment.discountList.setVisibility(View.GONE);
                this.activity.couponsFragment.defaultMessageText.setVisibility(0);
                this.activity.couponsFragment.defaultMessageTitle.setVisibility(0);
                // A zero latitude or longitude is treated as no location, so the message explains
                // the GPS state and a dialog offers the settings screen. With a real position the
                // message says nothing was found.
                if (this.activity.latitude == 0 || this.activity.longitude == 0) {
                    this.activity.couponsFragment.defaultMessageText.setText(contextRef.get().getString(R.string.inradar_text_search_gps_found));
                    AlertDialog.Builder dialog = new AlertDialog.Builder(contextRef.get());
                    dialog.setMessage("GPS desligado. Gostaria de abrir as configurações do GPS?")
                            .setPositiveButton("Sim",
                                    (dialogInterface, i) -> openLocationSettings(dialogInterface, i))
                            .setNegativeButton("",
                                    (dialogInterface, i) -> cancelDialog(dialogInterface, i));
                    AlertDialog alert = dialog.create();
                    alert.show();
                } else {
                    this.activity.couponsFragment.defaultMessageText.setText(contextRef.get().getString(R.string.inradar_text_search_not_found));
                }
            } else {
                // At least one coupon: the placeholder is hidden and the list is shown.
                this.activity.couponsFragment.simpleLayout.setVisibility(View.GONE);
                this.activity.couponsFragment.discountList.setVisibility(0);
            }
            // 8 is View.GONE. Clearing loadingPage lets a later page request proceed.
            this.activity.couponsFragment.loadingView.setVisibility(8);
            this.activity.couponsFragment.loadingPage = false;
            this.activity.couponsFragment.selectedPosition = -1;
        } else {
            // Failure or cancellation hides the loading view but keeps the existing coupons.
            this.activity.couponsFragment.selectedPosition = 1;
            AppConstants.isSynced = true;
            this.activity.couponsFragment.loadingView.setVisibility(8);
        }

        this.activity.dismissProgress();
    }

    private static void cancelDialog(DialogInterface dialog, int id) {
        dialog.cancel();
    }

    /**
     * Starts the system location-source settings screen through the weakly held context and then
     * dismisses the dialog.
     */
    private void openLocationSettings(DialogInterface dialog, int id) {
        contextRef.get().startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
        dialog.dismiss();
    }
}
