/*
 * Exercises the user's own sticker packs, from the main screen's own-packs tab through the details
 * grid and the image editor. Packs are persisted with Hawk under the key myStickerPacks, and the
 * tests check both the screens and that stored list, so changing the key or the stored shape
 * breaks them. Each test resets statics first, then seeds packs with WhatsAppTest.savePack or
 * opens one with WhatsAppTest.open. Most steps click a view and then settle the main looper, so
 * that posted work and Snackbars appear before the next assertion.
 */
package com.example.samplestickerapp;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.samplestickerapp.activity.EditImageActivity;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OwnPacksTest {
    @Before
    public void setUp() {
        TestSupport.resetStatics();
    }

    /**
     * Opens the main screen and switches to the own-packs tab; the settle lets the tab lay out so
     * its list has view holders.
     */
    private static MainActivity myPacksTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.button_createSticker).performClick();
        TestSupport.settle(300);
        return main;
    }

    /**
     * Returns null rather than an empty list when nothing has been stored.
     */
    private static List<StickerPack> saved() {
        return Hawk.get("myStickerPacks");
    }

    /**
     * Joins the first pack's sticker file names with spaces, for example "0.webp 2.webp 3.webp",
     * so both order and content are checked in one string.
     */
    private static String names(List<StickerPack> packs) {
        StringBuilder names = new StringBuilder();
        for (Sticker sticker : packs.get(0).getStickers())
            names.append(sticker.imageFileName).append(' ');
        return names.toString().trim();
    }

    /** Clicks the view in the grid or list row at the position, then the Snackbar's "yes". */
    private static void deleteAndConfirm(Activity activity, RecyclerView list, int position, int button) {
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(button).performClick();
        TestSupport.settle(300);
        activity.findViewById(R.id.snackbar_action).performClick();
        // The longer settle lets the deletion and the list update finish before counts are read.
        TestSupport.settle(500);
    }

    @Test
    public void createdPackOpensInEditModeAndIsListedAfterARestart() {
        MainActivity main = myPacksTab();
        main.findViewById(R.id.button_add_stickerPackage).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // With an empty name, OK neither closes the dialog nor opens anything.
        dialog.findViewById(R.id.dialog_ok_btn).performClick();
        assertTrue(dialog.isShowing());
        assertNull(shadowOf(main).getNextStartedActivity());

        ((EditText) dialog.findViewById(R.id.dialog_edittext)).setText("Cats");
        dialog.findViewById(R.id.dialog_ok_btn).performClick();
        assertFalse(dialog.isShowing());
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertTrue(opened.getBooleanExtra("extra_edite_mode", false));
        StickerPackDetailsActivity details = Robolectric.buildActivity(StickerPackDetailsActivity.class, opened).setup().get();
        assertEquals("Cats", ((TextView) details.findViewById(R.id.pack_name)).getText().toString());

        // Once statics are reset, the newly built main screen can list the pack only by reading it
        // back from Hawk storage.
        TestSupport.resetStatics();
        MainActivity restarted = myPacksTab();
        RecyclerView list = restarted.findViewById(R.id.recycleMyPack);
        assertEquals(1, list.getAdapter().getItemCount());
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        assertEquals("Cats", ((TextView) row.itemView.findViewById(R.id.sticker_pack_title)).getText().toString());
        row.itemView.performClick();
        Intent edit = shadowOf(restarted).getNextStartedActivity();
        assertTrue(edit.getBooleanExtra("extra_edite_mode", false));
        assertEquals(saved().get(0).identifier, ((StickerPack) edit.getParcelableExtra("sticker_pack")).identifier);
    }

    @Test
    public void deletedPackLeavesTheListOnlyAfterYes() throws Exception {
        WhatsAppTest.savePack("p1", 1);
        WhatsAppTest.savePack("p2", 1);
        MainActivity main = myPacksTab();
        RecyclerView list = main.findViewById(R.id.recycleMyPack);
        // Deleting row 1, pack p2, leaves storage unchanged until the Snackbar's yes is clicked.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.delete_button_on_list).performClick();
        TestSupport.settle(300);
        assertEquals(2, saved().size());
        main.findViewById(R.id.snackbar_action).performClick();
        TestSupport.settle(300);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(1, saved().size());
        assertEquals("p1", saved().get(0).identifier);
    }

    @Test
    public void addCellOpensTheEditorWithStorageAndRefusesAtThirtyStickers() throws Exception {
        // Position 0 of the grid is the add cell, not a sticker, so 29 stickers leave room for
        // exactly one more.
        StickerPack pack = WhatsAppTest.savePack("p1", 29);
        StickerPackDetailsActivity activity = WhatsAppTest.open(pack).get();
        RecyclerView grid = activity.findViewById(R.id.sticker_list);
        View addCell = grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.sticker_preview);

        addCell.performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        // A denied storage permission shows a toast, and clearing the started activities keeps
        // anything from that attempt out of the later check.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(activity.getString(R.string.need_storage_permission), ShadowToast.getTextOfLatestToast());
        shadowOf(activity).clearNextStartedActivities();

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        addCell.performClick();
        // Once the permission is granted, the editor opens and receives the pack through
        // ApplicationLoader.currentStickerPack as the same instance.
        assertEquals(EditImageActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertSame(pack, ApplicationLoader.currentStickerPack);

        // With a 30th sticker in place, the add cell starts nothing and the toast names the limit.
        pack.getStickers().add(new Sticker("29.webp", null, 7));
        addCell.performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("30"));
    }

    @Test
    public void recycledGridCellsKeepNothingOfTheOtherKind() throws Exception {
        // Granted up front, so that a click which starts nothing reflects the cell's role rather
        // than a pending permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        StickerPackDetailsActivity activity = WhatsAppTest.open(WhatsAppTest.savePack("p1", 2)).get();
        RecyclerView grid = activity.findViewById(R.id.sticker_list);
        StickerImageViewHolder addCell = (StickerImageViewHolder) grid.findViewHolderForAdapterPosition(0);
        StickerImageViewHolder stickerCell = (StickerImageViewHolder) grid.findViewHolderForAdapterPosition(1);

        // Rebinding the add cell's holder to a sticker must drop its click action and elevation,
        // and rebinding a sticker's holder as the add cell must hide its delete button.
        grid.getAdapter().bindViewHolder(addCell, 1);
        addCell.previewImage.performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(0f, addCell.previewImage.getElevation(), 0f);
        grid.getAdapter().bindViewHolder(stickerCell, 0);
        assertEquals(View.INVISIBLE, stickerCell.deleteButton.getVisibility());
    }

    @Test
    public void editorMakesThePickedImageASticker() throws Exception {
        StickerPack pack = WhatsAppTest.savePack("p1", 0);
        // An empty tray name, so the editor must also produce the tray, stored as tray.png.
        pack.trayImageFile = "";
        ApplicationLoader.currentStickerPack = pack;
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        // A 600 by 300 red PNG written to the cache is what the picker hands back.
        Bitmap image = Bitmap.createBitmap(600, 300, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.RED);
        image.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(picked));

        EditImageActivity editor = Robolectric.buildActivity(EditImageActivity.class).setup().get();
        // On creation the editor asks for content to be picked and waits for the result.
        Intent picker = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        shadowOf(editor).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        // Receiving the image makes the editor save one sticker and a tray file into the pack's
        // folder and then finish.
        assertTrue(editor.isFinishing());
        StickerPack stored = saved().get(0);
        assertEquals(1, stored.getStickers().size());
        assertEquals("tray.png", stored.trayImageFile);
        File folder = new File(editor.getFilesDir(), "stickers_asset/p1");
        assertTrue(new File(folder, stored.getStickers().get(0).imageFileName).length() > 0);
        assertTrue(new File(folder, "tray.png").length() > 0);
    }

    @Test
    public void deletedStickerLeavesTheGridAndTheNextDeleteTakesTheRightOne() throws Exception {
        StickerPackDetailsActivity activity = WhatsAppTest.open(WhatsAppTest.savePack("p1", 4)).get();
        RecyclerView grid = activity.findViewById(R.id.sticker_list);
        // Position 2 holds 1.webp because position 0 is the add cell; removing it leaves 4
        // children, the add cell plus three stickers.
        deleteAndConfirm(activity, grid, 2, R.id.button_del);
        assertEquals(4, grid.getChildCount());
        assertEquals("0.webp 2.webp 3.webp", names(saved()));
        // Position 2 now holds 2.webp, so the adapter's positions must follow the earlier removal
        // or the wrong sticker would be deleted.
        deleteAndConfirm(activity, grid, 2, R.id.button_del);
        assertEquals(3, grid.getChildCount());
        assertEquals("0.webp 3.webp", names(saved()));
    }
}
