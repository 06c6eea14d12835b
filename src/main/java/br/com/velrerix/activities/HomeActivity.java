package br.com.velrerix.activities;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * The home the app opens: the drawer home of BaseHomeActivity.
 */
public class HomeActivity extends BaseHomeActivity {

    /**
     * Opens the home as the root of a fresh task, as startHome does, so back leaves the app.
     */
    public static void start(Context context) {
        context.startActivity(Intent.makeRestartActivityTask(new ComponentName(context, HomeActivity.class)));
    }
}
