/*
 * Gives every screen that extends it one place where runtime permission answers reach
 * PermissionHelper, after the platform's own handling.
 */
package com.example.samplestickerapp;

import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;

import com.example.samplestickerapp.infrastructure.PermissionHelper;

/**
 * Base of the app's screens: permission answers go to PermissionHelper.
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Runs first so that the framework's default handling of the result still happens.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
