package br.com.velrerix.activities;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;

import br.com.comunfilhosdorei.R;
import br.com.velrerix.adapters.CurriculoAdapter;
import br.com.velrerix.fragments.CurriculumFragment;
import br.com.velrerix.models.Curriculo;
import br.com.velrerix.utils.AnalyticsHelper;
import br.com.velrerix.utils.GPSTracker;
import br.com.velrerix.utils.PermissionUtils;

import java.util.ArrayList;

/**
 * Jobs and résumés: a résumé search by text, in a city or within a radius of the device's
 * location. CurriculumFragment lists and details the results, reading the search and the list
 * from this activity's fields; the bar at the bottom opens the publishing of one's own résumé.
 */
public class JobsActivity extends BaseActivity {

    /** The radius options of the distance spinner, in km. */
    private static final double[] DISTANCES = {1, 5, 20, 50};

    public EditText searchEdit;
    /**
     * Package-private; JobsActivity_ViewBinding fills it from this package.
     */
    EditText cityEdit;
    Spinner distanceSpinner;
    public ViewGroup rootLayout;
    public View contentView;
    public View bottomView;

    /** The city searched in; a blank one searches by distance around latitude and longitude. */
    public String cityName;
    public double latitude;
    public double longitude;
    public double distanceKm;
    /** Sent as the search's group flag, as the business search sends autoLoad. */
    public boolean active = true;
    public ArrayList<Curriculo> curriculos = new ArrayList<>();
    public CurriculoAdapter curriculoAdapter;
    public CurriculumFragment jobsFragment;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_jobs;
    }

    @Override
    protected String getToolbarTitle() {
        return getString(R.string.home_menu_option_7);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnalyticsHelper.sendScreenView(this, "Empregos");
        enableHomeButton();

        curriculoAdapter = new CurriculoAdapter(this, R.layout.curriculo_item, curriculos);
        // Position 2 selects 20 km in DISTANCES by default.
        distanceSpinner.setSelection(2);
        // Returning true consumes the editor action, so the keyboard's search key only runs the
        // search.
        searchEdit.setOnEditorActionListener((v, actionId, event) -> onSearchAction());

        // Only a first creation adds the fragment; after a restore the fragment manager has
        // re-added it, so it is looked up to avoid a second copy.
        if (savedInstanceState == null) {
            jobsFragment = new CurriculumFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.jobs_layout_fragment, jobsFragment).commit();
        } else {
            jobsFragment = (CurriculumFragment) getSupportFragmentManager().findFragmentById(R.id.jobs_layout_fragment);
        }
    }

    private boolean onSearchAction() {
        search();
        return true;
    }

    /**
     * Searches in the city typed, or else within the radius picked around the last known
     * location; without the location permission it is asked for, and the search goes on
     * without a position.
     */
    void search() {
        // Trimmed, so a city of only spaces counts as blank.
        cityName = cityEdit.getText().toString().trim();
        // The spinner's entries must line up with DISTANCES; the selected position indexes the
        // array directly.
        distanceKm = DISTANCES[distanceSpinner.getSelectedItemPosition()];

        // Without the permission the search still runs, with the coordinates of an earlier search,
        // or 0.0 and 0.0 on the first.
        if (PermissionUtils.hasLocationPermission(this)) {
            GPSTracker gps = new GPSTracker(this);
            // When the tracker has no location, the previous coordinates stay.
            if (gps.canGetLocation()) {
                latitude = gps.latitude;
                longitude = gps.longitude;
            }
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 0);
        }

        showProgress(getString(R.string.jobs_searching));
        // The query goes to the fragment untrimmed, unlike the city.
        jobsFragment.fetchCurriculum(searchEdit.getText().toString());
    }

    void openPublish() {
        startActivity(new Intent(this, CurriculumActivity.class));
    }

    /**
     * Public, so code outside the activity can close the progress opened in search.
     */
    @Override
    public void dismissProgress() {
        super.dismissProgress();
    }
}
