/*
 * Describes one image-load request: the source (url, file, path, resource, drawable, asset, uri or
 * bitmap), the target view, shape, scaling, placeholders, headers and cache flags. Callers fill a
 * ConfigBuilder with chained setters and finish with into or asFile. Either call creates an
 * unchangeable SingleConfig and hands it to the shared loader from GlobalConfig.getLoader(). The
 * builder also works out isGif from the file extension of whichever source was set most recently,
 * and the loader reads all settings back through the getters.
 */
package com.sellario.ImageLib.config;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import com.sellario.ImageLib.loader.ImageLoadListener;

import java.io.File;
import java.util.Map;

public class SingleConfig {
    private final ImageLoadListener listener;
    private final Bitmap bitmap;
    /**
     * True when the last source set by the builder ends in ".gif", ignoring case, or when asGif
     * was called after it.
     */
    private final boolean isGif;
    private final Drawable drawable;
    private final int errorResId;
    private final int placeHolderResId;
    private final ImageView target;
    private final int shapeMode;
    private final int scaleMode;
    private final String url;
    private final int resId;
    private final String assertspath;
    private final Uri uri;
    private final File file;
    private final String filePath;
    private final String thumbnailUrl;
    private final boolean ignoreCertificateVerify;
    /**
     * oWidth and oHeight are meaningful only when isSetImageSize is true, since override sets all
     * three together.
     */
    private final int oWidth;
    private final int oHeight;
    //圆角边
    private int rectRoundRadius;
    /**
     * Not final because getContext may replace a null value with the global context.
     */
    private Context context;
    private boolean isSetImageSize = false;
    private final Map<String, String> headers;
    private final Drawable placeHolderDrawable;
    private final Drawable errorDrawable;
    private boolean isUseAnim = false;
    private boolean skipMemoryCache = false;
    private boolean asFile = false;
    private boolean skipDiskCache = false;

    /**
     * Private, so instances come only from ConfigBuilder.into or asFile, which copy the builder's
     * state at that moment.
     */
    private SingleConfig(ConfigBuilder builder) {
        this.context = builder.context;
        this.url = builder.url;
        this.thumbnailUrl = builder.thumbnailUrl;
        this.filePath = builder.filePath;
        this.file = builder.file;
        this.resId = builder.resId;
        this.assertspath = builder.assertspath;
        this.ignoreCertificateVerify = builder.ignoreCertificateVerify;
        this.target = builder.target;
        this.oWidth = builder.oWidth;
        this.oHeight = builder.oHeight;
        this.shapeMode = builder.shapeMode;
        // Example: rectRoundCorner(12) followed by asCircle() leaves shapeMode OVAL, so the radius
        // stays 0 here.
        if (this.shapeMode == ShapeMode.RECT_ROUND) {
            this.rectRoundRadius = builder.rectRoundRadius;
        }
        this.scaleMode = builder.scaleMode;
        this.placeHolderResId = builder.placeHolderResId;
        this.bitmap = builder.bitmap;
        this.isGif = builder.isGif;
        this.errorResId = builder.errorResId;
        this.isSetImageSize = builder.isSetImageSize;
        this.listener = builder.listener;
        this.headers = builder.headers;
        this.placeHolderDrawable = builder.placeHolderDrawable;
        this.errorDrawable = builder.errorDrawable;
        this.isUseAnim = builder.isUseAnim;
        this.skipMemoryCache = builder.skipMemoryCache;
        this.uri = builder.uri;
        this.drawable = builder.drawable;
        this.asFile = builder.asFile;
        this.skipDiskCache = builder.skipDiskCache;
    }

    public boolean isSkipDiskCache() {
        return skipDiskCache;
    }

    public boolean isAsFile() {
        return asFile;
    }

