/*
 * Each test serves a config.json built by config() on the local MockWebServer, launches
 * MainActivity through start(), lets the background load settle and then reads the RecyclerView
 * rows through row(). The server field holds the one live server: start() shuts the previous one
 * down before binding port 8000 again, and tearDown closes the last one, so every test here calls
 * start() at least once. Checks cover row contents and icons, the details intent, data-version
 * handling, pull to refresh and the forced update dialog.
 */
package com.example.samplestickerapp;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.format.Formatter;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.samplestickerapp.infrastructure.SettingsStore;
import com.example.samplestickerapp.model.StickerPack;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.util.Base64;
import java.util.Collections;
import java.util.zip.DeflaterOutputStream;

import okhttp3.mockwebserver.MockWebServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The public pack list of MainActivity and the remote config that feeds it. */
@RunWith(RobolectricTestRunner.class)
public class PublicPacksTest {
    /**
     * The server from the latest start() call; it is replaced on each call within a test.
     */
    private MockWebServer server;

    @Before
    public void setUp() {
        // Clears the cached pack lists so packs parsed in an earlier test cannot appear in this
        // one's list.
        TestSupport.resetStatics();
    }

    @After
    public void tearDown() throws Exception {
        // Frees port 8000 so the next test's server can bind it.
        server.shutdown();
    }

    @Test
    @Config(qualifiers = "w600dp")
    public void rowsShowEachPackStateAndOpenItsDetailsReadOnly() throws Exception {
        // The whitelist provider reports only pack "2" as added, so only the second row should
        // show the done icon and refuse clicks.
        TestSupport.installWhatsApp("2");
        SettingsStore.getInstance().putBoolean("img1", true);

        // Data version 20, no store update, and three packs: "1" and "2" with 3 stickers each, "9"
        // with 6.
        MainActivity activity = start(config(20, null, pack("1", 3), pack("2", 3), pack("9", 6)));
        StickerPackViewHolder one = row(activity, 0), two = row(activity, 1), nine = row(activity, 2);
        assertEquals("Pack1", one.titleView.getText().toString());
        assertEquals("Pub1", one.publisherView.getText().toString());
        // Each sticker declares size 1000, so the expected size of a 3-sticker pack is 3 × 1000 =
        // 3000 bytes, formatted with the platform's short file size format.
        assertEquals(Formatter.formatShortFileSize(activity, 3000), one.fileSizeView.getText().toString());
        assertEquals(R.drawable.ic_add_green, resId(one.addButton.getDrawable()));
        assertEquals(R.drawable.ic_done_green, resId(two.addButton.getDrawable()));
        assertFalse(two.addButton.isClickable());
        assertEquals(R.drawable.ic_add_blue, resId(nine.addButton.getDrawable()));
        // 6 stickers and room for 10 previews: at most 5; pack 9 has no files on the server.
        assertEquals(5, nine.previewContainer.getChildCount());
        // With no image file to load, the first preview keeps the default stickers drawable.
        assertEquals(R.drawable.ic_default_stickers, resId(((ImageView) nine.previewContainer.getChildAt(0)).getDrawable()));

        // The row click should open the details screen with the parsed pack, an up button and edit
        // mode off.
        nine.root.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(StickerPackDetailsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("9", ((StickerPack) intent.getParcelableExtra("sticker_pack")).identifier);
        assertTrue(intent.getBooleanExtra("show_up_button", false));
        assertFalse(intent.getBooleanExtra("extra_edite_mode", false));
    }

    @Test
    @Config(qualifiers = "w100dp")
    public void aRowWithRoomForOnePreviewShowsOne() throws Exception {
        // A null config makes the server return stubs/server/config.json, whose first pack fills
        // row 0; at 100dp wide only one preview fits.
        assertEquals(1, row(start(null), 0).previewContainer.getChildCount());
    }

    @Test
    public void newerDataReplacesTheListAndStaysAndASkippedUpdateIsNotOfferedAgain() throws Exception {
        // An update offer to version 14 with a one-line change log, shown as a dialog after the
        // list loads.
        String update = "{\"versionCode\":14,\"changeLog\":[\"fix\"]}";
        MainActivity first = start(config(20, update, pack("5", 3)));
        assertEquals(1, list(first).getAdapter().getItemCount());
        assertEquals("Pack5", row(first, 0).titleView.getText().toString());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(first.getString(R.string.update_title), ((TextView) dialog.findViewById(R.id.dialog_title)).getText().toString());
        // Cancelling skips this update.
        dialog.findViewById(R.id.dialog_cancel_btn).performClick();
        assertFalse(dialog.isShowing());

        // Data version 19 is lower than the 20 already loaded, so the list should still hold only
        // Pack5 and ignore packs 6 and 7.
        MainActivity second = start(config(19, update, pack("6", 3), pack("7", 3)));
        assertEquals(1, list(second).getAdapter().getItemCount());
        assertEquals("Pack5", row(second, 0).titleView.getText().toString());
        // The latest dialog is not showing, so the skipped update was not offered again on this
        // launch.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void pullToRefreshAfterTheFirstLoadReadsThePackFilesAgain() throws Exception {
        MainActivity activity = start(config(20, null, pack("5", 3)));
        // An empty file named like the first sticker of pack 5; stickers 02 and 03 get no file.
        File file = new File(activity.getFilesDir(), "stickers_asset/5/01.webp");
        assertTrue(file.getParentFile().mkdirs() && file.createNewFile());
        // The refresh listener is private to SwipeRefreshLayout, so it is read by reflection and
        // called the way a pull gesture would call it.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(activity.swipeRefreshLayout)).onRefresh();
        TestSupport.settle(500);

        row(activity, 0).root.performClick();
        StickerPack pack = shadowOf(activity).getNextStartedActivity().getParcelableExtra("sticker_pack");
        Field images = StickerPack.class.getDeclaredField("images");
        images.setAccessible(true);
        // After the refresh, the pack's images hold exactly the one file that exists on disk.
        assertEquals(Collections.singletonList(file.getAbsolutePath()), images.get(pack));
    }

    @Test
    public void aForcedUpdateCannotBeDismissed() throws Exception {
        // Data version 1 with no packs, and an update marked required with minimum supported
        // version 14.
        MainActivity activity = start(config(1, "{\"versionCode\":15,\"minSupportedVersion\":14,\"updateRequired\":true,\"changeLog\":[]}"));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, dialog.findViewById(R.id.dialog_cancel_btn).getVisibility());
        // Neither back nor OK may close a forced update dialog.
        dialog.onBackPressed();
        dialog.findViewById(R.id.dialog_ok_btn).performClick();
        assertTrue(dialog.isShowing());
        Intent store = shadowOf(activity).getNextStartedActivity();
        // OK opens this app's listing through a market URI, addressed to the store app's package.
        assertEquals("market://details?id=com.example.samplestickerapp", store.getDataString());
        assertEquals("com.android.vending", store.getPackage());
    }

