package com.example.samplestickerapp;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;

import com.example.samplestickerapp.infrastructure.ApplicationLoader;

import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Shared by the tests: runs the main looper while the app's background work (OkHttp, AsyncTask,
 * downloads) finishes, and plays the app's server on this machine with the stand-in server's files.
 */
public final class TestSupport {
    private TestSupport() {
    }

    /** Runs the main looper, its clock and the background threads for about the given time. */
    public static void settle(long millis) {
        for (long waited = 0; waited < millis; waited += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Serves stubs/server on the address of the app's base_url setting (127.0.0.1:8000) and points
     * the serverUrl setting at it; config.json can be replaced with the given body.
     */
    public static MockWebServer startServer(final String configJson) throws IOException {
        MockWebServer server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath().substring(1);
                if (path.equals("config.json") && configJson != null)
                    return new MockResponse().setBody(configJson);
                File file = new File("stubs/server", path);
                if (!file.isFile())
                    return new MockResponse().setResponseCode(404);
                try {
                    return new MockResponse().setBody(new Buffer().write(Files.readAllBytes(file.toPath())));
                } catch (IOException e) {
                    throw new AssertionError(e);
                }
            }
        });
        server.start(InetAddress.getByName("127.0.0.1"), 8000);
        return server;
    }

    /**
     * The app's static state outlives one test's application; a new process starts without it. So
     * does ButterKnife's click debounce, which a post re-enables that a test may end before.
     */
    public static void resetStatics() {
        ApplicationLoader.stickerPacks = null;
        ApplicationLoader.currentStickerPack = null;
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Installs WhatsApp, played by the test: its whitelist check says it has only the given pack. */
    public static void installWhatsApp(String addedPack) {
        PackageInfo whatsApp = new PackageInfo();
        whatsApp.packageName = "com.whatsapp";
        whatsApp.applicationInfo = new ApplicationInfo();
        whatsApp.applicationInfo.packageName = "com.whatsapp";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(whatsApp);
        WhatsAppWhitelist.addedPack = addedPack;
        Robolectric.setupContentProvider(WhatsAppWhitelist.class, "com.whatsapp.provider.sticker_whitelist_check");
    }

    /** WhatsApp's whitelist check: one pack of this app's sticker provider has been added. */
    public static class WhatsAppWhitelist extends ContentProvider {
        static String addedPack;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"result"});
            boolean added = StickerContentProvider.AUTHORITY.equals(uri.getQueryParameter("authority"))
                    && addedPack.equals(uri.getQueryParameter("identifier"));
            cursor.addRow(new Object[]{added ? 1 : 0});
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
