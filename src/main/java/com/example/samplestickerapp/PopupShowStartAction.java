/*
 * Animation start action that makes the popup container visible again, reaching it through the
 * show task's chain of references.
 */
package com.example.samplestickerapp;

import android.view.View;

 class PopupShowStartAction implements Runnable {
    final PopupShowRunnable showTask;

    PopupShowStartAction(PopupShowRunnable showTask) {
        this.showTask = showTask;
    }

    @Override
    public void run() {
        showTask.bind.callback.loader.activity.parentAdsPopup.setVisibility(View.VISIBLE);
    }
}
