/*
 * Receives the popup ad response: the ids go to PopupAdBindRunnable on the UI thread, and a
 * failure clears the activity's shown flag so a later request can run.
 */
package com.example.samplestickerapp;

import ir.tapsell.sdk.AdRequestCallback;

 class PopupAdRequestCallback implements AdRequestCallback{
    final PopupAdLoader loader;

    PopupAdRequestCallback(PopupAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onResponse(String[] ads) {
        loader.activity.runOnUiThread(new PopupAdBindRunnable(this, ads));

    }

    @Override
    public void onFailed(String message) {
        loader.activity.popupBannerShown =false;
    }
}