    /**
     * Starts a fresh server on the same port with the given config and builds MainActivity through
     * create, start and resume. It then settles for 1000 ms so the network load and list binding
     * finish before any assertion.
     */
    private MainActivity start(String config) throws Exception {
        if (server != null)
            server.shutdown();
        server = TestSupport.startServer(config);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.settle(1000);
        return activity;
    }

    private static RecyclerView list(MainActivity activity) {
        return activity.findViewById(R.id.packsRecyclerView);
    }

    private static StickerPackViewHolder row(MainActivity activity, int position) {
        // Returns null for a row that is not laid out; the cast assumes every row uses
        // StickerPackViewHolder.
        return (StickerPackViewHolder) list(activity).findViewHolderForAdapterPosition(position);
    }

    private static int resId(Drawable drawable) {
        // The drawable resource ID Robolectric recorded when the drawable was inflated, so icons
        // can be compared by resource.
        return shadowOf(drawable).getCreatedFromResId();
    }

    /**
     * Builds one pack's JSON with name "Pack" + id, publisher "Pub" + id and sticker files 01.webp
     * onward, each of size 1000; pack("1", 3) lists 01.webp, 02.webp and 03.webp.
     */
    private static String pack(String id, int stickers) {
        StringBuilder json = new StringBuilder("{\"identifier\":\"" + id + "\",\"name\":\"Pack" + id + "\",\"publisher\":\"Pub" + id + "\",\"tray_image_file\":\"tray.png\",\"stickers\":[");
        // A comma goes only before the second and later stickers.
        for (int i = 1; i <= stickers; i++)
            json.append(i > 1 ? "," : "").append("{\"image_file\":\"0").append(i).append(".webp\",\"size\":1000}");
        return json + "]}";
    }

    /** config.json as the server writes it: the pack list is Base64 of zlib JSON. */
    private static String config(int dataVersion, String storeUpdate, String... packs) throws Exception {
        // DeflaterOutputStream with its default Deflater writes the zlib format;
        // try-with-resources closes the stream, which finishes compression before the bytes are
        // read.
        ByteArrayOutputStream zlib = new ByteArrayOutputStream();
        try (DeflaterOutputStream out = new DeflaterOutputStream(zlib)) {
            out.write(("{\"sticker_packs\":[" + String.join(",", packs) + "]}").getBytes("UTF-8"));
        }
        // storeUpdate is pasted in as raw JSON, so a null argument writes the literal null; the
        // serverUrl points at the same address the test server binds.
        return "{\"dataVersion\":" + dataVersion + ",\"serverUrl\":\"http://127.0.0.1:8000\",\"packsData\":\""
                + Base64.getEncoder().encodeToString(zlib.toByteArray()) + "\",\"storeUpdate\":" + storeUpdate + "}";
    }
}
