/*
 * Tests the user's own sticker packs on the details screen and through the sticker content
 * provider. savePack() stores a pack the way the app keeps it: in Hawk under "myStickerPacks", in
 * ApplicationLoader.stickerPacks as the same list object, and as files under stickers_asset/<id>.
 * open() launches the details screen in edit mode. The first test follows one pack from too few
 * stickers to the enable intent, then reads it back through the provider. The second uses the
 * whitelist provider from TestSupport.installWhatsApp.
 */
package com.example.samplestickerapp;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;

import com.example.samplestickerapp.infrastructure.ApplicationLoader;
import com.example.samplestickerapp.model.Sticker;
import com.example.samplestickerapp.model.StickerPack;
import com.orhanobut.hawk.Hawk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WhatsAppTest {
    /**
     * The authority the enable intent should carry and that content URIs are built from.
     */
    static final String AUTHORITY = "com.example.samplestickerapp.stickercontentprovider";

    @Before
    public void setUp() {
        // Clears ApplicationLoader's packs so savePack starts from this test's packs only.
        TestSupport.resetStatics();
    }

    /** Saves an own pack as the app keeps it: in Hawk, in ApplicationLoader and its files on disk. */
    static StickerPack savePack(String id, int count) throws Exception {
        StickerPack pack = new StickerPack(id, "Pack " + id, "me", "tray.png", "", "", "", "");
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "stickers_asset/" + id);
        dir.mkdirs();
        for (int i = 0; i < count; i++) {
            // Each file holds the text "sticker" + i, so 2.webp holds "sticker2", which the
            // provider check reads back.
            Files.write(new File(dir, i + ".webp").toPath(), ("sticker" + i).getBytes());
            pack.getStickers().add(new Sticker(i + ".webp", Collections.singletonList("😊"), 7));
        }
        // The stored list is reloaded and extended on each call, so saving p1 then p2 in one test
        // keeps both.
        List<StickerPack> packs = Hawk.get("myStickerPacks", new ArrayList<StickerPack>());
        packs.add(pack);
        Hawk.put("myStickerPacks", packs);
        // ApplicationLoader gets the same list that holds the returned pack, so changes to that
        // pack's stickers show through both.
        ApplicationLoader.stickerPacks = packs;
        return pack;
    }

    /** The details screen as MainActivity opens an own pack. */
    static ActivityController<StickerPackDetailsActivity> open(StickerPack pack) {
        // The extras match how MainActivity opens an own pack: edit mode on and the pack as a
        // parcelable.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StickerPackDetailsActivity.class)
                .putExtra("extra_edite_mode", true).putExtra("sticker_pack", pack);
        ActivityController<StickerPackDetailsActivity> controller = Robolectric.buildActivity(StickerPackDetailsActivity.class, intent).setup();
        TestSupport.settle(300);
        return controller;
    }

    @Test
    public void ownPackGoesToWhatsAppFromThreeStickersAndTheProviderServesIt() throws Exception {
        StickerPack pack = savePack("p1", 3);
        // Two stickers remain in the pack, while 2.webp stays on disk.
        Sticker third = pack.getStickers().remove(2);
        ActivityController<StickerPackDetailsActivity> controller = open(pack);
        StickerPackDetailsActivity activity = controller.get();
        View add = activity.findViewById(R.id.add_to_whatsapp_button);
        assertEquals(R.drawable.add_button_disable, shadowOf(add.getBackground()).getCreatedFromResId());
        add.performClick();
        // With fewer than three stickers the click only shows a toast and starts nothing.
        assertEquals(activity.getString(R.string.min_sticker_count), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Putting the third sticker back and saving the list to Hawk again, then pausing and
        // resuming, makes the screen see three stickers and enable the button.
        pack.getStickers().add(third);
        Hawk.put("myStickerPacks", ApplicationLoader.stickerPacks);
        controller.pause().resume();
        assertEquals(R.drawable.add_button_enable, shadowOf(add.getBackground()).getCreatedFromResId());
        add.performClick();
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.whatsapp.intent.action.ENABLE_STICKER_PACK", sent.getAction());
        assertEquals("p1", sent.getStringExtra("sticker_pack_id"));
        assertEquals("Pack p1", sent.getStringExtra("sticker_pack_name"));
        assertEquals(AUTHORITY, sent.getStringExtra("sticker_pack_authority"));

        // WhatsApp reads the pack through the authority it was given.
        ContentResolver resolver = activity.getContentResolver();
        // Builds URIs from the authority in the intent, the way the receiving app would.
        String base = "content://" + sent.getStringExtra("sticker_pack_authority") + "/";
        Cursor metadata = resolver.query(Uri.parse(base + "metadata/p1"), null, null, null, null);
        metadata.moveToFirst();
        assertEquals("Pack p1", metadata.getString(metadata.getColumnIndexOrThrow("sticker_pack_name")));
        assertEquals("tray.png", metadata.getString(metadata.getColumnIndexOrThrow("sticker_pack_icon")));
        Cursor stickers = resolver.query(Uri.parse(base + "stickers/p1"), null, null, null, null);
        assertEquals(3, stickers.getCount());
        // The last of the three sticker rows is the re-added 2.webp.
        stickers.moveToLast();
        assertEquals("2.webp", stickers.getString(stickers.getColumnIndexOrThrow("sticker_file_name")));
        // Scanner.next reads the first whitespace-separated token of the served file.
        assertEquals("sticker2", new Scanner(resolver.openInputStream(Uri.parse(base + "stickers_asset/p1/2.webp"))).next());
        metadata.close();
        stickers.close();
        // Other files of the folder are not served.
        Files.write(new File(activity.getFilesDir(), "stickers_asset/p1/notes.txt").toPath(), new byte[]{1});
        // A file in the pack folder that is not a listed sticker yields a null stream.
        assertNull(resolver.openInputStream(Uri.parse(base + "stickers_asset/p1/notes.txt")));

        // No WhatsApp on the device.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        add.performClick();
        assertEquals(activity.getString(R.string.add_pack_whatsapp_missing), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void packInWhatsAppsWhitelistShowsAlreadyAdded() throws Exception {
        // The whitelist reports only pack p1 as added.
        TestSupport.installWhatsApp("p1");

        StickerPackDetailsActivity added = open(savePack("p1", 3)).get();
        assertEquals(View.VISIBLE, added.findViewById(R.id.already_added_text).getVisibility());
        assertEquals(View.GONE, added.findViewById(R.id.add_to_whatsapp_button).getVisibility());

        // p2 is not whitelisted, so it keeps the add button.
        StickerPackDetailsActivity notAdded = open(savePack("p2", 3)).get();
        assertEquals(View.GONE, notAdded.findViewById(R.id.already_added_text).getVisibility());
        assertEquals(View.VISIBLE, notAdded.findViewById(R.id.add_to_whatsapp_button).getVisibility());
    }
}
