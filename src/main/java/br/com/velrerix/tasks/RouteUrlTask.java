package br.com.velrerix.tasks;

import android.content.Context;
import android.os.AsyncTask;

import br.com.velrerix.activities.BusinessActivity;
import br.com.velrerix.api.StaticMethods;
import br.com.velrerix.utils.AppConstants;

import org.json.JSONException;
import org.json.JSONObject;

public class RouteUrlTask extends AsyncTask<String, Void, String> {
    private Context context;

    public RouteUrlTask(Context context) {
        this.context = context;
    }

    @Override
    protected String doInBackground(String... argumentos) {
        String urlEndereco = AppConstants.getBaseUrl() + argumentos[0] + "?format=json";
        JSONObject json;

        json = StaticMethods.getJson(urlEndereco, true);

        String retorno = null;

        try {
            retorno = AppConstants.mapsUrl + "addr=" + ((BusinessActivity) context).latitude + ", " + ((BusinessActivity) context).longitude;

            if (!json.getString("latitude").equals("null") && !json.getString("longitude").equals("null")) {
                retorno += "&daddr=" + json.getString("latitude") + ", " + json.getString("longitude");
            } else {
                retorno += "&daddr=" + json.getString("address") + ", " + json.getString("address_number") + ", "
                        + json.getString("neighborhood");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return retorno;
    }
}
