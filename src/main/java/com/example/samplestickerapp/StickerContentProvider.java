/*
 * Answers queries by matching the URI against four patterns: metadata for all packs, metadata for
 * one pack, one pack's sticker list, and one asset file. Every lookup rebuilds the pack list from
 * the stored settings and Hawk, so a change shows on the next query with no cache kept in the
 * provider. Cursors are built in memory as MatrixCursors with the contract's column names. Files
 * are opened read-only from app storage, and only after a check that they belong to the pack.
 * insert, update and delete are refused.
 */
package com.example.samplestickerapp;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.example.samplestickerapp.infrastructure.SettingsStore;
import com.example.samplestickerapp.infrastructure.StickerPackParser;
import com.example.samplestickerapp.model.Sticker;
import com.example.samplestickerapp.model.StickerPack;
import com.orhanobut.hawk.Hawk;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

/**
 * WhatsApp's window into the app's packs, following its third-party sticker contract: pack
 * metadata, each pack's sticker list and the tray/sticker files. Packs are the cached public list
 * and the user's own packs; their files live in files/stickers_asset/&lt;identifier&gt;/.
 */
public class StickerContentProvider extends ContentProvider {
    /**
     * The same value feeds both the URI patterns below and the add-pack intent, so the two always
     * agree.
     */
    public static final String AUTHORITY = "com.example.samplestickerapp.stickercontentprovider";

    /**
     * The consuming app reads columns by these names, so changing any string value here breaks how
     * it reads the cursors.
     */
    public static final String STICKER_PACK_IDENTIFIER_IN_QUERY = "sticker_pack_identifier";
    public static final String STICKER_PACK_NAME_IN_QUERY = "sticker_pack_name";
    public static final String STICKER_PACK_PUBLISHER_IN_QUERY = "sticker_pack_publisher";
    public static final String STICKER_PACK_ICON_IN_QUERY = "sticker_pack_icon";
    public static final String ANDROID_APP_DOWNLOAD_LINK_IN_QUERY = "android_play_store_link";
    public static final String IOS_APP_DOWNLOAD_LINK_IN_QUERY = "ios_app_download_link";
    public static final String PUBLISHER_EMAIL = "sticker_pack_publisher_email";
    public static final String PUBLISHER_WEBSITE = "sticker_pack_publisher_website";
    public static final String PRIVACY_POLICY_WEBSITE = "sticker_pack_privacy_policy_website";
    public static final String LICENSE_AGREEMENT_WEBSITE = "sticker_pack_license_agreement_website";
    public static final String IMAGE_DATA_VERSION = "image_data_version";
    public static final String AVOID_CACHE = "whatsapp_will_not_cache_stickers";

    public static final String STICKER_FILE_NAME_IN_QUERY = "sticker_file_name";
    public static final String STICKER_FILE_EMOJI_IN_QUERY = "sticker_emoji";

    /**
     * URI path segments. STICKERS_ASSET is also the folder under files/ that openAssetFile reads.
     */
    private static final String METADATA = "metadata";
    private static final String STICKERS = "stickers";
    private static final String STICKERS_ASSET = "stickers_asset";

