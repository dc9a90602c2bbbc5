/*
 * Compresses a single image with the Luban library, using settings gathered by a Builder obtained
 * from with(). build() copies those settings into the engine. syncCompress and asynCompress each
 * start a fresh Luban builder from GlobalConfig.context, load the source, apply the size
 * threshold, focusAlpha and target directory, and may fix the output name. syncCompress blocks and
 * returns the first output file, while asynCompress reports through OnCompressListener.
 * GlobalConfig.init must have set the context before with() is called, because the Builder reads
 * it on creation.
 */
package com.sellario.ImageLib.compress;

import android.text.TextUtils;

import com.sellario.ImageLib.config.GlobalConfig;

import java.io.File;
import java.io.IOException;

import top.zibin.luban.Luban;
import top.zibin.luban.OnRenameListener;

public class ImgCompressEngine {
    private final String mTargetDir;
    private final boolean focusAlpha;
    private int mLeastCompressSize = 100;
    private final File srcFile;
    private final String srcPath;
    private final String desFileName;

    /**
     * 图片压缩
     */
    ImgCompressEngine(Builder builder) {
        // Every setting is read from the builder here, so the builder can be changed and built
        // again without altering this engine.
        this.mTargetDir = builder.mTargetDir;
        this.focusAlpha = builder.focusAlpha;
        this.mLeastCompressSize = builder.mLeastCompressSize;
        this.srcFile = builder.srcFile;
        this.srcPath = builder.srcPath;
        this.desFileName = builder.desFileName;

    }

    /**
     * 同步压缩图片，需要运行在异步线程
     */
    public File syncCompress() throws IOException {
        // Each call builds a new Luban request, so calling it twice compresses the source twice.
        final Luban.Builder luban = Luban.with(GlobalConfig.context);
        // A non-empty path takes precedence over a File when both were given; if neither was set,
        // no source is loaded.
        if (!TextUtils.isEmpty(srcPath)) {
            luban.load(srcPath);
        } else if (srcFile != null) {
            luban.load(srcFile);
        }
        // The threshold is the size below which Luban leaves the image uncompressed; the default
        // is 100 unless setmLeastCompressSize changed it.
        luban.ignoreBy(mLeastCompressSize)
                .setFocusAlpha(focusAlpha)
                .setTargetDir(mTargetDir);
        // An empty or null name skips the rename listener, so Luban keeps its own output naming.
        // Otherwise every output gets the same fixed name.
        if (!TextUtils.isEmpty(desFileName)) {
            luban.setRenameListener(new OnRenameListener() {
                @Override
                public String rename(String filePath) {
                    return desFileName;
                }
            });
        }
        // Only one source is loaded, so the first entry of the result list is the compressed file;
        // compression failures surface as IOException.
        return luban.get().get(0);
    }

    /**
     * 异步压缩图片，直接运行
     */
    public void asynCompress(final OnCompressListener listener) {
        // The setup matches syncCompress, but here results come back through callbacks instead of
        // a return value.
        final Luban.Builder luban = Luban.with(GlobalConfig.context);
        if (!TextUtils.isEmpty(srcPath)) {
            luban.load(srcPath);
        } else if (srcFile != null) {
            luban.load(srcFile);
        }
        luban.ignoreBy(mLeastCompressSize)
                .setFocusAlpha(focusAlpha)
                .setTargetDir(mTargetDir)
                .setCompressListener(new top.zibin.luban.OnCompressListener() {
                    @Override
                    public void onStart() {
                        if (listener != null) {
                            listener.onStart();
                        }
                    }

                    @Override
                    public void onSuccess(File file) {
                        if (listener != null) {
                            listener.onSuccess(file);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The full stack trace is only printed; the caller receives just the
                        // message text, which can be null.
                        e.printStackTrace();
                        if (listener != null) {
                            listener.onError(e.getMessage());
                        }
                    }
                });
        if (!TextUtils.isEmpty(desFileName)) {
            luban.setRenameListener(new OnRenameListener() {
                @Override
                public String rename(String filePath) {
                    return desFileName;
                }
            });
        }
        // launch comes last so that every option, including the rename listener set after the
        // callback, is in place before compression starts.
        luban.launch();
    }

    /**
     * Returns a new Builder on each call, whose default target directory depends on
     * GlobalConfig.context already being set.
     */
    public static Builder with() {
        return new Builder();
    }

    public static class Builder {
        private File srcFile;
        private String srcPath;
        private String desFileName;
        /**
         * This default is computed when the Builder is created: the app cache directory plus a
         * trailing slash. A null GlobalConfig.context throws NullPointerException here.
         */
        private String mTargetDir = GlobalConfig.context.getCacheDir().getAbsolutePath() + "/";
        private boolean focusAlpha = true;
        private int mLeastCompressSize = 100;

        Builder() {
        }

        public ImgCompressEngine build() {
            return new ImgCompressEngine(this);
        }

        /**
         * 待压缩的文件路径
         */
        public Builder load(String srcPath) {
            this.srcPath = srcPath;
            return this;
        }

        public Builder load(File srcFile) {
            // Stored apart from srcPath, and used only when no non-empty path was given.
            this.srcFile = srcFile;
            return this;
        }

        /**
         * 压缩后的文件夹
         */
        public Builder setmTargetDir(String mTargetDir) {
            this.mTargetDir = mTargetDir;
            return this;
        }

        /**
         * 是否开启 focusAlpha 压缩模式
         */
        public Builder setFocusAlpha(boolean focusAlpha) {
            this.focusAlpha = focusAlpha;
            return this;
        }

        /**
         * 设置不压缩的临界值
         */
        public Builder setmLeastCompressSize(int mLeastCompressSize) {
            // The value goes unchanged to Luban's ignoreBy when compression runs.
            this.mLeastCompressSize = mLeastCompressSize;
            return this;
        }

        /**
         * 设置压缩后的文件名
         */
        public Builder setDesFileName(String desFileName) {
            // Leaving this null or empty keeps Luban's default file name.
            this.desFileName = desFileName;
            return this;
        }
    }


}