    public ImageLoadListener getListener() {
        return listener;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public Context getContext() {
        // A null builder context falls back to GlobalConfig.context, which is then kept for later
        // calls.
        if (context == null) {
            context = GlobalConfig.context;
        }
        return context;
    }

    public int getErrorResId() {
        return errorResId;
    }

    public String getFilePath() {
        return filePath;
    }

    public File getFile() {
        return file;
    }

    public int getPlaceHolderResId() {
        return placeHolderResId;
    }

    public int getRectRoundRadius() {
        return rectRoundRadius;
    }

    public int getResId() {
        return resId;
    }

    public String getAssertspath() {
        return assertspath;
    }

    public int getScaleMode() {
        return scaleMode;
    }

    public int getShapeMode() {
        return shapeMode;
    }

    public ImageView getTarget() {
        return target;
    }

    public String getUrl() {
        return url;
    }

    public int getoWidth() {
        return oWidth;
    }

    public int getoHeight() {
        return oHeight;
    }

    public boolean isIgnoreCertificateVerify() {
        return ignoreCertificateVerify;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    private void show() {
        // Called only by the builder's terminal methods; the shared loader performs the actual
        // load from this config.
        GlobalConfig.getLoader().request(this);
    }

    public boolean isGif() {
        return isGif;
    }

    public boolean isSetImageSize() {
        return isSetImageSize;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public Drawable getPlaceHolderDrawable() {
        return placeHolderDrawable;
    }

    public Drawable getErrorDrawable() {
        return errorDrawable;
    }

    public boolean isUseAnim() {
        return isUseAnim;
    }

    public boolean isSkipMemoryCache() {
        return skipMemoryCache;
    }

    public Uri getUri() {
        return uri;
    }

    public Drawable getDrawable() {
        return drawable;
    }

    /**
     * Setters return the builder for chaining; into and asFile return void and fire the request at
     * once, so they must come last. Each terminal call builds a new SingleConfig, so calling one
     * twice issues two requests.
     */
    public static class ConfigBuilder {
        private final Context context;
        private String url;
        private String thumbnailUrl;
        private String filePath;
        private File file;
        /**
         * Copied from GlobalConfig when the builder is created and cannot be changed per request.
         */
        private final boolean ignoreCertificateVerify = GlobalConfig.ignoreCertificateVerify;
        private boolean isGif = false;
        private boolean isSetImageSize = false;
        //请求头
        private Map<String, String> headers;
        //占位图和加载失败图
        private int placeHolderResId;
        private Drawable placeHolderDrawable;
        private int errorResId;
        private Drawable errorDrawable;

        /*需要加载到的本地资源*/
        private int resId;
        private Drawable drawable;
        private String assertspath;
        private Uri uri;

        //需要加载图片的载体ImageView
        private ImageView target;

        //缩放策略
        private int scaleMode;

        //圆角边(切割成圆形用到的变量)
        private int shapeMode;
        private int rectRoundRadius;

        //强制Bitmap的宽和高
        private int oWidth;
        private int oHeight;

        //动画
        private boolean isUseAnim = false;
        //skip the memory cache？
        private boolean skipMemoryCache = false;
        //skip the disk cache？
        private boolean skipDiskCache = false;
        //return the file ?
        private boolean asFile = false;
        /**
         * load listener
         */
        private ImageLoadListener listener;
        /**
         * from load the bitmap
         */
        private Bitmap bitmap;

        public ConfigBuilder(Context context) {
            this.context = context;
        }

        public ConfigBuilder addListener(ImageLoadListener listener) {
            this.listener = listener;
            return this;
        }

        public ConfigBuilder thumbnail(String thumbnailUrl) {
            this.thumbnailUrl = thumbnailUrl;
            // isGif is overwritten by each source call, so order matters:
            // url("a.gif").thumbnail("b.jpg") ends with isGif false.
            isGif = isGifLoad(this.thumbnailUrl);
            return this;
        }

        public ConfigBuilder error(int errorId) {
            this.errorResId = errorId;
            return this;
        }

        public ConfigBuilder error(Drawable errorDrawable) {
            this.errorDrawable = errorDrawable;
            return this;
        }

        public ConfigBuilder url(String url) {
            this.url = url;
            isGif = isGifLoad(this.url);
            return this;
        }

        public ConfigBuilder file(String filePath) {
            this.filePath = filePath;
            isGif = isGifLoad(this.filePath);
            return this;
        }

        public ConfigBuilder file(File file) {
            this.file = file;
            // The File must not be null because its absolute path is read at once to decide isGif.
            isGif = isGifLoad(this.file.getAbsolutePath());
            return this;
        }

        public ConfigBuilder drawable(int resId) {
            this.resId = resId;
            return this;
        }

        public ConfigBuilder drawable(Drawable drawable) {
            this.drawable = drawable;
            return this;
        }

        public ConfigBuilder asserts(String assertspath) {
            this.assertspath = assertspath;
            isGif = isGifLoad(this.assertspath);
            return this;
        }

        //强制按GIF加载
        public ConfigBuilder asGif() {
            // A later url, file, asserts, uri or thumbnail call recomputes isGif and can undo
            // this, so call it after setting the source.
            isGif = true;
            return this;
        }

        public void into(ImageView target) {
            // The target is stored before building so that the new config carries it.
            this.target = target;
            new SingleConfig(this).show();
        }

        public ConfigBuilder bitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
            return this;
        }

        public ConfigBuilder override(int width, int height) {
            this.oWidth = width;
            this.oHeight = height;
            // The flag lets the loader tell an explicit size apart from the default zero width and
            // height.
            this.isSetImageSize = true;
            return this;
        }

        public ConfigBuilder placeHolder(int placeHolderResId) {
            this.placeHolderResId = placeHolderResId;
            return this;
        }

        public ConfigBuilder placeHolder(Drawable placeHolderDrawable) {
            this.placeHolderDrawable = placeHolderDrawable;
            return this;
        }

        public ConfigBuilder asCircle() {
            shapeMode = ShapeMode.OVAL;
            return this;
        }

        public ConfigBuilder rectRoundCorner(int round) {
            this.rectRoundRadius = round;
            // A later asCircle or asSquare replaces the shape, and the radius is then dropped when
            // the config is built.
            shapeMode = ShapeMode.RECT_ROUND;
            return this;
        }

        public ConfigBuilder asSquare() {
            shapeMode = ShapeMode.SQUARE;
            return this;
        }

        public ConfigBuilder scale(int scaleMode) {
            this.scaleMode = scaleMode;
            return this;
        }

        public ConfigBuilder dontAnimate() {
            this.isUseAnim = false;
            return this;
        }


        public ConfigBuilder setHeaders(Map<String, String> headers) {
            this.headers = headers;
            return this;
        }

        public ConfigBuilder setSkipMemoryCache(boolean skipMemoryCache) {
            this.skipMemoryCache = skipMemoryCache;
            return this;
        }

        public ConfigBuilder uri(Uri uri) {
            this.uri = uri;
            // The Uri must not be null; only its path part is checked, and a null or empty path
            // gives isGif false.
            isGif = isGifLoad(this.uri.getPath());
            return this;
        }

        /**
         * return type is File
         */
        public void asFile() {
            // Requests the result as a file and fires the request immediately; the target stays
            // null unless it was set before.
            this.asFile = true;
            new SingleConfig(this).show();
        }


        public ConfigBuilder setSkipDiskCache(boolean skipDiskCache) {
            this.skipDiskCache = skipDiskCache;
            return this;
        }
    }

    /**
     * Compares the text after the last dot with "gif", ignoring case. "x/IMG.GIF" gives "GIF",
     * which is true. "a.gif?x=1" gives "gif?x=1", which is false. With no dot, lastIndexOf returns
     * -1, so the whole string is compared.
     */
    private static boolean isGifLoad(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String suffix = url.substring(url.lastIndexOf(".") + 1);
        return "gif".equalsIgnoreCase(suffix);
    }
}
