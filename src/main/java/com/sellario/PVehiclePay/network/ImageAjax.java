/*
 * Loads a bitmap from an HTTP URL and hands it to an OnImageResultListener, optionally through a
 * disk cache under GlobalValue.USER_FILE_DIR. loadImage first looks for a cache file named after
 * the URL. On a miss it downloads on a ThreadManagerUtils worker. Either way the result reaches
 * the listener through a Handler bound to the caller's thread. Downloaded full-size bitmaps are
 * written back with saveMyBitmap, so later calls hit the cache.
 */
package com.sellario.PVehiclePay.network;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.sellario.CommonUtils.ThreadManagerUtils;
import com.sellario.PVehiclePay.utils.GlobalValue;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class ImageAjax {

    private static ImageAjax inst;

    /**
     * Returns inst when it is set, otherwise a fresh instance; instances hold no fields, so any
     * instance behaves the same.
     */
    public static ImageAjax getInst() {
        if (inst != null) {
            return inst;
        }
        return new ImageAjax();
    }

    /**
     * @param useCache 是否使用本地缓存。如果true，则会先从本地磁盘读取缓存文件，缓存文件不存在才会调用http服务请求下载，下载后再缓存到本地磁盘。
     */
    public void loadImage(final String url, final boolean useCache, final int inSampleSize, final OnImageResultListener listener) {
        // A null url returns at once and the listener is never called.
        if (url == null) {
            return;
        }

        // The no-argument Handler binds to the calling thread's Looper, so loadImage must be
        // called on a thread that has one; the listener then runs there, not on the download
        // thread.
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                Bitmap bitmap = (Bitmap) msg.obj;
                listener.onImageResult(bitmap, url);
            }
        };

        String name = url.replaceAll("http://", "").replaceAll("/", "_").replaceAll(":", "_").replaceAll("\\?", "_");

        final String path = GlobalValue.USER_FILE_DIR + name;
        File file = new File(path);
        // A cache hit is still delivered through the handler, so the listener runs after loadImage
        // returns; a file that fails to decode yields null.
        if (useCache && file.exists()) {
            Bitmap bitmap;
            // An inSampleSize of 0 decodes at full size; 2 halves each dimension.
            if (inSampleSize != 0) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = inSampleSize;
                bitmap = BitmapFactory.decodeFile(path, options);
            } else
                bitmap = BitmapFactory.decodeFile(path);

            Message message = handler.obtainMessage();
            message.obj = bitmap;
            handler.sendMessage(message);
            return;
        }

        ThreadManagerUtils.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    URL src = new URL(url);
                    HttpURLConnection conn = (HttpURLConnection) src.openConnection();
                    // Any status other than 200 sends null without decoding the body.
                    if (conn.getResponseCode() == 200) {
                        Bitmap bitmap;

                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inSampleSize = inSampleSize;

                        if (inSampleSize != 0) {
                            bitmap = BitmapFactory.decodeStream(conn.getInputStream(), null, options);
                        } else {
                            bitmap = BitmapFactory.decodeStream(conn.getInputStream());
                        }

                        // The listener is notified before the disk write, so saving does not delay
                        // the result. Only a full-size bitmap is saved, since a cache hit samples
                        // the file itself.
                        sendMessage(handler, bitmap);

                        if (useCache && bitmap != null && inSampleSize <= 1) {
                            saveMyBitmap(path, bitmap);
                        }
                        conn.disconnect();
                        return;
                    }

                    sendMessage(handler, null);
                    conn.disconnect();
                }
                catch ( OutOfMemoryError e) {
                    sendMessage(handler, null);
                } catch (MalformedURLException e) {
                    sendMessage(handler, null);
                } catch (IOException e) {
                    e.printStackTrace();
                    sendMessage(handler, null);
                }catch (Throwable e)
                {
                    throw e;
                }
            }
        });
    }



    /**
     * Wraps the bitmap, possibly null, in a message whose handleMessage passes it to the listener.
     */
    private void sendMessage(Handler handler, Bitmap bitmap) {
        Message message = handler.obtainMessage();
        message.obj = bitmap;
        handler.sendMessage(message);
    }

    /**
     * Writes the bitmap as PNG, creating or overwriting the file; PNG is lossless, so the quality
     * of 100 has no effect. Exceptions and errors here are printed, not thrown, so the caller is
     * not told whether the file was written.
     */
    public void saveMyBitmap(String filename, Bitmap mBitmap) throws IOException {
        Log.v("OA", "saveMyBitmap:" + filename);
        try {

            File f = new File(filename);
            f.createNewFile();
            FileOutputStream fOut = null;
            try {
                fOut = new FileOutputStream(f);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            try {
                mBitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
                try {
                    fOut.flush();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } finally {
                try {
                    fOut.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } catch (MalformedURLException e1) {
            e1.printStackTrace();
        } catch (Error error) {
            error.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
