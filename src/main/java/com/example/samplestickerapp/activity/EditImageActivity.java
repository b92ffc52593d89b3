/*
 * No layout is set in this activity. onCreate opens the system content picker, and
 * onActivityResult builds the sticker and then finishes in every outcome. addSticker decodes the
 * image with downsampling and draws it centred on a transparent square. It writes the sticker
 * under files/stickers_asset/<identifier>/ and a scaled PNG tray when the pack has none yet. The
 * sticker is then appended to the pack, and the whole ApplicationLoader.stickerPacks list is
 * written to Hawk under myStickerPacks, the key the content provider reads.
 */
package com.example.samplestickerapp.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.example.samplestickerapp.BaseActivity;
import com.example.samplestickerapp.R;
import com.example.samplestickerapp.infrastructure.ApplicationLoader;
import com.example.samplestickerapp.infrastructure.LanguageHelper;
import com.example.samplestickerapp.model.Sticker;
import com.example.samplestickerapp.model.StickerPack;
import com.orhanobut.hawk.Hawk;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Makes a sticker for ApplicationLoader.currentStickerPack from a picked image: fitted into
 * 512x512, saved as WebP in the pack folder and added to the pack; a pack's first sticker also
 * becomes its 96x96 tray icon. Then the editor closes.
 */
public class EditImageActivity extends BaseActivity {
    private static final String TAG = "EditImageActivity";
    /**
     * onActivityResult ignores results for any other request code.
     */
    private static final int PICK_IMAGE = 300;
    private static final int STICKER_SIZE = 512;
    private static final int TRAY_SIZE = 96;
    private static final String TRAY_FILE = "tray.png";
    /**
     * The emoji every new sticker gets (a smiling face).
     */
    private static final String DEFAULT_EMOJI = "\uD83D\uDE0A";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a recreation the picker is already open and its result comes back here.
        if (savedInstanceState == null)
            pickImage();
    }

    private void pickImage() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        try {
            startActivityForResult(intent, PICK_IMAGE);
        } catch (ActivityNotFoundException e) {
            LanguageHelper.showToast(getString(R.string.edit_image_no_picker));
            // With no picker there is nothing to edit, so the screen closes at once.
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for other requests are left to super.
        if (requestCode != PICK_IMAGE)
            return;
        StickerPack pack = ApplicationLoader.currentStickerPack;
        // A cancel, an empty result or no current pack skips the sticker, but finish below still
        // runs.
        if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null && pack != null) {
            try {
                addSticker(pack, data.getData());
            } catch (IOException e) {
                Log.e(TAG, "could not make a sticker from " + data.getData(), e);
                LanguageHelper.showToast(getString(R.string.edit_image_failed));
            }
        }
        finish();
    }

    private void addSticker(StickerPack pack, Uri imageUri) throws IOException {
        Bitmap image = decodeImage(imageUri);
        // decodeStream returns null for data it cannot decode; turning that into an IOException
        // gives the same toast as a read failure.
        if (image == null)
            throw new IOException("not an image");
        Bitmap sticker = fitToSquare(image, STICKER_SIZE);
        // The source is no longer needed once it is drawn into the square copy, so its pixel
        // memory is freed before the files are written.
        image.recycle();

        File folder = new File(getFilesDir(), "stickers_asset/" + pack.identifier);
        // The result is not checked. If the folder is missing, the FileOutputStream in save throws
        // and the IOException path runs.
        folder.mkdirs();
        // The name is the current time in milliseconds as digits, followed by ".webp".
        String fileName = System.currentTimeMillis() + ".webp";
        File stickerFile = new File(folder, fileName);
        save(sticker, Bitmap.CompressFormat.WEBP, stickerFile);

        // Decided before anything is added to the pack: only a pack with an empty or null tray
        // name gets a tray, and later stickers keep it.
        boolean makeTray = TextUtils.isEmpty(pack.trayImageFile);
        if (makeTray) {
            // Scaled with filtering from the finished 512 square, so the tray is the sticker
            // reduced to 96x96.
            Bitmap tray = Bitmap.createScaledBitmap(sticker, TRAY_SIZE, TRAY_SIZE, true);
            save(tray, Bitmap.CompressFormat.PNG, new File(folder, TRAY_FILE));
            tray.recycle();
        }
        sticker.recycle();

        List<String> emojis = new ArrayList<>();
        emojis.add(DEFAULT_EMOJI);
        // The recorded size is the byte length of the file after save has closed it.
        Sticker newSticker = new Sticker(fileName, emojis, stickerFile.length());

        // The pack is the one in ApplicationLoader.stickerPacks, which is saved with it.
        pack.getStickers().add(newSticker);
        // The pack is changed only after both files are written, so an exception earlier leaves
        // the pack object as it was.
        if (makeTray)
            pack.trayImageFile = TRAY_FILE;
        // Writes the full list of the user's packs, not just this one.
        Hawk.put("myStickerPacks", ApplicationLoader.stickerPacks);
    }

    /**
     * Decodes the picked image, sampled down by powers of two while it stays at least the sticker
     * size, so large photos do not fill the memory.
     */
    private Bitmap decodeImage(Uri imageUri) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // The first pass reads only the dimensions into outWidth and outHeight, with no pixels.
        bounds.inJustDecodeBounds = true;
        InputStream in = getContentResolver().openInputStream(imageUri);
        try {
            BitmapFactory.decodeStream(in, null, bounds);
        } finally {
            in.close();
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        // Example for 3000x2000: halves are 1500x1000, both at least 512, so the size becomes 2.
        // Quarters are 750x500, and 500 is below 512, so it stops at 2 and decodes about
        // 1500x1000. Images under 1024 on a side stay at 1.
        while (bounds.outWidth / (options.inSampleSize * 2) >= STICKER_SIZE
                && bounds.outHeight / (options.inSampleSize * 2) >= STICKER_SIZE)
            options.inSampleSize *= 2;
        in = getContentResolver().openInputStream(imageUri);
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
    }

    /**
     * Scales the image to fit a size x size square and centres it on a transparent canvas.
     */
    private static Bitmap fitToSquare(Bitmap image, int size) {
        // Example for 1500x1000: scale is min(0.341, 0.512) = 0.341, giving 512x341, with left 0
        // and top about 85. Smaller images are enlarged; 256x256 gets scale 2.
        float scale = Math.min((float) size / image.getWidth(), (float) size / image.getHeight());
        float width = image.getWidth() * scale;
        float height = image.getHeight() * scale;
        float left = (size - width) / 2;
        float top = (size - height) / 2;
        Bitmap result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        // A null source rect draws the whole bitmap into the destination rect. Pixels outside it
        // stay transparent, and the filter flag smooths the scaling.
        canvas.drawBitmap(image, null, new RectF(left, top, left + width, top + height), new Paint(Paint.FILTER_BITMAP_FLAG));
        return result;
    }

    private static void save(Bitmap bitmap, Bitmap.CompressFormat format, File file) throws IOException {
        FileOutputStream out = new FileOutputStream(file);
        try {
            // PNG is lossless, so its quality value has no effect; WebP is written at quality 80.
            bitmap.compress(format, format == Bitmap.CompressFormat.PNG ? 100 : 80, out);
        } finally {
            // The stream is closed even when compress throws.
            out.close();
        }
    }
}
