/*
 * Runs on the UI thread with the ad ids from a popup request: it binds the first id into the
 * activity's popup banner, marks the popup as shown, records "before_show_full_banner", wires the
 * close button and hands the fade-in to PopupShowRunnable. It reaches the activity through the
 * callback's loader, the same path PopupCloseListener and PopupShowRunnable follow.
 */
package com.example.samplestickerapp;

import android.widget.ImageButton;

import com.example.samplestickerapp.infrastructure.LanguageHelper;
import com.example.samplestickerapp.infrastructure.SettingsStore;

import ir.tapsell.sdk.nativeads.TapsellNativeBannerManager;

 class PopupAdBindRunnable implements Runnable {
    final PopupAdRequestCallback callback;
    final String[] ads;

    PopupAdBindRunnable(PopupAdRequestCallback callback, String[] ads) {
        this.callback = callback;
        this.ads = ads;
    }

    @Override
    public void run() {
        // An empty id means there is nothing to bind, so the popup stays hidden and its flag is
        // cleared for a later request.
        if (ads[0].isEmpty()) {
            callback.loader.activity.popupBannerShown = false;
            return;
        }
        // The popup uses its own key resource, not the bottom-banner one.
        TapsellNativeBannerManager.bindAd(callback.loader.activity, callback.loader.activity.nativeBannerPopup, callback.loader.activity.getResources().getString(R.string.advertise_tapsell_native_key_special), ads[0]);
        callback.loader.activity.popupBannerShown = true;
        SettingsStore.getInstance().putBoolean("before_show_full_banner", true);

        ImageButton closeButton = callback.loader.activity.findViewById(R.id.CloseButton);
        if (closeButton != null)
            closeButton.setOnClickListener(new PopupCloseListener(this));
        LanguageHelper.runOnMainThread(new PopupShowRunnable(this));

    }
}
