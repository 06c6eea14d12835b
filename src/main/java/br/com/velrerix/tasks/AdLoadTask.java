/*
 * Loads one page of ads in the background and shows them on the UI thread in the business
 * activity's ads fragment. doInBackground fetches a JSON array from the URL in params[0].
 * onPostExecute turns each element into an Anuncio, then either replaces the activity's ads list
 * or appends to it, rebinds the adapter and switches between the list and the empty-state views.
 * Both the success and the failure branch set AppConstants.isSynced, hide the loading footer and
 * clear loadingMore. Both end by dismissing the activity's progress indicator.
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
import br.com.velrerix.models.Anuncio;
import br.com.velrerix.models.Entity;
import br.com.velrerix.utils.AppConstants;

import java.lang.ref.WeakReference;

import org.json.JSONArray;
import org.json.JSONException;

public class AdLoadTask extends AsyncTask<String, Void, JSONArray> {
    /**
     * The entity and the context are held weakly, but the activity is held strongly; if the entity
     * has been collected, doInBackground builds a fresh Anuncio instead.
     */
    private final WeakReference<Entity> entityRef;
    private final WeakReference<Context> contextRef;
    /**
     * True replaces the current ads, as for a new search; false appends a further page and
     * restores the scroll position afterwards.
     */
    private boolean clearExisting;
    private BusinessActivity activity;

    public AdLoadTask(Context context, Entity entity, boolean clearExisting, BusinessActivity activity) {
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
            entity = new Anuncio(activity);
        }

        // A null result is handled as a failure by the else branch of onPostExecute.
        json = StaticMethods.getJsonArray(params[0], entity, true);

        return json;
    }

    @Override
    protected void onPostExecute(JSONArray json) {
        if (!isCancelled() && json != null) {
            activity.pendingAction = 0;
            AppConstants.isSynced = true;

            if (clearExisting)
                activity.ads.clear();
            // Each element is parsed on its own, so a malformed object is logged and skipped while
            // the rest are still added.
            for (int i = 0; i < json.length(); i++) {
                try {
                    Anuncio anuncio = new Anuncio(activity);
                    anuncio.setJSONParameters(json.getJSONObject(i));
                    activity.ads.add(anuncio);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            activity.adsFragment.adsList.setAdapter(activity.adsAdapter);
            activity.adsAdapter.notifyDataSetChanged();
            // When appending, the list is moved back to lastVisibleIndex after the adapter has
            // been set again.
            if (!clearExisting)
                activity.adsFragment.adsList.setSelection(activity.adsFragment.lastVisibleIndex);

            // Empty-state case: the list is hidden (View.GONE) and the simple scroll view and
            // default message are shown; the literal 0 here is View.VISIBLE.
            if (activity.ads.size() == 0) {
                activity.adsFragment.simpleAdScroll.setVisibility(0);
                activity.adsFragment.adsList.setVisibility(View.GONE);
                activity.adsFragment.defaultMessage.setVisibility(0);
                activity.adsFragment.defaultMessageTitle.setVisibility(0);
                // A latitude or longitude of exactly 0 counts as having no location fix; for
                // example latitude 0 with longitude -46 still replaces the message and asks
                // whether to open the GPS settings.
                if (activity.latitude == 0 || activity.longitude == 0) {
                    activity.adsFragment.defaultMessage.setText(contextRef.get().getString(R.string.inradar_text_search_gps_found));
                    AlertDialog.Builder dialog = new AlertDialog.Builder(contextRef.get());
                    dialog.setMessage("GPS desligado. Gostaria de abrir as configurações do GPS?")
                            .setPositiveButton("Sim",
                                    (dialogInterface, i) -> openLocationSettings(dialogInterface, i))
                            .setNegativeButton("",
                                    (dialogInterface, i) -> cancelDialog(dialogInterface, i));
                    AlertDialog alert = dialog.create();
                    alert.show();
                }
            } else {
                // 8 is View.GONE, so the placeholder is hidden once at least one ad exists.
                activity.adsFragment.simpleAdScroll.setVisibility(8);
                activity.adsFragment.adsList.setVisibility(0);
            }
            // Clearing the footer and loadingMore allows the next page load to start.
            activity.adsFragment.loadingFooter.setVisibility(8);
            activity.adsFragment.loadingMore = false;
            activity.adsFragment.selectedIndex = -1;
        } else {
            // Failure or cancellation leaves the ads list untouched; selectedIndex becomes 1 here
            // instead of -1.
            activity.adsFragment.selectedIndex = 1;
            AppConstants.isSynced = true;
            activity.adsFragment.loadingFooter.setVisibility(8);
            activity.adsFragment.loadingMore = false;
        }

        activity.dismissProgress();
    }

    private static void cancelDialog(DialogInterface dialog, int id) {
        dialog.cancel();
    }

    /**
     * Opens the system location-source settings through the weakly held context, then dismisses
     * the dialog.
     */
    private void openLocationSettings(DialogInterface dialog, int id) {
        contextRef.get().startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
        dialog.dismiss();
    }
}
