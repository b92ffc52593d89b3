/*
 * Closes the popup through the activity's back handling, which hides a visible popup first, then
 * clears the shown flag.
 */
package com.example.samplestickerapp;

import android.view.View;

 class PopupCloseListener implements View.OnClickListener {
    final PopupAdBindRunnable bind;

    PopupCloseListener(PopupAdBindRunnable bind) {
        this.bind = bind;
    }

    @Override
    public void onClick(View v) {
        bind.callback.loader.activity.onBackPressed();
        bind.callback.loader.activity.popupBannerShown = false;
    }
}
