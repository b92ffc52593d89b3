/*
 * Text view that applies AppResources.bodyTypeface in each constructor after the superclass runs.
 * Only the code-only constructor also forces left gravity; views inflated from XML keep the
 * gravity their attributes set.
 */
package com.example.samplestickerapp.customview;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;

import com.example.samplestickerapp.infrastructure.AppResources;

public class MyTextViewBold  extends AppCompatTextView {
    public MyTextViewBold(Context context) {
        super(context);
        // Gravity.LEFT is absolute rather than start, so it does not flip for right-to-left text.
        this.setGravity(Gravity.LEFT);
        this.setTypeface(AppResources.bodyTypeface);
    }

    public MyTextViewBold(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setTypeface(AppResources.bodyTypeface);
    }

    public MyTextViewBold(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.setTypeface(AppResources.bodyTypeface);
    }
}
