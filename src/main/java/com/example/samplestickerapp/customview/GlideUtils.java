/*
 * Gets Glide's request manager for a context and casts it to GlideRequestManager, throwing
 * ClassCastException otherwise.
 */
package com.example.samplestickerapp.customview;

import android.content.Context;

import com.bumptech.glide.Glide;

public final class GlideUtils {

    public static GlideRequestManager glideRequests(Context context) {
        return (GlideRequestManager) Glide.with(context);
    }
}
