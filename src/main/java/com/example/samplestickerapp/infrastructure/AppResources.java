package com.example.samplestickerapp.infrastructure;

import android.graphics.Typeface;

import com.example.samplestickerapp.R;

/**
 * Shared resources: the config server's address and the app's two typefaces.
 */
public class AppResources {

    public static final Typeface captionTypeface = Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL);
    public static final Typeface bodyTypeface = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD);

    public static String getBaseUrl() {
        return ApplicationLoader.context.getString(R.string.base_url);
    }
}
