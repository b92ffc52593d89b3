/*
 * Sets the screen's language, then reads the pack's tray icon and contact details from the
 * launching intent. It decodes the tray icon from its content uri into a drawable sized like the
 * email icon. A missing file is logged and other I/O errors are printed, so the screen still opens
 * when the icon cannot be read.
 */
package com.example.samplestickerapp;

import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.example.samplestickerapp.infrastructure.LanguageHelper;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class StickerPackInfoActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sticker_pack_info);

        // The test runs on a fixed literal that does not contain "arabic", so Farsi is set.
        if("playstore".contains("arabic")){
            LanguageHelper.setLanguage(LanguageHelper.Language.Arabic, this);
        }else {
            LanguageHelper.setLanguage(LanguageHelper.Language.Farsi, this);

        }

        String trayImage = getIntent().getStringExtra("sticker_pack_tray_icon");
        String website = getIntent().getStringExtra("sticker_pack_website");
        String email = getIntent().getStringExtra("sticker_pack_email");
        String privacyPolicyWebsite = getIntent().getStringExtra("sticker_pack_privacy_policy");

        InputStream inputStream;
        try {
            // Only I/O failures are caught. The other failures of parsing or opening this uri
            // propagate out of onCreate.
            inputStream = getContentResolver().openInputStream(Uri.parse(trayImage));
            Drawable trayIconDrawable = new BitmapDrawable(getResources(), inputStream);
            Drawable generalIcon = loadDrawable(R.drawable.sticker_3rdparty_email);
            // The tray icon takes the email icon's intrinsic width and height as its bounds; only
            // the size is taken from it.
            trayIconDrawable.setBounds(new Rect(0, 0, generalIcon.getIntrinsicWidth(), generalIcon.getIntrinsicHeight()));
            if (inputStream != null)
                inputStream.close();
        } catch (FileNotFoundException e) {
            Log.e("StickerPackInfoActivity", "could not find the uri for the tray image:" + trayImage);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Context.getDrawable(int) exists from API 21; older versions fall back to the Resources
     * method, which does not apply the theme.
     */
    private Drawable loadDrawable(int id) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return getDrawable(id);
        } else {
            return getResources().getDrawable(id);
        }
    }
}
