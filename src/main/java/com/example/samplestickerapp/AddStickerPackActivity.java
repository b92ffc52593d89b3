package com.example.samplestickerapp;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.util.Log;

import com.example.samplestickerapp.infrastructure.LanguageHelper;

/**
 * Base of the screens that add a pack to WhatsApp with its enable-sticker-pack intent and show
 * WhatsApp's validation error when it refuses the pack.
 */
public class AddStickerPackActivity extends BaseActivity {
    private static final String TAG = "AddStickerPackActivity";
    private static final int ADD_PACK = 200;

    protected void addStickerPackToWhatsApp(String identifier, String stickerPackName) {
        Intent intent = new Intent();
        intent.setAction("com.whatsapp.intent.action.ENABLE_STICKER_PACK");
        intent.putExtra("sticker_pack_id", identifier);
        intent.putExtra("sticker_pack_authority", StickerContentProvider.AUTHORITY);
        intent.putExtra("sticker_pack_name", stickerPackName);
        try {
            startActivityForResult(intent, ADD_PACK);
        } catch (ActivityNotFoundException e) {
            LanguageHelper.showToast(getString(R.string.add_pack_whatsapp_missing));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ADD_PACK && resultCode == Activity.RESULT_CANCELED && data != null) {
            String validationError = data.getStringExtra("validation_error");
            if (validationError != null) {
                Log.e(TAG, "Validation failed: " + validationError);
                new AlertDialog.Builder(this)
                        .setTitle(R.string.add_pack_validation_title)
                        .setMessage(validationError)
                        .setPositiveButton(R.string.add_pack_ok, null)
                        .show();
            }
        }
    }
}
