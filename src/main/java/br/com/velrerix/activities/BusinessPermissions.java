/*
 * Static helpers that BusinessActivity calls for its location permission flow. A request either
 * searches at once, shows a rationale dialog or asks the system. The activity forwards the
 * system's result here. That result leads to the search, to a never-ask-again notice or to a plain
 * denial.
 */
package br.com.velrerix.activities;

import android.Manifest;
import android.content.Context;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

/**
 * Routes the business search through the location permissions. The request code 0 ties each
 * request to its result.
 */
final class BusinessPermissions {

    /**
     * Both fine and coarse location are asked together, and hasSelfPermissions needs every one of
     * them granted.
     */
    private static final String[] locationPermissions = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    static void requestLocationPermissions(BusinessActivity activity) {
        // The cast picks the Context overload of hasSelfPermissions.
        if (PermissionUtils.hasSelfPermissions((Context) activity, locationPermissions)) {
            activity.searchWithLocationPermission();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(activity, locationPermissions)) {
            // The dialog gets a callback: proceed asks the system, cancel reports a denial.
            activity.showConfirmDialog(new LocationPermissionCallback(activity));
        } else {
            ActivityCompat.requestPermissions(activity, locationPermissions, 0);
        }
    }

    static void onRequestPermissionsResult(BusinessActivity activity, int requestCode, int[] grantResults) {
        // Other request codes are ignored, so the activity can forward every result here.
        if (requestCode == 0) {
            if (PermissionUtils.verifyPermissions(grantResults)) {
                activity.searchWithLocationPermission();
            } else if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, locationPermissions)) {
                activity.onLocationNeverAskAgain();
            } else {
                activity.onLocationPermissionDenied();
            }
        }
    }

    /**
     * Continues or cancels the location permission request after the rationale was shown.
     */
    private static final class LocationPermissionCallback implements PermissionRequest {

        /**
         * Held weakly, so a pending dialog does not keep a destroyed activity; if it is gone, both
         * proceed and cancel do nothing.
         */
        private final WeakReference<BusinessActivity> activityRef;

        private LocationPermissionCallback(BusinessActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void proceed() {
            BusinessActivity activity = activityRef.get();
            if (activity == null) return;
            ActivityCompat.requestPermissions(activity, locationPermissions, 0);
        }

        @Override
        public void cancel() {
            BusinessActivity activity = activityRef.get();
            if (activity == null) return;
            activity.onLocationPermissionDenied();
        }
    }
}
