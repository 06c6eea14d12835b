package br.com.velrerix.activities;

import android.app.Activity;

/**
 * The home the app opens: the drawer home of BaseHomeActivity.
 */
public class HomeActivity extends BaseHomeActivity {

    /**
     * Opens the home as the root of a fresh task, so back leaves the app.
     */
    public static void start(Activity activity) {
        // The task handling lives in the inherited startHome.
        startHome(activity);
    }
}
