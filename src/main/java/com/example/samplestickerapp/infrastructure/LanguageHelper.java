/*
 * Gathers the static helpers the screens call: setLanguage switches an activity to an Arabic or
 * Farsi locale laid out right to left, the runOnMainThread methods post work to the main looper,
 * and applyDrawerFont wraps each drawer title in FontSpan. shareApp and downloadPack both move
 * bytes through copy. downloadPack fetches a pack's tray image and then each sticker with download
 * on a worker thread, records progress flags in SettingsStore, and posts the outcome back through
 * runOnMainThread. The sticker server address comes from the serverUrl setting, with a fixed
 * fallback when that setting is absent.
 */
package com.example.samplestickerapp.infrastructure;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.design.widget.Snackbar;
import android.support.v4.content.FileProvider;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.widget.Toast;

import com.example.samplestickerapp.R;
import com.example.samplestickerapp.model.Sticker;
import com.example.samplestickerapp.model.StickerPack;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * UI helpers shared by the screens: language and direction, main-thread posting, toasts and
 * snackbars, the drawer font, sharing the app, and downloading a pack's files.
 */
public class LanguageHelper {

    /**
     * Must match the authority of the FileProvider the app declares, or getUriForFile in shareApp
     * throws.
     */
    private static final String FILE_PROVIDER_AUTHORITY = "com.example.samplestickerapp.fileprovider";

    public enum Language {
        Arabic,
        Farsi
    }

    /**
     * onNoConnection is called directly on the caller's thread before any work starts, while
     * onComplete and onError are posted to the main thread from the worker.
     */
    public interface StickerPackDownloadCallback {
        /**
         * result is true only when the tray image and every sticker were saved.
         */
        void onComplete(boolean result);

        void onNoConnection();

        void onError();
    }

    /**
     * Sets the activity's locale (ar or fa) and lays it out right to left.
     */
    public static void setLanguage(Language language, Activity activity) {
        // Arabic maps to "ar" and anything else, that is Farsi, maps to "fa".
        Locale locale = new Locale(language == Language.Arabic ? "ar" : "fa");
        Resources resources = activity.getResources();
        // Works on a copy, so the object the resources hand out is not changed in place before
        // updateConfiguration applies the whole set.
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.locale = locale;
        // The layout direction methods exist only from API 17, so on older devices only the locale
        // changes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
            configuration.setLayoutDirection(locale);
        // Strings looked up through this activity's resources after this call use the new locale,
        // while views already inflated keep their text.
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        // The window's root view is set to RTL outright, whatever the locale's own direction.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
            activity.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
    }

