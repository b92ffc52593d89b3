/*
 * Decides whether a pack has been added by querying the sticker-check provider of each target app
 * that is installed. isAdded first finds which of the two packages are installed and enabled, then
 * requires a positive answer from each of them through isAddedIn. Each query builds a content URI
 * that names this app's provider authority and the pack identifier, and it reads a result column
 * of 1 as added.
 */
package com.example.samplestickerapp.infrastructure;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;

import com.example.samplestickerapp.StickerContentProvider;

/**
 * Asks WhatsApp (and WhatsApp Business) through their whitelist-check provider whether a pack
 * of this app has been added.
 */
public class StickerPackChecker {

    private static final String CONSUMER_PACKAGE = "com.whatsapp";
    private static final String BUSINESS_PACKAGE = "com.whatsapp.w4b";

    /**
     * True when every installed WhatsApp has the pack; false when no WhatsApp is installed.
     */
    public static boolean isAdded(Context context, String identifier) {
        boolean consumerInstalled = isInstalled(context, CONSUMER_PACKAGE);
        boolean businessInstalled = isInstalled(context, BUSINESS_PACKAGE);
        // Example: if only CONSUMER_PACKAGE is installed and it answers 1, the result is true. If
        // both are installed and only one answers 1, the result is false.
        if (!consumerInstalled && !businessInstalled)
            return false;
        if (consumerInstalled && !isAddedIn(context, CONSUMER_PACKAGE, identifier))
            return false;
        return !businessInstalled || isAddedIn(context, BUSINESS_PACKAGE, identifier);
    }

    private static boolean isInstalled(Context context, String packageName) {
        try {
            // A disabled app counts as not installed.
            return context.getPackageManager().getApplicationInfo(packageName, 0).enabled;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private static boolean isAddedIn(Context context, String packageName, String identifier) {
        Uri uri = new Uri.Builder()
                .scheme(ContentResolver.SCHEME_CONTENT)
                .authority(packageName + ".provider.sticker_whitelist_check")
                .appendPath("is_whitelisted")
                .appendQueryParameter("authority", StickerContentProvider.AUTHORITY)
                .appendQueryParameter("identifier", identifier)
                .build();
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
        // A null cursor, as when the provider is absent or refuses the query, reads as not added.
        if (cursor == null)
            return false;
        try {
            return cursor.moveToFirst() && cursor.getInt(cursor.getColumnIndexOrThrow("result")) == 1;
        } finally {
            cursor.close();
        }
    }
}
