/*
 * Fades the popup in: passes the container to LanguageHelper.bringToFront, makes it visible at
 * zero alpha, then animates alpha to 1 over 300 ms, with PopupShowStartAction setting the
 * visibility again as the animation starts.
 */
package com.example.samplestickerapp;

import android.view.View;

import com.example.samplestickerapp.infrastructure.LanguageHelper;

 class PopupShowRunnable implements Runnable {
    final PopupAdBindRunnable bind;

    PopupShowRunnable(PopupAdBindRunnable bind) {
        this.bind = bind;
    }

    @Override
    public void run() {
        LanguageHelper.bringToFront(bind.callback.loader.activity.parentAdsPopup);
        bind.callback.loader.activity.parentAdsPopup.setVisibility(View.VISIBLE);
        bind.callback.loader.activity.parentAdsPopup.setAlpha(0);
        bind.callback.loader.activity.parentAdsPopup.animate().setStartDelay(0).setDuration(300).alpha(1)
                .withStartAction(new PopupShowStartAction(this))
                .start();
    }
}
