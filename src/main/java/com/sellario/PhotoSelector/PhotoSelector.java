package com.sellario.PhotoSelector;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.webkit.MimeTypeMap;

import com.sellario.CommonUtils.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Picks images from the device's gallery through the system picker:
 * PhotoSelector.from(activity).choose(...)...forResult(requestCode) starts it, and in
 * onActivityResult obtainPathResult(data) gives the picked images as local file paths.
 */
public final class PhotoSelector {

    private static final String TAG = "PhotoSelector";
    private static final String CACHE_DIR = "PhotoSelector";

    /**
     * The maxSelectable of the last forResult. The system picker cannot enforce a limit, so
     * obtainPathResult drops what is over it.
     */
    static int maxSelectable = 1;

    private PhotoSelector() {
    }

    public static SelectionCreator from(Activity activity) {
        return new SelectionCreator(activity);
    }

    /**
     * Local file paths of the images in a picker result, at most maxSelectable of them. Content
     * uris are copied into the app's cache dir, as their files can't be read by path.
     */
    public static List<String> obtainPathResult(Intent data) {
        List<Uri> uris = new ArrayList<>();
        ClipData clipData = data.getClipData();
        if (clipData != null) {
            for (int i = 0; i < clipData.getItemCount(); i++) {
                uris.add(clipData.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        Context context = Utils.getApp();
        List<String> paths = new ArrayList<>();
        for (int i = 0; i < uris.size() && paths.size() < maxSelectable; i++) {
            String path = toLocalPath(context, uris.get(i), i);
            if (path != null) {
                paths.add(path);
            }
        }
        return paths;
    }

    /**
     * A file uri gives its path; anything else is copied into the cache dir. Returns null when the
     * uri can't be read.
     */
    private static String toLocalPath(Context context, Uri uri, int index) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        // The type only names the copy, so a provider that can't tell it gives a ".jpg".
        String extension = null;
        try {
            extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(context.getContentResolver().getType(uri));
        } catch (RuntimeException ignored) {
        }
        File dir = new File(context.getCacheDir(), CACHE_DIR);
        dir.mkdirs();
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + "_" + index + "." + (extension != null ? extension : "jpg"));
        InputStream in = null;
        OutputStream out = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return file.getAbsolutePath();
        } catch (IOException | RuntimeException e) {
            // e.g. a provider that is gone or a permission that has expired
            Log.e(TAG, "copy " + uri + " failed: " + e.getMessage());
            file.delete();
            return null;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException ignored) {
            }
        }
    }
}
