/*
 * Starts inflating a layout through AsyncLayoutInflatePlus and, when the callback fires, stores
 * the view in a static map keyed by layout id for later retrieval or eviction.
 */
package com.sellario.AGUI.utils;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import java.util.concurrent.ConcurrentHashMap;

public class PreLayoutManager {
    private static final ConcurrentHashMap<Integer, View> mHashMap = new ConcurrentHashMap<>();

    /**
     * 预加载
     */
    public static void preLayoutInflate(Activity activity, int layoutId) {
        new AsyncLayoutInflatePlus(activity)
                .inflate(layoutId, null, new AsyncLayoutInflatePlus.OnInflateFinishedListener() {
                    @Override
                    public void onInflateFinished(View view, int resid, ViewGroup parent) {
                        // A later preload of the same id replaces the earlier view.
                        mHashMap.put(layoutId, view);
                    }
                });
    }

    /**
     * 获取预加载的view
     */
    public static View getView(int layoutId) {
        // Returns null until the callback has stored the view, or after removal or clearing. The
        // view stays cached, so each call returns it again.
        return mHashMap.get(layoutId);
    }

    /**
     * 从缓存中移除已经预加载过的view
     */
    public static void removeViewFromCache(int layoutId) {
        mHashMap.remove(layoutId);
    }

    /**
     * 清空全部已经加载的view
     */
    public static void clearCache() {
        mHashMap.clear();
    }
}
