// Stand-in for the hzw Androids utilities (cn.forward.androids.utils), which are not served.
package cn.forward.androids.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.DisplayMetrics;

import java.io.File;

public class ImageUtils {

    /**
     * Reads the image at path, reduced (inSampleSize) so that its longer side is less than twice
     * the longer side of the screen. Gives null if the file is not a readable image.
     */
    public static Bitmap createBitmapFromPath(String path, Context context) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int screenSide = Math.max(metrics.widthPixels, metrics.heightPixels);
        int imageSide = Math.max(options.outWidth, options.outHeight);
        int sampleSize = 1;
        while (imageSide / (sampleSize * 2) >= screenSide) {
            sampleSize *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Enters the image file at path into the media store so that galleries list it at once.
     * Gives the new entry's uri, or null if the store did not take it.
     */
    public static Uri addImage(ContentResolver cr, String path) {
        File file = new File(path);
        String name = file.getName();
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, name);
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        values.put(MediaStore.Images.Media.MIME_TYPE, name.toLowerCase().endsWith(".png") ? "image/png" : "image/jpeg");
        values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
        values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
        values.put(MediaStore.Images.Media.SIZE, file.length());
        try {
            return cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } catch (IllegalArgumentException e) {
            // Under scoped storage (Android 10 on) the store refuses a file path (_data).
            return null;
        }
    }
}
