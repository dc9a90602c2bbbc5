/*
 * Writes a noisy 2600x1000 JPEG that is larger than 500 KB, after ImageLoader has been initialised
 * with the application. It then compresses the JPEG with ImgCompressEngine set up as the app's
 * view model calls it. The output must land in GlobalValue.IMAGE_CACHE_PATH at half the size in
 * each dimension, 1300x500.
 */
package com.sellario.ImageLib.compress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.sellario.ImageLib.loader.ImageLoader;
import com.sellario.PVehiclePay.utils.GlobalValue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Random;

/**
 * The compression the refund screens run on a picked photo before uploading it.
 */
@RunWith(RobolectricTestRunner.class)
public class ImgCompressEngineTest {

    @Test
    public void compressesAPhotoIntoItsTargetDir() throws Exception {
        ImageLoader.getHelper().init(RuntimeEnvironment.getApplication());
        // A 2600x1000 photo of noise, well over the 500 KB below which photos go as they are.
        int[] pixels = new int[2600 * 1000];
        // A fixed seed of 1 gives the same noise on every run, so the size check on the input file
        // is repeatable.
        Random random = new Random(1);
        for (int i = 0; i < pixels.length; i++) {
            // Each pixel gets a random RGB value with full alpha. Noise compresses poorly, which
            // keeps the JPEG above the threshold.
            pixels[i] = 0xFF000000 | random.nextInt(0x1000000);
        }
        File photo = File.createTempFile("photo", ".jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(pixels, 2600, 1000, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // This checks that the input really exceeds 500 * 1024 bytes, matching the 500 passed to
        // setmLeastCompressSize, so the compression cannot be skipped.
        assertTrue(photo.length() > 500 * 1024);

        // As AddOrEditVehicleInfoViewModel calls it.
        File compressed = ImgCompressEngine.with()
                .load(photo.getAbsolutePath())
                .setFocusAlpha(true)
                .setmTargetDir(GlobalValue.IMAGE_CACHE_PATH)
                .setmLeastCompressSize(500)
                .build()
                .syncCompress();

        // Canonical files compare the real directories, so relative parts of the path or links do
        // not cause a mismatch.
        assertEquals(new File(GlobalValue.IMAGE_CACHE_PATH).getCanonicalFile(), compressed.getParentFile().getCanonicalFile());
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // inJustDecodeBounds reads only the image's size into outWidth and outHeight, without
        // decoding pixels.
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(compressed.getAbsolutePath(), bounds);
        // 2600x1000 must become 1300x500, which is each side halved.
        assertEquals(1300, bounds.outWidth);
        assertEquals(500, bounds.outHeight);
    }
}
