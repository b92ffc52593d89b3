package com.example.samplestickerapp.model;

import java.util.List;

/**
 * A store's latest app version in config.json, with its change logs and whether it is forced.
 */
public class AppVersionModel {
    private int versionCode;
    private int minSupportedVersion;
    private boolean updateRequired;
    private List<String> changeLog;
    private List<String> nextChangeLog;

    public int getVersionCode() {
        return versionCode;
    }

    public int getMinSupportedVersion() {
        return minSupportedVersion;
    }

    public boolean isUpdateRequired() {
        return updateRequired;
    }

    public List<String> getChangeLog() {
        return changeLog;
    }

    public List<String> getNextChangeLog() {
        return nextChangeLog;
    }
}
