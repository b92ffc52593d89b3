/*
 * Requests one runtime permission at a time. requestPermission either answers at once when the
 * permission is already granted, or stores the callback in a static slot and starts the system
 * request. The activity's forwarded result then takes that callback out and reports granted or
 * denied.
 */
package com.example.samplestickerapp.infrastructure;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * Asks for a runtime permission and tells the callback the answer. The activity hands its
 * permission result to onRequestPermissionsResult.
 */
public class PermissionHelper {

    private static final int REQUEST_CODE = 7301;

    private static PermissionCallback pendingCallback;

    public interface PermissionCallback {
        void onPermissionGranted();

        void onPermissionDenied();
    }

    public void requestPermission(Activity activity, String permission, PermissionCallback callback) {
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            callback.onPermissionGranted();
            return;
        }
        // Only one request can wait at a time, because a second call before the result replaces
        // the stored callback.
        pendingCallback = callback;
        ActivityCompat.requestPermissions(activity, new String[]{permission}, REQUEST_CODE);
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE || pendingCallback == null)
            return;
        PermissionCallback callback = pendingCallback;
        // The slot is cleared before the callback runs, so the callback may start a new request;
        // an empty result array counts as denied.
        pendingCallback = null;
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            callback.onPermissionGranted();
        else
            callback.onPermissionDenied();
    }
}
