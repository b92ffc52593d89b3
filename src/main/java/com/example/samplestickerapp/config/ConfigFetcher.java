/*
 * Fetches configuration over HTTP and turns JSON text into a ConfigModel. fetchConfig appends the
 * given path to AppResources.getBaseUrl(), hands the request to an HttpFetcher and passes each
 * FetchResult on to the caller's ConfigCallback. Parsing is a separate call: fetchConfig does not
 * parse, and parseConfig uses the parser field shared through the ConfigParser interface.
 */
package com.example.samplestickerapp.config;

import com.example.samplestickerapp.infrastructure.AppResources;
import com.example.samplestickerapp.model.ConfigModel;
import com.example.samplestickerapp.network.FetchResult;
import com.example.samplestickerapp.network.HttpFetcher;

import java.io.IOException;

import okhttp3.OkHttpClient;

public class ConfigFetcher implements ConfigParser<ConfigModel, String>{

    public interface ConfigCallback {
        void onResponse(FetchResult result);
    }

    /**
     * Delegates to the shared Gson parser, which catches any parse exception and returns null, so
     * callers must handle a null model.
     */
    public ConfigModel parseConfig(String json) {

        return parser.parse(json, ConfigModel.class);
    }

    public void fetchConfig(String path, final ConfigCallback callback){
        // A new OkHttpClient is built on every call, so fetches do not share a connection pool.
        OkHttpClient client = new OkHttpClient();
        try {
            new HttpFetcher(client, true).fetch(
                    AppResources.getBaseUrl() + path,
                    new HttpFetcher.ResultCallback() {
                        @Override
                        public void onResult(FetchResult result) {
                            callback.onResponse(result);
                        }
                    });
        } catch (IOException e) {
            // An IOException from starting the fetch is printed and reported as a failure.
            e.printStackTrace();
            FetchResult result = new FetchResult();
            result.success = false;
            result.message = e.getMessage();
            callback.onResponse(result);
        }
    }
}
