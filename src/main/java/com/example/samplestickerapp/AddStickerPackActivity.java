/*
 * Builds the enable-sticker-pack intent for one pack and starts it for a result. When no installed
 * app handles that action, a toast is shown instead of the launch.
 */
package com.example.samplestickerapp;

import android.content.ActivityNotFoundException;
import android.content.Intent;

import com.example.samplestickerapp.infrastructure.LanguageHelper;

/**
 * Base of the screens that add a pack to WhatsApp with its enable-sticker-pack intent.
 */
public class AddStickerPackActivity extends BaseActivity {
    private static final int ADD_PACK = 200;

    /**
     * The identifier is sent together with this app's provider AUTHORITY, so the receiving app can
     * look the pack up there; StickerContentProvider.findPack must know the identifier.
     */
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
}
