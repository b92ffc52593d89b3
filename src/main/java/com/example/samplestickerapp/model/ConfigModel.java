package com.example.samplestickerapp.model;

/**
 * The remote config.json: pack data (Base64 of zlib JSON) with its version, the sticker file
 * server and each store's update entry.
 */
public class ConfigModel {
    private int dataVersion;
    private String packsData;
    private String serverUrl;
    private AppVersionModel cafeUpdate;
    private AppVersionModel storeUpdate;

    public int getDataVersion() {
        return dataVersion;
    }

    public String getPacksData() {
        return packsData;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public AppVersionModel getCafeUpdate() {
        return cafeUpdate;
    }

    public AppVersionModel getStoreUpdate() {
        return storeUpdate;
    }
}
