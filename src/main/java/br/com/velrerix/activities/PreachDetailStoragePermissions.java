/*
 * Gates the audio download of a PreachDetailActivity behind the read and write external storage
 * permissions. When both are already held, requestStoragePermissions downloads at once. When the
 * platform says a rationale is due, it hands the activity a callback to resume or abandon the
 * request after the explanation. Otherwise it asks the system with request code 6. The activity
 * must pass its permission result into handlePermissionResult, which recognises its own request by
 * that same code. The code then downloads, reports a permanent refusal, or reports a plain denial.
 */
package br.com.velrerix.activities;

import android.Manifest;
import android.content.Context;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class PreachDetailStoragePermissions {

    private static final String[] storagePermissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    static void requestStoragePermissions(PreachDetailActivity activity) {
        if (PermissionUtils.hasSelfPermissions((Context) activity, storagePermissions)) {
            activity.downloadAudio();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(activity, storagePermissions)) {
            activity.showStoragePermissionRationale(new StoragePermissionCallback(activity));
        } else {
            // The request code 6 must match the check in handlePermissionResult, or the result
            // would be ignored.
            ActivityCompat.requestPermissions(activity, storagePermissions, 6);
        }
    }

    static void handlePermissionResult(PreachDetailActivity activity, int requestCode, int[] grantResults) {
        if (requestCode == 6) {
            // The download starts only when every entry in grantResults is granted; refusing
            // either storage permission fails the check.
            if (PermissionUtils.verifyPermissions(grantResults)) {
                activity.downloadAudio();
            } else if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, storagePermissions)) {
                activity.onStoragePermissionNeverAskAgain();
            } else {
                activity.onStoragePermissionDenied();
            }
        }
    }

    /**
     * Continues or cancels the storage permission request after the rationale was shown.
     */
    private static final class StoragePermissionCallback implements PermissionRequest {

        /**
         * A weak reference lets the activity be collected while the rationale is pending; proceed
         * and cancel then find null and do nothing.
         */
        private final WeakReference<PreachDetailActivity> activityRef;

        private StoragePermissionCallback(PreachDetailActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        // Asks for the permissions again.
        @Override
        public void proceed() {
            PreachDetailActivity activity = activityRef.get();
            if (activity == null) return;
            ActivityCompat.requestPermissions(activity, storagePermissions, 6);
        }

        // Treats the request as denied.
        @Override
        public void cancel() {
            PreachDetailActivity activity = activityRef.get();
            if (activity == null) return;
            activity.onStoragePermissionDenied();
        }
    }
}
