/*
 * Checks how pack data is decoded from Base64 text of zlib-compressed UTF-8 JSON into StickerPack
 * objects by StickerPackParser. The same decoding serves the data.txt asset bundled with the app
 * and the packsData field of the served config, so both must keep that format. It also checks that
 * a pack keeps its fields through an Intent parcel and through Hawk storage.
 */
package com.example.samplestickerapp;

import android.content.Intent;
import android.os.Parcel;
import android.util.Base64;

import com.example.samplestickerapp.config.ConfigFetcher;
import com.example.samplestickerapp.infrastructure.StickerPackParser;
import com.example.samplestickerapp.infrastructure.ZlibDecompressor;
import com.example.samplestickerapp.model.StickerPack;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okio.Okio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PackDataTest {
    private static byte[] bundled() throws Exception {
        // Reads the whole asset; its bytes are Base64 text that has not yet been decoded.
        return Okio.buffer(Okio.source(RuntimeEnvironment.getApplication().getAssets().open("data.txt"))).readByteArray();
    }

    private static List<StickerPack> read(byte[] base64) throws Exception {
        // The steps must run in this order: Base64 decoding, then inflating, then UTF-8 decoding,
        // then JSON parsing.
        return StickerPackParser.parse(new String(ZlibDecompressor.inflate(Base64.decode(base64, Base64.DEFAULT)), "UTF-8"));
    }

    @Test
    public void bundledAndServedPackDataReadAsPersianPacks() throws Exception {
        List<StickerPack> packs = read(bundled());
        assertEquals(2, packs.size());
        assertEquals("استیکرهای شاد", packs.get(0).name);
        assertEquals("استیکر فارسی", packs.get(0).publisher);
        assertEquals(1840, packs.get(0).getTotalSize());
        assertEquals("04.webp", packs.get(1).getStickers().get(3).imageFileName);

        // The path is resolved against the working directory the tests run in.
        String config = new String(Files.readAllBytes(Paths.get("stubs/server/config.json")), "UTF-8");
        packs = read(new ConfigFetcher().parseConfig(config).getPacksData().getBytes("UTF-8"));
        assertEquals(3, packs.size());
        assertEquals("استیکرهای تازه", packs.get(2).name);
    }

    @Test
    public void unreadableDataGivesNoPacksAndTruncatedDataAPrefix() throws Exception {
        // Bytes that aren't zlib data end in null rather than an exception.
        assertNull(read(Base64.encode("not zlib".getBytes("UTF-8"), Base64.DEFAULT)));
        assertNull(StickerPackParser.parse("<html>"));
        // Cut-off JSON also gives null, not a partial list.
        assertNull(StickerPackParser.parse("{\"sticker_packs\":[{\"name\":"));
        byte[] packed = Base64.decode(bundled(), Base64.DEFAULT);
        byte[] full = ZlibDecompressor.inflate(packed);
        // Inflating half of the compressed bytes yields a shorter output that matches the start of
        // the full output, so truncation gives a prefix rather than an error.
        byte[] part = ZlibDecompressor.inflate(Arrays.copyOf(packed, packed.length / 2));
        assertTrue(part.length > 0 && part.length < full.length);
        assertArrayEquals(Arrays.copyOf(full, part.length), part);
    }

    @Test
    public void packSurvivesTheIntentParcelAndHawk() throws Exception {
        Intent intent = new Intent().putExtra("sticker_pack", read(bundled()).get(1));
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        // The parcel must be rewound to its start before it can be read back.
        parcel.setDataPosition(0);
        Intent received = Intent.CREATOR.createFromParcel(parcel);
        // Without the app's class loader the extras can't rebuild a StickerPack.
        received.setExtrasClassLoader(StickerPack.class.getClassLoader());
        StickerPack pack = received.getParcelableExtra("sticker_pack");
        assertEquals("استیکرهای بامزه", pack.name);
        assertEquals(1908, pack.getTotalSize());

        Hawk.put("myStickerPacks", new ArrayList<>(Arrays.asList(pack)));
        // The default empty list is used only when nothing is stored under the key.
        StickerPack stored = Hawk.get("myStickerPacks", new ArrayList<StickerPack>()).get(0);
        assertEquals("2", stored.identifier);
        assertEquals("استیکرهای بامزه", stored.name);
        assertEquals("👍", stored.getStickers().get(3).emojis.get(0));
        assertEquals(1908, stored.getTotalSize());
    }
}
