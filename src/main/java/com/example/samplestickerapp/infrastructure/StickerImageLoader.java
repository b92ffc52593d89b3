package com.example.samplestickerapp.infrastructure;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Lists the files of a pack saved on this device (files/stickers_asset/<identifier>/).
 */
public class StickerImageLoader {

    /**
     * Paths sorted by file name; empty when the pack has no folder.
     */
    public static List<String> loadImages(Context context, String identifier) {
        List<String> paths = new ArrayList<>();
        File[] files = new File(context.getFilesDir(), "stickers_asset/" + identifier).listFiles();
        if (files == null)
            return paths;
        Arrays.sort(files);
        for (File file : files) {
            if (file.isFile())
                paths.add(file.getAbsolutePath());
        }
        return paths;
    }
}
