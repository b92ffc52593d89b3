/*
 * Drives the main screen's navigation drawer and back key through Robolectric. Each test starts
 * from reset statics and a freshly built activity whose startup work is settled before the drawer
 * menu is looked up. Drawer items are fired through the menu, and their effects are read back as
 * the intents the activity started, the latest dialog or the latest toast. Drawer motion advances
 * only when scrolling is computed, so each open or close is followed by a run of simulated frames
 * before the drawer's state is asserted.
 */
package com.example.samplestickerapp;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v7.app.AlertDialog;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import static android.support.v4.view.GravityCompat.START;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The drawer's items and the back key on the main screen. */
@RunWith(RobolectricTestRunner.class)
public class DrawerTest {
    /**
     * Rebuilt before every test, so no screen state carries over between tests.
     */
    private MainActivity activity;
    /**
     * The drawer's menu, used to fire items without tapping their views.
     */
    private Menu menu;

    @Before
    public void setUp() {
        TestSupport.resetStatics();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Lets the work started during setup run before any test touches the screen.
        TestSupport.settle(400);
        menu = ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();
    }

    /** Robolectric does not draw, so the drawer's slide is run here as drawn frames would run it. */
    private void frames() {
        // Thirty steps of 20 ms each, 600 ms in all, give the slide time to complete.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.MILLISECONDS);
            activity.drawerLayout.computeScroll();
        }
    }

    @Test
    public void inviteRateAndShareApkReachTheHostAndCloseTheDrawer() throws Exception {
        activity.toolbarButton.performClick();
        frames();
        assertTrue(activity.drawerLayout.isDrawerOpen(START));
        // Invite closes the drawer and shares a store link to this package as plain text.
        menu.performIdentifierAction(R.id.nav_invitation, 0);
        frames();
        assertFalse(activity.drawerLayout.isDrawerOpen(START));
        Intent invite = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, invite.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.samplestickerapp", invite.getStringExtra(Intent.EXTRA_TEXT));

        // Rating opens the store's details page and, by setting the package, targets only the
        // store app.
        menu.performIdentifierAction(R.id.nav_rating, 0);
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=com.example.samplestickerapp", rate.getDataString());
        assertEquals("com.android.vending", rate.getPackage());

        menu.performIdentifierAction(R.id.nav_share_apk, 0);
        // Sharing the APK starts an intent that carries the actual send intent as its EXTRA_INTENT
        // extra; that send must grant read access to a file-provider URI.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Uri apk = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.example.samplestickerapp.fileprovider", apk.getAuthority());
        // Left open: closing a provider's stream needs java.io opened to Robolectric (--add-opens).
        InputStream in = activity.getContentResolver().openInputStream(apk);
        // The bytes read back through the provider must equal the size of the installed APK file
        // on disk.
        assertEquals(new File(activity.getApplicationInfo().sourceDir).length(), in.readAllBytes().length);
    }

    @Test
    public void newStickerRequestDialogSendsWithASuccessToast() {
        menu.performIdentifierAction(R.id.nav_new_movie, 0);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.new_sticker_title), ((TextView) dialog.findViewById(R.id.dialog_title)).getText().toString());
        dialog.findViewById(R.id.dialog_ok_btn).performClick();
        // Pressing OK closes the dialog and reports success with a toast.
        assertFalse(dialog.isShowing());
        assertEquals(activity.getString(R.string.succsess_send_request), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backClosesTheDrawerThenThePopupAdThenTheOwnPacksTab() {
        activity.toolbarButton.performClick();
        frames();
        // Back is consumed one layer at a time. The first press closes the open drawer while the
        // popup ad stays visible, and the next press hides the ad. Once the own-packs tab is
        // opened, a third press hides it and shows the pack list again, and the activity keeps
        // running.
        activity.onBackPressed();
        frames();
        assertFalse(activity.drawerLayout.isDrawerOpen(START));
        assertEquals(View.VISIBLE, activity.parentAdsPopup.getVisibility());
        activity.onBackPressed();
        assertEquals(View.INVISIBLE, activity.parentAdsPopup.getVisibility());
        activity.buttonCreateSticker.performClick();
        assertEquals(View.VISIBLE, activity.parntStickerSreator.getVisibility());
        activity.onBackPressed();
        assertEquals(View.INVISIBLE, activity.parntStickerSreator.getVisibility());
        assertEquals(View.VISIBLE, activity.packRecyclerView.getVisibility());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void backWarnsFirstAndLeavesOnASecondPressWithinTwoSeconds() {
        // Once the ad is dismissed, the first real press only shows the exit warning in a
        // Snackbar.
        activity.onBackPressed(); // the popup ad
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        TextView warning = activity.findViewById(R.id.snackbar_text);
        assertEquals(activity.getString(R.string.message_exit_app), warning.getText().toString());
        assertTrue(warning.isShown());
        // Waiting past two seconds lets the window lapse, so the next press warns again instead of
        // leaving; only a press inside that new window finishes the activity.
        shadowOf(Looper.getMainLooper()).idleFor(2100, TimeUnit.MILLISECONDS);
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
