/*
 * Loads images through Glide for the ImageLib facade. init builds Glide's global instance with a
 * disk cache sized in megabytes. request turns one SingleConfig into RequestOptions for caching,
 * then hands it to a GIF, file or drawable loader chosen by the config's flags. Each loader picks
 * one image source by a fixed priority, applies the options and delivers the result to the
 * config's target or, for files, only to its listener. The pause, resume and cache-clearing
 * methods act on Glide through the context stored in GlobalConfig.
 */
package com.sellario.ImageLib.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.MemoryCategory;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CenterInside;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.engine.cache.ExternalPreferredCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.bumptech.glide.request.transition.Transition;
import com.sellario.ImageLib.config.GlobalConfig;
import com.sellario.ImageLib.config.SingleConfig;

import java.io.File;
import java.util.Map;
import java.util.Set;

import jp.wasabeef.glide.transformations.CropSquareTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class GlideLoader implements ILoader {

    private static final String TAG = GlideLoader.class.getSimpleName();

    /**
     * Multiplies the size by 1024 twice to turn megabytes into bytes, so 250 gives 262,144,000;
     * the int product overflows from 2048 upward. With internal true the cache lives in
     * app-private storage; otherwise external storage is preferred when available.
     */
    @Override
    public void init(Context context, int imageCacheSize, boolean internal) {
        GlideBuilder builder = new GlideBuilder();
        if (internal)
            builder.setDiskCache(new InternalCacheDiskCacheFactory(context, imageCacheSize * 1024 * 1024));
        else {
            builder.setDiskCache(new ExternalPreferredCacheDiskCacheFactory(context, imageCacheSize * 1024 * 1024));
        }
        // Glide.init must run before Glide.get creates the singleton, so the memory category is
        // set on the instance built from this builder; HIGH enlarges the memory caches beyond
        // Glide's default.
        Glide.init(context, builder);
        Glide.get(context).setMemoryCategory(MemoryCategory.HIGH);
    }

    @Override
    public void request(final SingleConfig config) {
        // Errors while building the request are printed and reported to the config's listener,
        // when one is set.
        try {
            // Only cache behaviour is set here; each loader below adds its own settings to these
            // same options before applying them.
            RequestOptions options = new RequestOptions();
            options.skipMemoryCache(config.isSkipMemoryCache());
            // Skipping the disk cache stores nothing on disk; otherwise AUTOMATIC lets Glide
            // choose whether to keep the source data or the decoded result.
            if (config.isSkipDiskCache())
                options.diskCacheStrategy(DiskCacheStrategy.NONE);
            else {
                options.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
            }
            // The gif flag wins over asFile, and when neither is set the image is loaded as a
            // Drawable.
            if (config.isGif()) {
                loadAsGif(options, config);
            } else if (config.isAsFile()) {
                loadAsFile(options, config);
            } else
                loadAsDrawable(options, config);
        } catch (Exception e) {
            e.printStackTrace();
            if (config.getListener() != null)
                config.getListener().onLoadFailed(e.getMessage());
        }
    }

    /**
     * Loads an animated GIF into the config's target, taking the first of: URL with headers, plain
     * URL, File, file path, positive resource ID. Only the cache options apply here, with no
     * placeholder, shape or listener.
     */
    private void loadAsGif(RequestOptions options, SingleConfig config) {
        RequestBuilder<GifDrawable> builder = Glide.with(config.getContext()).asGif();
        // Headers apply only to a non-empty URL; each map entry becomes one request header,
        // wrapped with the URL in a GlideUrl.
        if (config.getHeaders() != null && !TextUtils.isEmpty(config.getUrl())) {
            Set<Map.Entry<String, String>> entries = config.getHeaders().entrySet();
            LazyHeaders.Builder hBuilder = new LazyHeaders.Builder();
            for (Map.Entry<String, String> entry : entries) {
                hBuilder.addHeader(entry.getKey(), entry.getValue());
            }
            builder.load(new GlideUrl(config.getUrl(), hBuilder.build()));
        } else if (!TextUtils.isEmpty(config.getUrl())) {
            builder.load(config.getUrl());
        } else if (config.getFile() != null) {
            builder.load(config.getFile());
        } else if (!TextUtils.isEmpty(config.getFilePath())) {
            builder.load(new File(config.getFilePath()));
        } else if (config.getResId() > 0) {
            builder.load(config.getResId());
        }
        builder.apply(options).into(config.getTarget());
    }

    /**
     * Fetches the image as a File and reports only through the config's listener; the target
     * receives the file but does nothing with it.
     */
    private void loadAsFile(RequestOptions options, SingleConfig config) {
        RequestBuilder<File> builder = Glide.with(config.getContext()).asFile();
        if (config.getHeaders() != null && !TextUtils.isEmpty(config.getUrl())) {
            Set<Map.Entry<String, String>> entries = config.getHeaders().entrySet();
            LazyHeaders.Builder hBuilder = new LazyHeaders.Builder();
            for (Map.Entry<String, String> entry : entries) {
                hBuilder.addHeader(entry.getKey(), entry.getValue());
            }
            builder.load(new GlideUrl(config.getUrl(), hBuilder.build()));
        } else if (config.getUri() != null) {
            builder.load(config.getUri());
        } else if (!TextUtils.isEmpty(config.getUrl()) && TextUtils.isEmpty(config.getThumbnailUrl())) {
            builder.load(config.getUrl());
        } else if (config.getFile() != null) {
            builder.load(config.getFile());
        } else if (!TextUtils.isEmpty(config.getFilePath())) {
            builder.load(new File(config.getFilePath()));
        } else if (!TextUtils.isEmpty(config.getAssertspath())) {
            builder.load(config.getAssertspath());
        } else if (config.getResId() > 0) {
            builder.load(config.getResId());
        } else if (config.getBitmap() != null) {
            builder.load(config.getBitmap());
        } else if (!TextUtils.isEmpty(config.getThumbnailUrl())) {
            builder.load(config.getUrl()).thumbnail(Glide.with(config.getContext()).asFile().load(config.getThumbnailUrl()));
        } else if (config.getDrawable() != null) {
            builder.load(config.getDrawable());
        }
        // Both callbacks return false so Glide still goes on to notify the target after the
        // listener.
        builder.apply(options)
                .addListener(new RequestListener<File>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<File> target, boolean isFirstResource) {
                        if (config.getListener() != null)
                            config.getListener().onLoadFailed(e.getMessage());
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(File resource, Object model, Target<File> target, DataSource dataSource, boolean isFirstResource) {
                        if (config.getListener() != null)
                            config.getListener().onResourceReady(resource);
                        return false;
                    }
                })
                .into(new SimpleTarget<File>() {
                    @Override
                    public void onResourceReady(File resource, Transition<? super File> transition) {
                    }
                });
    }

    /**
     * Loads into the config's target as a Drawable, trying sources in the same priority as
     * loadAsFile, and adds placeholder, error image, cross-fade, scaling, shape, fixed size and
     * listener to the options.
     */
    private void loadAsDrawable(RequestOptions options, final SingleConfig config) {
        RequestBuilder<Drawable> builder = Glide.with(config.getContext()).asDrawable();
        if (config.getHeaders() != null && !TextUtils.isEmpty(config.getUrl())) {
            Set<Map.Entry<String, String>> entries = config.getHeaders().entrySet();
            LazyHeaders.Builder hBuilder = new LazyHeaders.Builder();
            for (Map.Entry<String, String> entry : entries) {
                hBuilder.addHeader(entry.getKey(), entry.getValue());
            }
            builder.load(new GlideUrl(config.getUrl(), hBuilder.build()));
        } else if (config.getUri() != null) {
            builder.load(config.getUri());
        } else if (!TextUtils.isEmpty(config.getUrl()) && TextUtils.isEmpty(config.getThumbnailUrl())) {
            builder.load(config.getUrl());
        } else if (config.getFile() != null) {
            builder.load(config.getFile());
        } else if (!TextUtils.isEmpty(config.getFilePath())) {
            builder.load(new File(config.getFilePath()));
        } else if (!TextUtils.isEmpty(config.getAssertspath())) {
            builder.load(config.getAssertspath());
        } else if (config.getResId() > 0) {
            builder.load(config.getResId());
        } else if (config.getBitmap() != null) {
            builder.load(config.getBitmap());
        } else if (!TextUtils.isEmpty(config.getThumbnailUrl())) {
            builder.load(config.getUrl()).thumbnail(Glide.with(config.getContext()).load(config.getThumbnailUrl()));
        } else if (config.getDrawable() != null) {
            builder.load(config.getDrawable());
        }
        // A positive resource ID takes precedence over a drawable, for both the placeholder and
        // the error image.
        if (config.getPlaceHolderResId() > 0)
            options.placeholder(config.getPlaceHolderResId());
        else if (config.getPlaceHolderDrawable() != null)
            options.placeholder(config.getPlaceHolderDrawable());
        if (config.getErrorResId() > 0)
            options.error(config.getErrorResId());
        else if (config.getErrorDrawable() != null)
            options.error(config.getErrorDrawable());
        // dontAnimate turns off Glide's default animation; otherwise a cross-fade is used, with
        // setCrossFadeEnabled fading the previous image out while the new one fades in.
        if (!config.isUseAnim()) {
            options.dontAnimate();
        } else builder.transition(
                DrawableTransitionOptions.withCrossFade(new DrawableCrossFadeFactory.Builder()
                        .setCrossFadeEnabled(true)
                        .build()));

        // scale modes: 1 center crop, 2 fit center, 3 center inside
        Transformation<Bitmap> scale = null;
        // Any other scale mode leaves scale null, so withScale then passes the shape
        // transformation on alone.
        switch (config.getScaleMode()) {
            case 1:
                options.centerCrop();
                scale = new CenterCrop();
                break;
            case 2:
                options.fitCenter();
                scale = new FitCenter();
                break;
            case 3:
                options.centerInside();
                scale = new CenterInside();
                break;
        }
        // shape modes: 0 none, 1 rounded rect, 2 circle, 3 square
        switch (config.getShapeMode()) {
            // Glide keeps one transformation per options, so a later transform call would replace
            // the scale set above; withScale bundles scale and shape to keep both. Mode 0 adds
            // rounded corners of radius 0, which rounds nothing.
            case 0:
                options.transform(withScale(scale, new RoundedCornersTransformation(0, 0, RoundedCornersTransformation.CornerType.ALL)));
                break;
            case 1:
                options.transform(withScale(scale, new RoundedCornersTransformation(config.getRectRoundRadius(), 0, RoundedCornersTransformation.CornerType.ALL)));
                break;
            // circleCrop sets its own transformation, replacing the scale mode chosen above.
            case 2:
                options.circleCrop();
                break;
            case 3:
                options.transform(withScale(scale, new CropSquareTransformation()));
                break;
        }
        // override fixes the decoded size to the given width and height instead of the target
        // view's size.
        if (config.isSetImageSize())
            options.override(config.getoWidth(), config.getoHeight());
        if (config.getListener() != null)
            builder.addListener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    config.getListener().onLoadFailed(e.getMessage());
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    // The drawable path has no file to pass, so the listener receives null here.
                    config.getListener().onResourceReady(null);
                    return false;
                }
            });
        builder.apply(options)
                .into(config.getTarget());
    }

    /**
     * Returns the shape alone when no scale is set, otherwise a MultiTransformation that runs
     * scale first, then shape; for example, center crop followed by a square crop.
     */
    private Transformation<Bitmap> withScale(Transformation<Bitmap> scale, Transformation<Bitmap> shape) {
        if (scale == null)
            return shape;
        return new MultiTransformation<Bitmap>(scale, shape);
    }

    /**
     * Pausing and resuming act on the RequestManager for GlobalConfig.context, which with() sets
     * to the application context; the recursive calls also reach requests of child managers.
     */
    @Override
    public void pause() {
        Glide.with(GlobalConfig.context).pauseRequestsRecursive();
    }

    @Override
    public void resume() {
        Glide.with(GlobalConfig.context).resumeRequestsRecursive();
    }

    @Override
    public void clearDiskCache() {
        // Glide's disk cache must be cleared off the main thread, so the call runs on a new thread
        // and this method returns before clearing finishes.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Glide.get(GlobalConfig.context).clearDiskCache();
            }
        }).start();
    }

    @Override
    public void clearMemoryCache(View v) {
        // Cancels any load into this view and frees the resources it held.
        Glide.with(GlobalConfig.context).clear(v);
    }

    @Override
    public void clearMemory() {
        // Glide requires clearMemory on the main thread; it empties the memory cache and bitmap
        // pool.
        Glide.get(GlobalConfig.context).clearMemory();
    }
}
