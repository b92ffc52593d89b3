package com.example.samplestickerapp.customview;

import android.content.Context;

import com.bumptech.glide.e_2;

public final class GlideUtils {

    public static GlideRequestManager glideRequests(Context context) {
        // The cast holds only if the library is set up to produce GlideRequestManager instances;
        // otherwise it throws ClassCastException.
        return (GlideRequestManager) e_2.b(context);
    }
}