    public static void runOnMainThread(Runnable runnable) {
        // Creates a new Handler on the main looper for each call. The runnable runs at a later
        // turn of the main loop, never inline, even when called from the main thread.
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static void runOnMainThreadDelayed(Runnable runnable, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(runnable, delayMillis);
    }

    public static void showToast(String text) {
        // Uses the application context, so no activity is needed, but it must still be called on a
        // thread with a looper, normally the main thread.
        Toast.makeText(ApplicationLoader.context, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * A long snackbar with the text; the caller adds its action and shows it.
     */
    public static Snackbar makeSnackbar(View view, String text) {
        return Snackbar.make(view, text, Snackbar.LENGTH_LONG);
    }

    /**
     * Raises the view above its siblings.
     */
    public static void bringToFront(View view) {
        view.bringToFront();
        // The parent is asked for both a layout pass and a redraw so that the new child order
        // shows on screen. A parent that is not a View, such as the view root, is skipped.
        if (view.getParent() instanceof View) {
            ((View) view.getParent()).requestLayout();
            ((View) view.getParent()).invalidate();
        }
    }

    /**
     * Shows the drawer's menu titles, submenus included, in the app's typeface.
     */
    public static void applyDrawerFont(NavigationView navigationView) {
        Menu menu = navigationView.getMenu();
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            SubMenu subMenu = item.getSubMenu();
            // A header item that has a submenu gets the font on its children and on its own title.
            if (subMenu != null) {
                for (int j = 0; j < subMenu.size(); j++)
                    applyFont(subMenu.getItem(j));
            }
            applyFont(item);
        }
    }

    private static void applyFont(MenuItem item) {
        // Items without a title, such as icon-only ones, are left as they are.
        if (item.getTitle() == null)
            return;
        SpannableString title = new SpannableString(item.getTitle());
        // INCLUSIVE_INCLUSIVE lets the span also cover text later inserted at either end, so the
        // whole title keeps the typeface.
        title.setSpan(new FontSpan(AppResources.captionTypeface), 0, title.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        item.setTitle(title);
    }

    /**
     * Draws its text in a given Typeface (TypefaceSpan takes one only from API 28).
     */
    private static class FontSpan extends TypefaceSpan {
        private final Typeface typeface;

        FontSpan(Typeface typeface) {
            // The family name passed up is never looked up, because both update methods below set
            // the typeface themselves.
            super("");
            this.typeface = typeface;
        }

        @Override
        public void updateDrawState(TextPaint paint) {
            apply(paint);
        }

        /**
         * Measuring with the same typeface keeps the measured width equal to the drawn width.
         */
        @Override
        public void updateMeasureState(TextPaint paint) {
            apply(paint);
        }

        private void apply(Paint paint) {
            paint.setTypeface(typeface);
        }
    }

    /**
     * Shares the installed APK: copies it into the cache and offers it through FileProvider.
     */
    public static void shareApp(Activity activity) {
        // The installed APK is copied into the app's own cache so that FileProvider can hand it
        // out as a content URI that another app may read.
        File dir = new File(activity.getCacheDir(), "apk");
        dir.mkdirs();
        File apk = new File(dir, activity.getString(R.string.app_name) + ".apk");
        try {
            // sourceDir is the installed base APK. If the copy fails, the method returns without
            // showing the chooser.
            copy(new FileInputStream(activity.getApplicationInfo().sourceDir), apk);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        Uri uri = FileProvider.getUriForFile(activity, FILE_PROVIDER_AUTHORITY, apk);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("application/vnd.android.package-archive");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // Lets the app the user picks read the content URI without holding any storage permission.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share_app_title)));
    }

    /**
     * Downloads the pack's tray image and stickers from the sticker server into
     * files/stickers_asset/<identifier>/, off the main thread. The results are reported on the main
     * thread: no network at once through onNoConnection, a server answer that is not a success as
     * onComplete(false), a transport failure as onError.
     */
    public static void downloadPack(final StickerPack pack, Context context, final StickerPackDownloadCallback callback) {
        // Checked on the caller's thread before any thread is started, so onNoConnection arrives
        // synchronously.
        if (!NetworkChecker.isConnected(context)) {
            callback.onNoConnection();
            return;
        }
        final String packUrl = SettingsStore.getInstance().getString("serverUrl", "http://203.0.113.10/file/") + "/" + pack.identifier + "/";
        // Files go under files/stickers_asset/<identifier>, the same folder StickerImageLoader
        // lists.
        final File dir = new File(context.getFilesDir(), "stickers_asset/" + pack.identifier);
        new Thread(new Runnable() {
            @Override
            public void run() {
                OkHttpClient client = new OkHttpClient();
                try {
                    dir.mkdirs();
                    // The tray image comes first. If it fails, no sticker is fetched and the
                    // caller gets onComplete(false).
                    boolean result = download(client, packUrl + pack.trayImageFile, new File(dir, pack.trayImageFile));
                    if (result) {
                        // The try<identifier> flag records that the tray image is on disk, even if
                        // a sticker fails later.
                        SettingsStore.getInstance().putBoolean("try" + pack.identifier, true);
                        for (Sticker sticker : pack.getStickers()) {
                            result = download(client, packUrl + sticker.imageFileName, new File(dir, sticker.imageFileName));
                            // Stops at the first failed sticker, and files saved before it stay in
                            // the folder.
                            if (!result)
                                break;
                        }
                    }
                    // img<identifier> is set only when the tray image and every sticker were
                    // saved. A pack with no stickers counts as complete once the tray image is
                    // saved.
                    if (result)
                        SettingsStore.getInstance().putBoolean("img" + pack.identifier, true);
                    final boolean complete = result;
                    runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onComplete(complete);
                        }
                    });
                } catch (IOException e) {
                    // A transport or file-write failure on any file ends the whole download with
                    // onError, and flags already set stay set.
                    e.printStackTrace();
                    runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError();
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Saves the body of a GET of url into file; false when the server does not answer with success.
     */
    private static boolean download(OkHttpClient client, String url, File file) throws IOException {
        Request request = new Request.Builder().url(url).get().build();
        Response response = client.newCall(request).execute();
        try {
            // A non-2xx status or a missing body yields false rather than an exception, which the
            // caller reports as onComplete(false).
            if (!response.isSuccessful() || response.body() == null)
                return false;
            copy(response.body().byteStream(), file);
            return true;
        } finally {
            // Closing in finally releases the response on every path, including the false return.
            response.close();
        }
    }

    private static void copy(InputStream in, File file) throws IOException {
        // FileOutputStream truncates an existing file, so a repeated download replaces the old
        // bytes.
        OutputStream out = new FileOutputStream(file);
        try {
            // Copies in 8 KB chunks. read returns -1 only at the end of the stream, and a shorter
            // count writes only that many bytes.
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1)
                out.write(buffer, 0, count);
        } finally {
            // Both streams are closed here, so callers hand over the input stream and must not
            // reuse it.
            in.close();
            out.close();
        }
    }
}
