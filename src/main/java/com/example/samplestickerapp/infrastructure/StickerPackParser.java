package com.example.samplestickerapp.infrastructure;

import com.example.samplestickerapp.model.StickerPack;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reads the pack list JSON ({"sticker_packs":[...]}) of data.txt, the config and the cache.
 */
public class StickerPackParser {

    private static class PackList {
        @SerializedName("sticker_packs")
        List<StickerPack> stickerPacks;
    }

    /**
     * Returns null when the JSON cannot be read.
     */
    public static List<StickerPack> parse(String json) {
        try {
            PackList list = new Gson().fromJson(json, PackList.class);
            return list == null ? null : list.stickerPacks;
        } catch (JsonParseException e) {
            e.printStackTrace();
            return null;
        }
    }
}
