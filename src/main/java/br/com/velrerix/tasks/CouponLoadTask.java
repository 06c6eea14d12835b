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

        json = StaticMethods.getJsonArray(params[0], entity, true);

        return json;
    }

    @Override
    protected void onPostExecute(JSONArray json) {
        if (this.activity.couponsFragment != null
                && this.activity.couponsFragment.emptyView != null)
            this.activity.couponsFragment.emptyView.setVisibility(View.VISIBLE);

        if (!isCancelled() && json != null) {
            this.activity.couponsFragment.loadStatus = 0;
            AppConstants.isSynced = true;

            if (this.clearExisting)
                this.activity.coupons.clear();
            for (int i = 0; i < json.length(); i++) {
                try {
                    CupomDesconto cupom = new CupomDesconto(this.activity);
                    cupom.setJSONParameters(json.getJSONObject(i));
                    this.activity.coupons.add(cupom);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            this.activity.couponsFragment.listView.setAdapter(this.activity.couponsAdapter);
            this.activity.couponsAdapter.notifyDataSetChanged();
            if (!this.clearExisting)
                this.activity.couponsFragment.listView.setSelection(this.activity.couponsFragment.scrollPosition);

            if (this.activity.coupons.size() == 0) {
                this.activity.couponsFragment.emptyView.setVisibility(View.VISIBLE);
                this.activity.couponsFragment.contentView.setVisibility(View.GONE);
                this.activity.couponsFragment.emptyMessage.setVisibility(0);
                this.activity.couponsFragment.emptyHintView.setVisibility(0);
                if (this.activity.latitude == 0 || this.activity.longitude == 0) {
                    this.activity.couponsFragment.emptyMessage.setText(contextRef.get().getString(R.string.inradar_text_search_gps_found));
                    AlertDialog.Builder dialog = new AlertDialog.Builder(contextRef.get());
                    dialog.setMessage("GPS desligado. Gostaria de abrir as configurações do GPS?")
                            .setPositiveButton("Sim",
                                    (dialogInterface, i) -> openLocationSettings(dialogInterface, i))
                            .setNegativeButton("",
                                    (dialogInterface, i) -> cancelDialog(dialogInterface, i));
                    AlertDialog alert = dialog.create();
                    alert.show();
                } else {
                    this.activity.couponsFragment.emptyMessage.setText(contextRef.get().getString(R.string.inradar_text_search_not_found));
                }
            } else {
                this.activity.couponsFragment.emptyView.setVisibility(View.GONE);
                this.activity.couponsFragment.contentView.setVisibility(0);
            }
            this.activity.couponsFragment.progressView.setVisibility(8);
            this.activity.couponsFragment.loading = false;
            this.activity.couponsFragment.loadStatus = -1;
        } else {
            this.activity.couponsFragment.loadStatus = 1;
            AppConstants.isSynced = true;
            this.activity.couponsFragment.progressView.setVisibility(8);
        }

        this.activity.dismissProgress();
    }

    private static void cancelDialog(DialogInterface dialog, int id) {
        dialog.cancel();
    }

    private void openLocationSettings(DialogInterface dialog, int id) {
        contextRef.get().startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
        dialog.dismiss();
    }
}
