/*
 * Starts video playback screens and extracts video thumbnails through one shared, lazily created
 * instance configured by chained setters. A remote http or https path goes through a local caching
 * proxy when downloading is enabled; otherwise the path must name an existing file. Either way,
 * the resulting address reaches the player activity under the "videoUrl" extra. Each playback call
 * stores its path, and the thumbnail extractor reads that stored path, so a playback call must
 * come before a thumbnail request. The proxy is built once, on the first remote play, from the
 * cache directory and file name set at that moment.
 */
package com.sellario.MediaLib.video.play;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.core.app.ActivityOptionsCompat;

import com.danikula.videocache.HttpProxyCacheServer;
import com.danikula.videocache.file.FileNameGenerator;
import com.sellario.MediaLib.utils.CheckNullUtils;

import java.io.File;
import java.util.Hashtable;

public class PlayVideoHelper {
    private final static String TAG = "PlayVideoHelper";

    /**
     * Single shared instance. Every setter returns it, so chained calls all act on the same
     * object.
     */
    private static PlayVideoHelper helper;
    private HttpProxyCacheServer proxy;
    private String videoCacheDir;
    private String videoCacheFileName;
    private String videoPath;
    private boolean isDownloadVideo = false;
    private String videoThumbPath;
    private VideoThumbCallback thumbCallback;

    private PlayVideoHelper() {

    }

    /**
     * Double-checked lock. The outer check avoids locking once the instance exists, and the inner
     * check stops two threads that both saw null from each building an instance.
     */
    public static PlayVideoHelper getHelper() {
        if (helper == null) {
            synchronized (PlayVideoHelper.class) {
                if (helper == null) {
                    helper = new PlayVideoHelper();
                }
            }
        }
        return helper;
    }

    public PlayVideoHelper setDownloadVideo(boolean downloadVideo) {
        isDownloadVideo = downloadVideo;
        return helper;
    }

    public PlayVideoHelper setVideoCacheDir(String videoCacheDir) {
        this.videoCacheDir = videoCacheDir;
        return helper;
    }

    public PlayVideoHelper setVideoCacheFileName(String videoCacheFileName) {
        this.videoCacheFileName = videoCacheFileName;
        return helper;
    }

    public void startPlayVideo(Context context, String videoPath) {
        CheckNullUtils.checkNotNull(videoPath);
        this.videoPath = videoPath;

        Intent intent = new Intent();
        intent.setClass(context, PlayVideoActivity.class);
        // Only an http or https path with downloading enabled goes through the proxy, which serves
        // the stream locally while writing it into the cache directory. That directory must be set
        // first, or the null check throws.
        if ((videoPath.startsWith("http://") || videoPath.startsWith("https://")) && isDownloadVideo) {
            CheckNullUtils.checkNotNull(this.videoCacheDir);
            HttpProxyCacheServer proxy = getProxy(context);
            String proxyUrl = proxy.getProxyUrl(videoPath);
            intent.putExtra("videoUrl", proxyUrl);
        } else {
            // Any other path is treated as a local file. If the file is missing, a toast reports
            // that the video file does not exist and no activity starts.
            File file = new File(videoPath);
            if (!file.exists()) {
                Toast.makeText(context, "视频文件不存在", Toast.LENGTH_LONG).show();
                return;
            }
            intent.putExtra("videoUrl", videoPath);
        }
        context.startActivity(intent);
    }

    /**
     * Opens the second player activity with a shared-element transition from the given view. The
     * context must be an Activity because of the cast below, and the view is matched by the name
     * "share_video".
     */
    public void startPlayVideo(Context context, String videoPath, View view) {
        CheckNullUtils.checkNotNull(videoPath);
        this.videoPath = videoPath;

        Intent intent = new Intent();
        intent.setClass(context, PlayVideoActivity2.class);
        if ((videoPath.startsWith("http://") || videoPath.startsWith("https://")) && isDownloadVideo) {
            CheckNullUtils.checkNotNull(this.videoCacheDir);
            HttpProxyCacheServer proxy = getProxy(context);
            String proxyUrl = proxy.getProxyUrl(videoPath);
            intent.putExtra("videoUrl", proxyUrl);
        } else {
            File file = new File(videoPath);
            if (!file.exists()) {
                Toast.makeText(context, "视频文件不存在", Toast.LENGTH_LONG).show();
                return;
            }
            intent.putExtra("videoUrl", videoPath);
        }
        ActivityOptionsCompat options = ActivityOptionsCompat
                .makeSceneTransitionAnimation((Activity) context, view, "share_video");
        // Passes the thumbnail path from setVideoThumbPath, which is null if it was never set.
        intent.putExtra("VideoThumbPath", getVideoThumbPath());
        context.startActivity(intent, options.toBundle());
    }

    /**
     * Returns the cached proxy, building it on first use. Later changes to the cache directory or
     * file name do not affect a proxy that already exists.
     */
    private HttpProxyCacheServer getProxy(Context context) {
        HttpProxyCacheServer temp = proxy;
        if (temp == null) {
            temp = proxy = newProxy(context);
        }
        return temp;
    }

    private HttpProxyCacheServer newProxy(Context context) {
        // The cache is capped at 1024 × 1024 × 1024 bytes, which is 1 GiB.
        return new HttpProxyCacheServer.Builder(context.getApplicationContext())
                .cacheDirectory(new File(videoCacheDir))
                .fileNameGenerator(new MyFileNameGenerator())
                .maxCacheSize(1024 * 1024 * 1024)
                .build();
    }

    public String getVideoThumbPath() {
        return videoThumbPath;
    }

    public PlayVideoHelper setVideoThumbPath(String videoThumbPath) {
        this.videoThumbPath = videoThumbPath;
        return helper;
    }

    private class MyFileNameGenerator implements FileNameGenerator{

        @Override
        public String generate(String url) {
            // Takes the text after the last slash, so a URL ending in "/v/clip.mp4" yields
            // "clip.mp4". A non-empty videoCacheFileName replaces that name for every URL.
            String fileName = url.substring(url.lastIndexOf("/") + 1);
            if (!TextUtils.isEmpty(videoCacheFileName)) {
                fileName = videoCacheFileName;
            }
            return fileName;
        }
    }

    /**
     * Decodes a frame on a new background thread from the path stored by the last playback call,
     * so the callback runs off the main thread. Exceptions are only printed, and the callback is
     * skipped when the failure happens before it.
     */
    public void getVideoThumb(VideoThumbCallback thumbCallback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                MediaMetadataRetriever media = new MediaMetadataRetriever();
                try {
                    if (videoPath.startsWith("http://") ||
                            videoPath.startsWith("https://") ||
                            videoPath.startsWith("widevine://")) {
                        // Network schemes use the overload that takes request headers, here an
                        // empty map; plain paths use the file overload.
                        media.setDataSource(videoPath, new Hashtable<String, String>());
                    } else {
                        media.setDataSource(videoPath);
                    }
                    Bitmap frameAtTime = media.getFrameAtTime();
                    if (thumbCallback != null) {
                        thumbCallback.onSuccess(frameAtTime);
                    }
                    Log.d(TAG, "getVideoThumb width["+ frameAtTime.getWidth() +"] Height["+ frameAtTime.getHeight() +"]");
                } catch (Exception e) {
                    e.printStackTrace();

                } finally {
                    // The retriever is released in every case. Its own catch keeps a release
                    // failure from escaping the thread.
                    try {
                        media.release();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    public interface VideoThumbCallback {
       void onSuccess(Bitmap bitmap);
    }
}
