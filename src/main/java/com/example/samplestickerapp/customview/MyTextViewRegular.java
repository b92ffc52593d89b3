/*
 * Text view that applies AppResources.captionTypeface in each of its three constructors after the
 * superclass has read any XML attributes, so this font replaces one given in layout or style.
 * Unlike MyTextViewBold, no constructor changes gravity.
 */
package com.example.samplestickerapp.customview;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.example.samplestickerapp.infrastructure.AppResources;

public class MyTextViewRegular extends AppCompatTextView {
    public MyTextViewRegular(Context context) {
        super(context);
        this.setTypeface(AppResources.captionTypeface);
    }

    public MyTextViewRegular(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setTypeface(AppResources.captionTypeface);
    }

    public MyTextViewRegular(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.setTypeface(AppResources.captionTypeface);
    }
}
