/*
 * Lists the titles of the logged-in person's ads, fetched from a JSON URL built with that person's
 * id. onCreate sets the empty view and starts MyAdsTask. The task fetches off the main thread and
 * fills the list in onPostExecute.
 */
package br.com.velrerix.activities;

import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import br.com.comunfilhosdorei.R;
import br.com.velrerix.api.StaticMethods;
import br.com.velrerix.utils.AppConstants;
import br.com.velrerix.utils.SessionManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The logged-in person's own ads in the business guide, by title.
 */
public class MyAdds extends BaseActivity {

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_my_adds;
    }

    @Override
    protected String getToolbarTitle() {
        return getString(R.string.business_my_ads_title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableHomeButton();

        ListView list = findViewById(R.id.my_adds_list);
        list.setEmptyView(findViewById(R.id.my_adds_txt_empty));
        // Requires a logged-in person, since the owner parameter is the id of SessionManager's
        // current person.
        new MyAdsTask(list).execute(AppConstants.getBaseUrl() + "/api/v1/ad/?format=json&limit=0&owner="
                + SessionManager.getInstance().getPerson().getId());
    }

    /**
     * Reads the person's ads from the older JSON endpoint and lists their titles.
     */
    private static class MyAdsTask extends AsyncTask<String, Void, JSONObject> {
        /**
         * Held weakly so a pending task does not keep the list, and through it the activity, alive
         * after the screen closes.
         */
        private final WeakReference<ListView> listRef;

        MyAdsTask(ListView list) {
            listRef = new WeakReference<>(list);
        }

        @Override
        protected JSONObject doInBackground(String... urls) {
            return StaticMethods.getJson(urls[0], false);
        }

        @Override
        protected void onPostExecute(JSONObject json) {
            ListView list = listRef.get();
            // A gone list or a failed fetch leaves the list without an adapter, so the empty view
            // set in onCreate stays shown.
            if (list == null || json == null) {
                return;
            }
            List<String> titles = new ArrayList<>();
            JSONArray objects = json.optJSONArray("objects");
            for (int i = 0; objects != null && i < objects.length(); i++) {
                // optString returns an empty string when an ad has no title, so such an ad appears
                // as a blank row.
                titles.add(objects.optJSONObject(i).optString("title"));
            }
            list.setAdapter(new ArrayAdapter<>(list.getContext(), android.R.layout.simple_list_item_1, titles));
        }
    }
}
