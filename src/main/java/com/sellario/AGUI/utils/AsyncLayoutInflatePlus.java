package com.sellario.AGUI.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Inflates layouts on a background thread and hands each view to its callback on the main thread.
 * A layout that cannot be inflated off the main thread (e.g. a view that creates a Handler in its
 * constructor) is inflated again on the main thread, so the callback always gets a view.
 */
public class AsyncLayoutInflatePlus {

    /**
     * One shared worker for every instance; its thread is a daemon so it never keeps the process
     * alive.
     */
    private static final ExecutorService sInflateExecutor = Executors.newSingleThreadExecutor(
            new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    Thread thread = new Thread(r, "AsyncLayoutInflatePlus");
                    thread.setDaemon(true);
                    return thread;
                }
            });

    private final LayoutInflater mInflater;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public AsyncLayoutInflatePlus(Context context) {
        // A clone keeps the activity's inflater factories (e.g. AppCompat views) but is not the
        // inflater the activity itself uses on the main thread.
        mInflater = LayoutInflater.from(context).cloneInContext(context);
    }

    /**
     * @param resId    布局资源
     * @param parent   用于生成布局参数的父视图，可以为 null；视图不会被添加进去
     * @param callback 在主线程回调
     */
    public void inflate(final int resId, final ViewGroup parent, final OnInflateFinishedListener callback) {
        sInflateExecutor.execute(new Runnable() {
            @Override
            public void run() {
                View view;
                try {
                    view = mInflater.inflate(resId, parent, false);
                } catch (RuntimeException e) {
                    view = null;
                }
                final View inflated = view;
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        View result = inflated != null ? inflated : mInflater.inflate(resId, parent, false);
                        callback.onInflateFinished(result, resId, parent);
                    }
                });
            }
        });
    }

    public interface OnInflateFinishedListener {
        void onInflateFinished(View view, int resId, ViewGroup parent);
    }
}
