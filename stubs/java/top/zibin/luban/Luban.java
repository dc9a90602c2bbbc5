// Stand-in for Luban 1.1 (top.zibin.luban), the image compressor, which is not served.
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Compresses images: each image larger than the ignoreBy size is read at a reduced size
 * (BitmapFactory inSampleSize, halved while the longer side stays at least MAX_SIDE pixels),
 * turned upright from its EXIF orientation and written again as JPEG (PNG with focusAlpha, which
 * keeps transparency) into the target folder.
 */
public class Luban {

    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 60;

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private final List<File> files = new ArrayList<>();
        private int ignoreSize = 100;
        private boolean focusAlpha;
        private String targetDir;
        private OnCompressListener compressListener;
        private OnRenameListener renameListener;

        Builder(Context context) {
            this.context = context;
        }

        public Builder load(String path) {
            files.add(new File(path));
            return this;
        }

        public Builder load(File file) {
            files.add(file);
            return this;
        }

        /**
         * Images of at most this many KB are handed back as they are.
         */
        public Builder ignoreBy(int size) {
            this.ignoreSize = size;
            return this;
        }

        public Builder setFocusAlpha(boolean focusAlpha) {
            this.focusAlpha = focusAlpha;
            return this;
        }

        public Builder setTargetDir(String targetDir) {
            this.targetDir = targetDir;
            return this;
        }

        public Builder setCompressListener(OnCompressListener listener) {
            this.compressListener = listener;
            return this;
        }

        public Builder setRenameListener(OnRenameListener listener) {
            this.renameListener = listener;
            return this;
        }

        /**
         * Compresses every loaded image on the calling thread and gives the results in load order.
         */
        public List<File> get() throws IOException {
            List<File> results = new ArrayList<>();
            for (File file : files) {
                results.add(compress(file));
            }
            return results;
        }

        /**
         * Compresses every loaded image on a background thread. The listener hears onStart and
         * then onSuccess or onError for each image, on the main thread.
         */
        public void launch() {
            final Handler handler = new Handler(Looper.getMainLooper());
            new Thread(new Runnable() {
                @Override
                public void run() {
                    for (final File file : files) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (compressListener != null) {
                                    compressListener.onStart();
                                }
                            }
                        });
                        try {
                            final File result = compress(file);
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (compressListener != null) {
                                        compressListener.onSuccess(result);
                                    }
                                }
                            });
                        } catch (final Exception e) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (compressListener != null) {
                                        compressListener.onError(e);
                                    }
                                }
                            });
                        }
                    }
                }
            }).start();
        }

        private File compress(File file) throws IOException {
            if (!file.exists()) {
                throw new IOException("file not found: " + file.getAbsolutePath());
            }
            if (file.length() <= ignoreSize * 1024L) {
                return file;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getAbsolutePath(), options);
            // Not an image BitmapFactory can read: handed back as it is.
            if (options.outWidth <= 0 || options.outHeight <= 0) {
                return file;
            }
            int longSide = Math.max(options.outWidth, options.outHeight);
            int sampleSize = 1;
            // The sample size doubles while half the longer side is still at least MAX_SIDE
            // pixels, so a 4000 px side gives 2 (decoded at 2000 px), since 4000 / 4 = 1000 falls
            // under 1280. Luban itself instead picks the size from the ratio of the short to the
            // long side together with fixed length steps.
            while (longSide / (sampleSize * 2) >= MAX_SIDE) {
                sampleSize *= 2;
            }
            options = new BitmapFactory.Options();
            options.inSampleSize = sampleSize;
            Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
            if (bitmap == null) {
                throw new IOException("cannot decode " + file.getAbsolutePath());
            }
            int degree = readDegree(file);
            if (degree != 0) {
                Matrix matrix = new Matrix();
                matrix.postRotate(degree);
                Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                if (rotated != bitmap) {
                    bitmap.recycle();
                    bitmap = rotated;
                }
            }

            File outFile = outputFile(file);
            FileOutputStream out = new FileOutputStream(outFile);
            try {
                bitmap.compress(focusAlpha ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, QUALITY, out);
            } finally {
                out.close();
                bitmap.recycle();
            }
            return outFile;
        }

        private File outputFile(File source) throws IOException {
            File dir = TextUtils.isEmpty(targetDir) ? new File(context.getCacheDir(), "luban_disk_cache") : new File(targetDir);
            if (!dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir.getAbsolutePath());
            }
            String name = renameListener != null ? renameListener.rename(source.getAbsolutePath()) : null;
            if (TextUtils.isEmpty(name)) {
                name = System.currentTimeMillis() + "" + new Random().nextInt(1000) + (focusAlpha ? ".png" : ".jpg");
            }
            return new File(dir, name);
        }

        private static int readDegree(File file) {
            try {
                int orientation = new ExifInterface(file.getAbsolutePath())
                        .getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                switch (orientation) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        return 90;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        return 180;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        return 270;
                    default:
                        return 0;
                }
            } catch (IOException e) {
                // No readable EXIF data (e.g. a PNG): the image is taken as upright.
                return 0;
            }
        }
    }
}
