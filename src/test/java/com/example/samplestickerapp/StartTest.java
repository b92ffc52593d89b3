/*
 * Tests MainActivity's start online and offline against stub server files, which setUp serves with
 * a null config and tearDown stops. The offline test removes the active network, then restores it
 * and uses the dialog's retry. It counts threads whose names start with "Timer-", the default
 * names of java.util.Timer threads, to check that the screen's timers end with the activity.
 */
package com.example.samplestickerapp;

import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.example.samplestickerapp.infrastructure.ApplicationLoader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import okhttp3.mockwebserver.MockWebServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetStatics();
        // A null config serves config.json from stubs/server.
        server = TestSupport.startServer(null);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void onlineStartShowsTheBundledPacks() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.settle(500);
        RecyclerView list = activity.findViewById(R.id.packsRecyclerView);
        // The stub config is expected to yield at least two packs.
        assertTrue(list.getAdapter().getItemCount() >= 2);
        assertEquals(View.VISIBLE, list.getVisibility());
    }

    @Test
    public void offlineStartShowsTheOfflineDialogAndItsRetryTheMainScreen() throws Exception {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the network can be restored before the retry.
        android.net.NetworkInfo connected = manager.getActiveNetworkInfo();
        shadowOf(manager).setActiveNetworkInfo(null);
        // The app's static online flag is set to offline alongside the connectivity state.
        ApplicationLoader.isOnline = false;

        // A snapshot of timer threads already running, including any left by earlier tests in the
        // same JVM; these are excluded from later counts.
        Set<Thread> earlier = timers(Collections.<Thread>emptySet());
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.no_connection_title), ((android.widget.TextView) dialog.findViewById(R.id.dialog_title)).getText().toString());
        RecyclerView list = activity.findViewById(R.id.packsRecyclerView);
        // Offline, the list never gets an adapter.
        assertEquals(null, list.getAdapter());

        shadowOf(manager).setActiveNetworkInfo(connected);
        dialog.findViewById(R.id.dialog_ok_btn).performClick();
        // Allows 3500 ms for the retry's load to finish.
        TestSupport.settle(3500);
        assertFalse(dialog.isShowing());
        assertNotNull(list.getAdapter());
        assertTrue(list.getAdapter().getItemCount() >= 2);

        // The offline start and the retry each set the screen up: the retry's button timer
        // replaced the first, and it and the ad timer end with the screen.
        Set<Thread> started = timers(earlier);
        assertEquals(2, started.size());
        // Drives the activity to its end so its timers are cancelled.
        controller.pause().stop().destroy();
        for (Thread timer : started)
            timer.join(2000);
        assertEquals(0, timers(earlier).size());
    }

    private static Set<Thread> timers(Set<Thread> except) {
        Set<Thread> timers = new HashSet<>();
        // getAllStackTraces returns only live threads, so ended timers drop out of the set.
        for (Thread thread : Thread.getAllStackTraces().keySet())
            if (thread.getName().startsWith("Timer-") && !except.contains(thread))
                timers.add(thread);
        return timers;
    }
}
