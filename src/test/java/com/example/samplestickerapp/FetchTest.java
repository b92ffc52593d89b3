/*
 * Covers reading the remote config and the HTTP fetch beneath it. parseConfig turns JSON into a
 * ConfigModel, including the nested store update, and yields null for anything that isn't JSON.
 * The fetch check runs a local MockWebServer that serves its queued responses in order. Successive
 * calls therefore see a 200 with a body, then a 500, then no server at all.
 */
package com.example.samplestickerapp;

import com.example.samplestickerapp.config.ConfigFetcher;
import com.example.samplestickerapp.model.ConfigModel;
import com.example.samplestickerapp.network.FetchResult;
import com.example.samplestickerapp.network.HttpFetcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FetchTest {
    @Test
    public void parseConfigReadsGoodJsonAndGivesNullForBad() {
        ConfigModel config = new ConfigFetcher().parseConfig("{\"dataVersion\":16,\"serverUrl\":\"http://s\",\"storeUpdate\":{\"versionCode\":14,\"updateRequired\":true}}");
        assertEquals(16, config.getDataVersion());
        assertEquals("http://s", config.getServerUrl());
        assertEquals(14, config.getStoreUpdate().getVersionCode());
        assertTrue(config.getStoreUpdate().isUpdateRequired());
        assertNull(new ConfigFetcher().parseConfig("<html>"));
    }

    @Test
    public void fetchGivesTheBodyOnSuccessAndFailsOnAnErrorStatusOrNoServer() throws Exception {
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody("{\"a\":1}"));
        server.enqueue(new MockResponse().setResponseCode(500));
        server.start();
        String url = server.url("/config.json").toString();
        FetchResult ok = fetch(url);
        assertTrue(ok.success);
        assertEquals("{\"a\":1}", ok.body);
        // A 500 is reported as a failure with no body, not as an empty success.
        FetchResult error = fetch(url);
        assertFalse(error.success);
        assertNull(error.body);
        server.shutdown();
        // After shutdown the connection itself fails, and that failure is also delivered through
        // the callback.
        assertFalse(fetch(url).success);
    }

    private static FetchResult fetch(String url) throws Exception {
        // The fetch answers through a callback, so the result is passed through a queue and
        // awaited for up to ten seconds; a timeout returns null and the caller's next field access
        // fails.
        BlockingQueue<FetchResult> results = new LinkedBlockingQueue<>();
        new HttpFetcher(new OkHttpClient(), false).fetch(url, results::add);
        return results.poll(10, TimeUnit.SECONDS);
    }
}
