/*
 * Decides, for each photo source, whether to open it at once, show the activity's rationale dialog
 * first, or ask the system. The activity must forward its permission results to
 * onRequestPermissionsResult here, which maps the request code back to the source and either opens
 * it or reports a denial. PhotoPermissionCallback carries the same decision across the rationale
 * dialog, reusing the same permission sets and request codes so its result lands in the same
 * branch.
 */
package br.com.velrerix.activities;

import android.Manifest;
import android.content.Context;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

/**
 * Routes the photo pick through its permissions: the camera needs camera and storage, the gallery
 * only storage. Request code 0 is the camera's, 1 the gallery's.
 */
final class PersonalDataPermissions {

    /**
     * The camera set also asks for writing storage, while the gallery set asks only for reading
     * it.
     */
    private static final String[] cameraPermissions = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private static final String[] storagePermissions = {Manifest.permission.READ_EXTERNAL_STORAGE};

    static void requestCameraAndStoragePermissions(PersonalDataActivity activity) {
        if (PermissionUtils.hasSelfPermissions((Context) activity, cameraPermissions)) {
            activity.openCamera();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(activity, cameraPermissions)) {
            activity.showCameraPermissionDialog(new PhotoPermissionCallback(activity, true));
        } else {
            ActivityCompat.requestPermissions(activity, cameraPermissions, 0);
        }
    }

    static void requestStoragePermissions(PersonalDataActivity activity) {
        if (PermissionUtils.hasSelfPermissions((Context) activity, storagePermissions)) {
            activity.openGallery();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(activity, storagePermissions)) {
            activity.showReadStoragePermissionDialog(new PhotoPermissionCallback(activity, false));
        } else {
            ActivityCompat.requestPermissions(activity, storagePermissions, 1);
        }
    }

    /**
     * A grant opens the source only when every requested permission came back granted; request
     * codes other than 0 and 1 are ignored.
     */
    static void onRequestPermissionsResult(PersonalDataActivity activity, int requestCode, int[] grantResults) {
        if (requestCode == 0) {
            if (PermissionUtils.verifyPermissions(grantResults)) {
                activity.openCamera();
            } else if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, cameraPermissions)) {
                activity.onCameraPermissionNeverAsk();
            } else {
                activity.onCameraPermissionDenied();
            }
        } else if (requestCode == 1) {
            if (PermissionUtils.verifyPermissions(grantResults)) {
                activity.openGallery();
            } else if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, storagePermissions)) {
                activity.onReadStoragePermissionNeverAsk();
            } else {
                activity.onReadStoragePermissionDenied();
            }
        }
    }

    /**
     * Continues or cancels the camera (or gallery) request after its rationale was shown; the
     * activity is held weakly.
     */
    private static final class PhotoPermissionCallback implements PermissionRequest {

        /**
         * Weak, so a pending dialog does not keep a finished activity alive; both actions do
         * nothing once it has been collected.
         */
        private final WeakReference<PersonalDataActivity> activityRef;
        private final boolean camera;

        private PhotoPermissionCallback(PersonalDataActivity activity, boolean camera) {
            activityRef = new WeakReference<>(activity);
            this.camera = camera;
        }

        @Override
        public void proceed() {
            PersonalDataActivity activity = activityRef.get();
            if (activity == null) return;
            ActivityCompat.requestPermissions(activity, camera ? cameraPermissions : storagePermissions, camera ? 0 : 1);
        }

        @Override
        public void cancel() {
            PersonalDataActivity activity = activityRef.get();
            if (activity == null) return;
            if (camera) {
                activity.onCameraPermissionDenied();
            } else {
                activity.onReadStoragePermissionDenied();
            }
        }
    }
}
