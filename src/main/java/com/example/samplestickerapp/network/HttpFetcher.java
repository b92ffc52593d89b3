/*
 * Runs an HTTP GET asynchronously with OkHttp and reports the outcome to a ResultCallback as a
 * FetchResult. fetch builds and enqueues the request, then returns at once. OkHttp later calls
 * onFailure or onResponse on its own thread, and each path fills a new result before calling the
 * callback.
 */
package com.example.samplestickerapp.network;

import android.util.Log;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HttpFetcher {

    public final static MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");

    /**
     * Called on the thread OkHttp uses for callbacks, not on the thread that called fetch.
     */
    public interface ResultCallback {
        void onResult(FetchResult result);
    }

    private final static String TAG = "HttpFetcher";

    private boolean loggingEnabled;
    private OkHttpClient client;

    public HttpFetcher(OkHttpClient client, boolean loggingEnabled) {
        this.client = client;
        this.loggingEnabled = loggingEnabled;
    }

    /**
     * Returns before the request finishes, so the outcome arrives only through callback.
     */
    public void fetch(String url, ResultCallback callback) throws IOException {
        if (loggingEnabled) {
            Log.d(TAG, "URL = " + url);
        }

        Request request = new Request.Builder()
                .url(url).get().build();

        // A fresh client is used here rather than the one passed to the constructor.
        OkHttpClient client = new OkHttpClient();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                FetchResult result = new FetchResult();
                result.success = false;
                result.json = null;
                // Transport errors such as a timeout or no connection end here, and the exception
                // text becomes the message.
                result.message = e.getMessage();

                callback.onResult(result);

                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    final FetchResult result = new FetchResult();
                    result.success = true;

                    if (response.body() != null) {
                        // The whole body is read into memory as text, and this read also closes
                        // the response; json is left unset on this path.
                        result.body = response.body().string();
                    }
                    result.message = response.message();

                    callback.onResult(result);
                } else {

                    final FetchResult result = new FetchResult();
                    result.success = false;
                    result.json = null;
                    // A status outside 200 to 299 keeps only the reason phrase, and any body is
                    // discarded when the response closes.
                    result.message = response.message();
                    response.close();

                    callback.onResult(result);
                }
            }
        });
    }
}
