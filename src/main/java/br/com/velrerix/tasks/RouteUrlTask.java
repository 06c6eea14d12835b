/*
 * Builds a maps directions URL that runs from the activity's current coordinates to a destination.
 * The destination is fetched as JSON from the base URL plus a relative path. executeThen starts
 * the task and waits for its result on a separate thread. It then posts the URL to a RouteListener
 * on the main looper. The context must be a BusinessActivity, since doInBackground casts it to
 * read the origin.
 */
package br.com.velrerix.tasks;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import br.com.velrerix.activities.BusinessActivity;
import br.com.velrerix.api.StaticMethods;
import br.com.velrerix.utils.AppConstants;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.concurrent.ExecutionException;

public class RouteUrlTask extends AsyncTask<String, Void, String> {
    private Context context;

    public RouteUrlTask(Context context) {
        this.context = context;
    }

    public interface RouteListener {
        void onRoute(String url);
    }

    /**
     * Runs the task and waits for its URL on a background thread, so the UI thread never blocks,
     * then hands the URL to the listener on the UI thread. On interruption or task failure the URL
     * is an empty string.
     */
    public void executeThen(String location, RouteListener listener) {
        execute(location);
        new Thread(() -> {
            String url;
            try {
                url = get();
            } catch (InterruptedException | ExecutionException e) {
                e.printStackTrace();
                url = "";
            }
            // The result is copied into a final local so the posted lambda can capture it.
            final String route = url;
            new Handler(Looper.getMainLooper()).post(() -> listener.onRoute(route));
        }).start();
    }

    @Override
    protected String doInBackground(String... argumentos) {
        // argumentos[0] is a path relative to the base URL; JSON format is requested by query
        // parameter.
        String urlEndereco = AppConstants.getBaseUrl() + argumentos[0] + "?format=json";
        JSONObject json;

        json = StaticMethods.getJson(urlEndereco, true);

        String retorno = null;

        try {
            // A context that is not a BusinessActivity throws here. The error surfaces through
            // get() as an ExecutionException, so executeThen delivers "".
            retorno = AppConstants.mapsUrl + "addr=" + ((BusinessActivity) context).latitude + ", " + ((BusinessActivity) context).longitude;

            // Coordinates are used unless either is the literal string "null"; then the street
            // address, number and neighbourhood are used instead.
            if (!json.getString("latitude").equals("null") && !json.getString("longitude").equals("null")) {
                retorno += "&daddr=" + json.getString("latitude") + ", " + json.getString("longitude");
            } else {
                retorno += "&daddr=" + json.getString("address") + ", " + json.getString("address_number") + ", "
                        + json.getString("neighborhood");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // After a JSONException the URL keeps only the origin part built before the failing read.
        return retorno;
    }
}
