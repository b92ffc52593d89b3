/*
 * Drives StickerPackDetailsActivity for a public pack, and StickerPackInfoActivity, against a
 * local mock server that starts before each test and shuts down after it. open builds a pack with
 * identifier 1 and three stickers named like the files compared in stubs/server/1. Opening the
 * screen downloads those files and the tray into the app's stickers_asset folder. Network state is
 * changed through the shadowed ConnectivityManager and ApplicationLoader.isOnline, and the settle
 * calls give downloads time to finish before results are read.
 */
package com.example.samplestickerapp;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.example.samplestickerapp.infrastructure.ApplicationLoader;
import com.example.samplestickerapp.model.Sticker;
import com.example.samplestickerapp.model.StickerPack;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import okhttp3.mockwebserver.MockWebServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A public pack's details (read-only) and its info screen. */
@RunWith(RobolectricTestRunner.class)
public class PackDetailsTest {
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetStatics();
        // Shut down in tearDown, so each test gets its own server.
        server = TestSupport.startServer(null);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void downloadsThePackThenEnablesTheAddButton() throws Exception {
        StickerPackDetailsActivity activity = open();
        View progress = activity.findViewById(R.id.parent_progress);
        // The progress view shows as soon as the screen opens, before any file arrives.
        assertEquals(View.VISIBLE, progress.getVisibility());
        TestSupport.settle(1000);
        // Each downloaded file, the tray included, must equal its stub byte for byte.
        for (String name : new String[]{"tray.png", "01.webp", "02.webp", "03.webp"})
            assertArrayEquals(Files.readAllBytes(new File("stubs/server/1", name).toPath()),
                    Files.readAllBytes(new File(activity.getFilesDir(), "stickers_asset/1/" + name).toPath()));
        assertEquals(View.INVISIBLE, progress.getVisibility());
        View add = activity.findViewById(R.id.add_to_whatsapp_button);
        assertEquals(View.VISIBLE, add.getVisibility());
        // The add button must switch to its enabled background once every file is in place.
        assertEquals(R.drawable.add_button_enable, shadowOf(add.getBackground()).getCreatedFromResId());
        add.performClick();
        Intent whatsApp = shadowOf(activity).getNextStartedActivity();
        // The pack is offered to WhatsApp by its identifier, "1".
        assertEquals("com.whatsapp.intent.action.ENABLE_STICKER_PACK", whatsApp.getAction());
        assertEquals("1", whatsApp.getStringExtra("sticker_pack_id"));
    }

    @Test
    public void offlineShowsTheNoConnectionDialogWhoseRetryDownloads() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so that connectivity can be restored before the retry.
        NetworkInfo connected = manager.getActiveNetworkInfo();
        shadowOf(manager).setActiveNetworkInfo(null);
        // Both the shadow and the app's own flag are set, so the screen sees no connection from
        // the start.
        ApplicationLoader.isOnline = false;
        StickerPackDetailsActivity activity = open();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.no_connection_title), ((TextView) dialog.findViewById(R.id.dialog_title)).getText().toString());

        shadowOf(manager).setActiveNetworkInfo(connected);
        dialog.findViewById(R.id.dialog_ok_btn).performClick();
        // The retry's download gets four seconds, after which the dialog must be gone and the
        // progress view hidden.
        TestSupport.settle(4000);
        assertFalse(dialog.isShowing());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.parent_progress).getVisibility());
    }

    @Test
    public void aListNarrowerThanOneStickerKeepsOneColumn() {
        // Offline, so that no download outlives the test.
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
        RecyclerView list = open().findViewById(R.id.sticker_list);
        GridLayoutManager grid = (GridLayoutManager) list.getLayoutManager();
        // Columns are the list's width divided by the cell size, rounded down; for example, a
        // 480-pixel list with 88-pixel cells gets 5.
        assertEquals(list.getWidth() / list.getResources().getDimensionPixelSize(R.dimen.sticker_pack_details_image_size), grid.getSpanCount());
        // The window shrinks below one sticker cell (88dp).
        list.layout(0, 0, 40, list.getHeight());
        // Dispatching a global layout makes the screen recompute its columns; 40 pixels over one
        // cell rounds to 0, which must be raised to 1.
        list.getViewTreeObserver().dispatchOnGlobalLayout();
        assertEquals(1, grid.getSpanCount());
    }

    @Test
    public void infoScreenOpensWithTheTrayIconOrWithoutIt() throws Exception {
        // The tray icon as the app's own provider serves it, and a file that it doesn't serve.
        WhatsAppTest.savePack("p1", 0);
        Files.copy(new File("stubs/server/1/tray.png").toPath(), new File(RuntimeEnvironment.getApplication().getFilesDir(), "stickers_asset/p1/tray.png").toPath());
        String provider = "content://" + WhatsAppTest.AUTHORITY + "/stickers_asset/p1/";
        // Plain file URIs, one existing and one not, are mixed in as well, and in every case the
        // info screen must stay open.
        for (String tray : new String[]{Uri.fromFile(new File("stubs/server/1/tray.png").getAbsoluteFile()).toString(), "file:///missing.png",
                provider + "tray.png", provider + "none.png"}) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), StickerPackInfoActivity.class)
                    .putExtra("sticker_pack_tray_icon", tray).putExtra("sticker_pack_website", "https://example.com")
                    .putExtra("sticker_pack_email", "a@example.com").putExtra("sticker_pack_privacy_policy", "https://example.com/p");
            assertFalse(Robolectric.buildActivity(StickerPackInfoActivity.class, intent).setup().get().isFinishing());
        }
    }

    private static StickerPackDetailsActivity open() {
        // Identifier 1 and tray.png match the stub folder that the download test compares against.
        StickerPack pack = new StickerPack("1", "One", "Pub", "tray.png", "", "", "", "");
        for (int i = 1; i <= 3; i++)
            pack.getStickers().add(new Sticker("0" + i + ".webp", null, 100));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StickerPackDetailsActivity.class)
                .putExtra("sticker_pack", pack).putExtra("show_up_button", true);
        return Robolectric.buildActivity(StickerPackDetailsActivity.class, intent).setup().get();
    }
}
