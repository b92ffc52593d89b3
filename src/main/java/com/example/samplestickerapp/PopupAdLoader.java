/*
 * Starts a popup ad request on the main thread. It hides the popup, and when offline it clears the
 * shown flag and stops; otherwise it marks the popup as pending, makes sure the banner managers
 * exist, and hands the response to PopupAdRequestCallback.
 */
package com.example.samplestickerapp;

import android.view.View;

import com.example.samplestickerapp.infrastructure.ApplicationLoader;

import ir.tapsell.sdk.nativeads.TapsellNativeBannerManager;

class PopupAdLoader implements Runnable{
    MainActivity activity;

    @Override
    public void run() {

        activity.parentAdsPopup.setVisibility(View.INVISIBLE);
        if (!ApplicationLoader.isOnline){
            activity.popupBannerShown =false;
            return;
        }
        activity.popupBannerShown =true;
        if (activity.nativeBannerPopup==null)activity.initNativeBanners();

        TapsellNativeBannerManager.getAd(activity, activity.getResources().getString(R.string.advertise_tapsell_native_key_special), new PopupAdRequestCallback(this));

    }

}
