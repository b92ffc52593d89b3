package com.example.samplestickerapp.infrastructure;

import java.io.ByteArrayOutputStream;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

/**
 * Inflates zlib data (the packed pack list of data.txt and of the config).
 */
public class ZlibDecompressor {

    /**
     * Truncated data gives what could be inflated; data that is not zlib gives an empty array.
     */
    public static byte[] inflate(byte[] data) {
        Inflater inflater = new Inflater();
        inflater.setInput(data);
        ByteArrayOutputStream out = new ByteArrayOutputStream(data.length * 4);
        byte[] buffer = new byte[8192];
        try {
            while (!inflater.finished()) {
                int count = inflater.inflate(buffer);
                if (count == 0 && (inflater.needsInput() || inflater.needsDictionary()))
                    break;
                out.write(buffer, 0, count);
            }
        } catch (DataFormatException e) {
            e.printStackTrace();
            return new byte[0];
        } finally {
            inflater.end();
        }
        return out.toByteArray();
    }
}
