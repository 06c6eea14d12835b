package br.com.velrerix.activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import br.com.velrerix.api.CancelAwareCallback;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the app's screens: inflates getLayoutResId(), binds the views, sets the toolbar with
 * getToolbarTitle() and keeps an optional progress dialog, torn down in onDestroy.
 */
public abstract class BaseActivity extends AppCompatActivity implements CancelAwareCallback.Detachable {

    protected Toolbar mToolbar;
    protected ProgressDialog progressDialog;
    private Unbinder unbinder;

    protected abstract int getLayoutResId();

    protected abstract String getToolbarTitle();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content must be set before binding so ButterKnife finds the views of this layout.
        setContentView(getLayoutResId());
        unbinder = ButterKnife.bind(this);

        // The toolbar is optional, and without one the title goes to whatever action bar the theme
        // gives.
        if (mToolbar != null) {
            setSupportActionBar(mToolbar);
        }
        // getToolbarTitle runs inside the base onCreate, before the subclass's onCreate body. It
        // must not rely on fields set there.
        setTitle(getToolbarTitle());
    }

    /**
     * Shows the up arrow in the toolbar; pressing it behaves as back.
     */
    protected void enableHomeButton() {
        // This does nothing on screens with no action bar.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows nothing once the screen is going away. The dialog is indeterminate and the user can
     * cancel it with back.
     */
    public void showProgress(String message) {
        if (!isGone()) {
            // Each call opens a new dialog, and the field keeps only the latest one for
            // dismissProgress.
            progressDialog = ProgressDialog.show(this, null, message, true);
            progressDialog.setCancelable(true);
        }
    }

    protected void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public boolean isGone() {
        return isFinishing() || isDestroyed();
    }

    public boolean isDetached() {
        return isGone();
    }

    @Override
    protected void onDestroy() {
        // The dialog is closed before the activity is destroyed so its window is not left
        // attached.
        dismissProgress();
        // The unbinder is null when onCreate never got as far as binding.
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }
}