    /**
     * These are the codes MATCHER.match returns; UriMatcher.NO_MATCH, given for any other URI,
     * falls to the default branches.
     */
    private static final int METADATA_CODE = 1;
    private static final int METADATA_CODE_FOR_SINGLE_PACK = 2;
    private static final int STICKERS_CODE = 3;
    private static final int STICKERS_ASSET_CODE = 4;

    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        // Example: .../metadata gives 1, .../metadata/abc gives 2, .../stickers/abc gives 3 and
        // .../stickers_asset/abc/1.webp gives 4. Each "*" matches exactly one segment, so
        // .../stickers_asset/abc matches nothing.
        MATCHER.addURI(AUTHORITY, METADATA, METADATA_CODE);
        MATCHER.addURI(AUTHORITY, METADATA + "/*", METADATA_CODE_FOR_SINGLE_PACK);
        MATCHER.addURI(AUTHORITY, STICKERS + "/*", STICKERS_CODE);
        MATCHER.addURI(AUTHORITY, STICKERS_ASSET + "/*/*", STICKERS_ASSET_CODE);
    }

    @Override
    public boolean onCreate() {
        // Runs before the application's onCreate, so the packs are only read at query time.
        return true;
    }

    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        // An asset URI (code 4) is not queryable and falls to default, which throws; files are
        // served only through openAssetFile.
        switch (MATCHER.match(uri)) {
            case METADATA_CODE:
                return getPackInfo(uri, getPacks());
            // An unknown identifier gives an empty cursor that still has all the columns, not an
            // exception.
            case METADATA_CODE_FOR_SINGLE_PACK: {
                List<StickerPack> packs = new ArrayList<>();
                StickerPack pack = findPack(uri.getLastPathSegment());
                if (pack != null)
                    packs.add(pack);
                return getPackInfo(uri, packs);
            }
            case STICKERS_CODE:
                // findPack returns null for an unknown identifier, and getStickers then returns an
                // empty cursor.
                return getStickers(uri, findPack(uri.getLastPathSegment()));
            default:
                throw new IllegalArgumentException("Unknown URI: " + uri);
        }
    }

    @Nullable
    @Override
    public AssetFileDescriptor openAssetFile(@NonNull Uri uri, @NonNull String mode) throws FileNotFoundException {
        // Any URI other than the asset pattern gets null rather than an exception.
        if (MATCHER.match(uri) != STICKERS_ASSET_CODE)
            return null;
        // For .../stickers_asset/abc/1.webp the segments are [stickers_asset, abc, 1.webp], so
        // index 1 is the pack identifier and index 2 the file name.
        List<String> segments = uri.getPathSegments();
        String identifier = segments.get(1);
        String fileName = segments.get(2);
        StickerPack pack = findPack(identifier);
        // An unknown pack, or a name that is neither its tray image nor one of its stickers, gets
        // null; other files in the folder are never opened.
        if (pack == null || !isPackFile(pack, fileName))
            return null;
        File file = new File(getContext().getFilesDir(), STICKERS_ASSET + "/" + identifier + "/" + fileName);
        // Throws FileNotFoundException when a file the pack lists is absent from disk.
        ParcelFileDescriptor descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
        // Offset 0 with UNKNOWN_LENGTH exposes the whole file.
        return new AssetFileDescriptor(descriptor, 0, AssetFileDescriptor.UNKNOWN_LENGTH);
    }

    @Override
    public String getType(@NonNull Uri uri) {
        switch (MATCHER.match(uri)) {
            case METADATA_CODE:
                return "vnd.android.cursor.dir/vnd." + AUTHORITY + "." + METADATA;
            case METADATA_CODE_FOR_SINGLE_PACK:
                return "vnd.android.cursor.item/vnd." + AUTHORITY + "." + METADATA;
            case STICKERS_CODE:
                return "vnd.android.cursor.dir/vnd." + AUTHORITY + "." + STICKERS;
            case STICKERS_ASSET_CODE:
                // Only the name's ending decides: "tray.png" gives image/png, while "123.webp" or
                // any other name gives image/webp.
                return uri.getLastPathSegment().endsWith(".png") ? "image/png" : "image/webp";
            default:
                throw new IllegalArgumentException("Unknown URI: " + uri);
        }
    }

    /**
     * The public packs of the cached pack list followed by the user's own packs.
     */
    private List<StickerPack> getPacks() {
        List<StickerPack> packs = new ArrayList<>();
        // A null parse result adds no public packs.
        List<StickerPack> publicPacks = StickerPackParser.parse(SettingsStore.getInstance().getString("StickerPacks", null));
        if (publicPacks != null)
            packs.addAll(publicPacks);
        // Hawk returns the empty default when nothing is stored under myStickerPacks. The user's
        // packs come second, so if an identifier is shared, findPack returns the public pack.
        List<StickerPack> myPacks = Hawk.get("myStickerPacks", new ArrayList<StickerPack>());
        if (myPacks != null)
            packs.addAll(myPacks);
        return packs;
    }

    /**
     * Reads getPacks afresh on each call and returns the first pack whose identifier is equal. A
     * null identifier, or one not found, returns null.
     */
    private StickerPack findPack(String identifier) {
        for (StickerPack pack : getPacks()) {
            if (pack.identifier != null && pack.identifier.equals(identifier))
                return pack;
        }
        return null;
    }

    /**
     * Only the pack's tray image and sticker files are served.
     */
    private static boolean isPackFile(StickerPack pack, String fileName) {
        // Exact, case-sensitive comparison. When the pack has no sticker list, only the tray name
        // passes.
        if (fileName.equals(pack.trayImageFile))
            return true;
        if (pack.getStickers() != null) {
            for (Sticker sticker : pack.getStickers()) {
                if (fileName.equals(sticker.imageFileName))
                    return true;
            }
        }
        return false;
    }

    private Cursor getPackInfo(Uri uri, List<StickerPack> packs) {
        // The column order must match the order of the add calls in the loop below, because
        // RowBuilder.add fills columns from left to right.
        MatrixCursor cursor = new MatrixCursor(new String[]{
                STICKER_PACK_IDENTIFIER_IN_QUERY,
                STICKER_PACK_NAME_IN_QUERY,
                STICKER_PACK_PUBLISHER_IN_QUERY,
                STICKER_PACK_ICON_IN_QUERY,
                ANDROID_APP_DOWNLOAD_LINK_IN_QUERY,
                IOS_APP_DOWNLOAD_LINK_IN_QUERY,
                PUBLISHER_EMAIL,
                PUBLISHER_WEBSITE,
                PRIVACY_POLICY_WEBSITE,
                LICENSE_AGREEMENT_WEBSITE,
                IMAGE_DATA_VERSION,
                AVOID_CACHE,
        });
        // The Android download column gets the store page built from this app's package name, the
        // same for every pack.
        String playStoreLink = "https://play.google.com/store/apps/details?id=" + getContext().getPackageName();
        for (StickerPack pack : packs) {
            MatrixCursor.RowBuilder builder = cursor.newRow();
            builder.add(pack.identifier);
            builder.add(pack.name);
            builder.add(pack.publisher);
            builder.add(pack.trayImageFile);
            builder.add(playStoreLink);
            // Fixed values: an empty iOS link, image data version "1" for every pack and every
            // query, and 0 for the no-cache flag.
            builder.add("");
            builder.add(pack.publisherEmail);
            builder.add(pack.publisherWebsite);
            builder.add(pack.privacyPolicyWebsite);
            builder.add(pack.licenseAgreementWebsite);
            builder.add("1");
            builder.add(0);
        }
        // Lets observers of this URI be told when a change is notified on it.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    private Cursor getStickers(Uri uri, StickerPack pack) {
        // One row per sticker. A missing pack or a null sticker list gives an empty cursor.
        MatrixCursor cursor = new MatrixCursor(new String[]{STICKER_FILE_NAME_IN_QUERY, STICKER_FILE_EMOJI_IN_QUERY});
        if (pack != null && pack.getStickers() != null) {
            for (Sticker sticker : pack.getStickers()) {
                // Emojis are joined with commas, so a list of two becomes one string with a comma
                // between them; a null list gives "".
                cursor.addRow(new Object[]{sticker.imageFileName,
                        sticker.emojis == null ? "" : TextUtils.join(",", sticker.emojis)});
            }
        }
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public Uri insert(@NonNull Uri uri, ContentValues values) {
        // The provider is read-only: this method and the two below throw for every URI.
        throw new UnsupportedOperationException("Not supported");
    }

    @Override
    public int delete(@NonNull Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Not supported");
    }

    @Override
    public int update(@NonNull Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Not supported");
    }
}
