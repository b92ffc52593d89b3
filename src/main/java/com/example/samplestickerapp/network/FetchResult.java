/*
 * Plain mutable holder for the outcome of one HTTP fetch.
 */
package com.example.samplestickerapp.network;

import org.json.JSONObject;

public final class FetchResult {
    public boolean success;
    public JSONObject json;
    public String message;
    public String body;
}
