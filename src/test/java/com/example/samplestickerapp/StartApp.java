/*
 * Launches whichever activity the manifest's launcher intent names, then draws the screen into a
 * bitmap and prints its visible text. NATIVE graphics mode makes Robolectric draw real pixels, so
 * the saved PNG shows the screen.
 */
package com.example.samplestickerapp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start (not part of the test run): launches the app from the manifest's launcher intent,
 * lets the main looper run until the screen settles, writes target/screenshot.png and prints the
 * texts on screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The launch intent carries the launcher activity's class name, which is loaded by
        // reflection and must be an Activity subclass.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        // 80 rounds of 100 ms advance both the looper clock and real time by about 8 s, so
        // background threads and posted work can finish.
        for (int i = 0; i < 80; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            Thread.sleep(100);
        }
        View screen = activity.getWindow().getDecorView();
        // The size comes from the laid-out decor view; at 360×640 dp and xhdpi (2×) that is 720 ×
        // 1280 pixels.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        printTexts(screen);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View window = dialog.getWindow().getDecorView();
            // Centres the dialog on the screen by shifting half the size difference; a 600 px wide
            // dialog on 720 px is shifted 60 px right.
            canvas.translate((screen.getWidth() - window.getWidth()) / 2f, (screen.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
            System.out.println("-- dialog --");
            printTexts(window);
        }
        // The relative path resolves against the working directory, whose target folder must
        // already exist.
        try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void printTexts(View view) {
        // A view that is not VISIBLE is skipped with its whole subtree, since its children are not
        // reached.
        if (view.getVisibility() != View.VISIBLE) return;
        // Empty texts are not printed.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            System.out.println(((TextView) view).getText());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                printTexts(((ViewGroup) view).getChildAt(i));
    }
}
