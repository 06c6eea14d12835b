/*
 * Searches résumés for the query in params[0] and one page number, then fills the jobs activity's
 * résumé list on the UI thread. The search is by city name when the activity has a non-blank
 * cityName, and otherwise by the activity's latitude, longitude and distanceKm. Failures in the
 * background step return an empty array, so onPostExecute shows the not-found state for them.
 * clearExisting chooses between replacing the list and appending a page. The progress indicator is
 * dismissed in every case.
 */
package br.com.velrerix.tasks;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;

import br.com.comunfilhosdorei.R;
import br.com.velrerix.activities.JobsActivity;
import br.com.velrerix.api.ApiClient;
import br.com.velrerix.api.VelreRixApi;
import br.com.velrerix.models.Curriculo;
import br.com.velrerix.utils.AppConstants;
import br.com.velrerix.utils.LogUtils;

import java.io.IOException;
import java.lang.ref.WeakReference;

import org.apache.commons.lang.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

public class ResumeSearchTask extends AsyncTask<String, Void, JSONArray> {
    private static final String logTag = LogUtils.getTag(ResumeSearchTask.class);
    private final WeakReference<Context> contextRef;
    /**
     * True replaces the current résumés; false appends and restores the scroll position
     * afterwards.
     */
    private boolean clearExisting;
    private JobsActivity activity;
    /**
     * Page number sent to whichever search endpoint is used.
     */
    private int page;

    public ResumeSearchTask(Context context, boolean clearExisting, int nextPage, JobsActivity activity) {
        this.contextRef = new WeakReference<>(context);
        this.clearExisting = clearExisting;
        this.page = nextPage;
        this.activity = activity;
    }

    @Override
    protected JSONArray doInBackground(String... params) {
        final VelreRixApi api = ApiClient.createService(VelreRixApi.class);

        try {
            // A city name takes precedence; coordinates are used only when cityName is blank.
            if(StringUtils.isNotBlank(this.activity.cityName)) {
                Response<String> searchResponse = api.searchResumeByLocation(params[0], this.page, this.activity.cityName).execute();
                if (searchResponse.isSuccessful()) {
                    JSONObject json = new JSONObject(searchResponse.body());
                    // The "objects" value is read as a string and parsed again as an array.
                    return new JSONArray(json.getString("objects"));
                }

            }
            else {
                Response<String> searchResponse = api.searchResumeByDistance(params[0], this.page, String.valueOf(this.activity.latitude),
                        String.valueOf(this.activity.longitude), String.valueOf(this.activity.distanceKm)).execute();
                if (searchResponse.isSuccessful()) {
                    JSONObject json = new JSONObject(searchResponse.body());
                    return new JSONArray(json.getString("objects"));
                }

            }
        } catch (IOException e) {
            // Every exception is only logged. Control falls through to the empty array, as it does
            // for an unsuccessful HTTP status.
            LogUtils.error(logTag, e);
        } catch (JSONException e) {
            LogUtils.error(logTag, e);
        } catch (Exception e) {
            LogUtils.error(logTag, e);
        }

        return new JSONArray();
    }

    @Override
    protected void onPostExecute(JSONArray json) {
        // On cancellation the list is left alone, pendingPosition becomes 1, and isSynced is still
        // set.
        if (isCancelled()) {
            this.activity.jobsFragment.pendingPosition = 1;
            AppConstants.isSynced = true;
        } else {
            this.activity.jobsFragment.pendingPosition = 0;
            AppConstants.isSynced = true;

            if (this.clearExisting)
                this.activity.curriculos.clear();
            // Elements are parsed one at a time, so one bad entry is skipped without losing the
            // others.
            for (int i = 0; i < json.length(); i++) {
                try {
                    Curriculo c = new Curriculo(this.activity);
                    c.setJSONParameters(json.getJSONObject(i));
                    this.activity.curriculos.add(c);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            this.activity.jobsFragment.listCurriculos.setAdapter(this.activity.curriculoAdapter);
            this.activity.curriculoAdapter.notifyDataSetChanged();
            // When appending, the list returns to the saved scrollPosition after the adapter is
            // set again.
            if (!this.clearExisting)
                this.activity.jobsFragment.listCurriculos.setSelection(this.activity.jobsFragment.scrollPosition);

            // Empty result: the list is GONE and the simple view shows the not-found text (0 is
            // View.VISIBLE, 8 is View.GONE).
            if (this.activity.curriculos.size() == 0) {
                this.activity.jobsFragment.scrollSimple.setVisibility(0);
                this.activity.jobsFragment.listCurriculos.setVisibility(View.GONE);
                this.activity.jobsFragment.tvDefaultMessage.setVisibility(0);
                this.activity.jobsFragment.tvDefaultMessage.setText(contextRef.get().getString(R.string.inradar_text_search_not_found));
            } else {
                this.activity.jobsFragment.scrollSimple.setVisibility(8);
                this.activity.jobsFragment.listCurriculos.setVisibility(0);
            }
            // Hiding the loading view and clearing isLoadingPage lets the next page request start;
            // pendingPosition -1 marks completion.
            this.activity.jobsFragment.loadingView.setVisibility(8);
            this.activity.jobsFragment.isLoadingPage = false;
            this.activity.jobsFragment.pendingPosition = -1;
        }

        this.activity.dismissProgress();
    }
}
