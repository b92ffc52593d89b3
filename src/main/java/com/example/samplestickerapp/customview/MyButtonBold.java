/*
 * Button that sets AppResources.bodyTypeface in each of its three constructors after the
 * superclass runs, replacing any typeface from XML or style. It has the same structure as MyButton
 * but uses the body typeface instead of the caption one.
 */
package com.example.samplestickerapp.customview;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

import com.example.samplestickerapp.infrastructure.AppResources;

public class MyButtonBold extends AppCompatButton {
    public MyButtonBold(Context context) {
        super(context);
        this.setTypeface(AppResources.bodyTypeface);
    }

    public MyButtonBold(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setTypeface(AppResources.bodyTypeface);
    }

    public MyButtonBold(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.setTypeface(AppResources.bodyTypeface);
    }
}
