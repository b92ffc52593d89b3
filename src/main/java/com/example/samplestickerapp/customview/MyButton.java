/*
 * Button that sets AppResources.captionTypeface in each constructor, so buttons made in code and
 * from XML get the same font. The typeface is set after super runs, so it replaces any font from
 * XML attributes or style.
 */
package com.example.samplestickerapp.customview;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

import com.example.samplestickerapp.infrastructure.AppResources;

public class MyButton extends AppCompatButton {
    public MyButton(Context context) {
        super(context);
        this.setTypeface(AppResources.captionTypeface);
    }

    public MyButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setTypeface(AppResources.captionTypeface);
    }

    public MyButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.setTypeface(AppResources.captionTypeface);
    }
}
