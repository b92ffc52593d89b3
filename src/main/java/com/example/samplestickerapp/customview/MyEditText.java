/*
 * Single-line text field that uses AppResources.captionTypeface and keeps the cursor at the end of
 * its text. The cursor is moved to the end on every focus change and on every click, so after a
 * tap the cursor sits after the last character.
 */
package com.example.samplestickerapp.customview;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

import com.example.samplestickerapp.infrastructure.AppResources;

public class MyEditText extends AppCompatEditText {
    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        // Runs on gaining and losing focus alike; length() is the end index, so an empty field
        // selects position 0.
        setSelection(length());
    }

    /**
     * All three constructors repeat the same setup: font, single line and a click listener that
     * moves the cursor.
     */
    public MyEditText(Context context) {
        super(context);
        this.setTypeface(AppResources.captionTypeface);
        // setSingleLine runs after super, so it overrides any multi-line setting from XML.
        this.setSingleLine();
        // Captured in a final local so the anonymous listener can reach this view.
        final EditText editText = this;
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                editText.setSelection(editText.length());
            }
        });
    }

    public MyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setTypeface(AppResources.captionTypeface);
        this.setSingleLine();
        final EditText editText = this;
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                editText.setSelection(editText.length());
            }
        });
    }

    public MyEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.setTypeface(AppResources.captionTypeface);
        this.setSingleLine();
        final EditText editText = this;
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                editText.setSelection(editText.length());
            }
        });
    }
}
