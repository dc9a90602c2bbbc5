/*
 * Caches UILiveEvent instances by string key behind weak references, so callers using the same key
 * share one event while it is still strongly held elsewhere. Once it has been garbage-collected,
 * getLiveData makes a fresh one.
 */
package com.sellario.AGUI.utils;

import java.lang.ref.WeakReference;
import java.util.concurrent.ConcurrentHashMap;

public class LiveDataHolder<T> {

    private static final String TAG = LiveDataHolder.class.getSimpleName();

    private final ConcurrentHashMap<String, WeakReference<UILiveEvent>> map = new ConcurrentHashMap<>();

    public synchronized <T> UILiveEvent<T> getLiveData(String Key) {
        UILiveEvent<T> uiLiveData = null;
        if (map.containsKey(Key)) {
            // The weak reference may already be cleared and yield null, and the next check treats
            // that like a missing key.
            uiLiveData = map.get(Key).get();
        }
        if (uiLiveData == null) {
            uiLiveData = new UILiveEvent<T>();
            map.put(Key, new WeakReference(uiLiveData));
        }
        return uiLiveData;
    }

    /**
     * Only looks up and never creates: it throws IllegalArgumentException when the key was never
     * registered or its event has been collected.
     */
    public <T> UILiveEvent<T> useLiveData(String Key) {
        UILiveEvent<T> uiLiveData = null;
        if (map.containsKey(Key)) {
            uiLiveData = map.get(Key).get();
        }
        if (uiLiveData == null) {
            throw new IllegalArgumentException();
        }
        return uiLiveData;
    }

    public synchronized <T> UILiveEvent<T> getLiveData(Class<T> clz, String Key) {
        UILiveEvent<T> uiLiveData = null;
        if (map.containsKey(Key)) {
            uiLiveData = map.get(Key).get();
        }
        if (uiLiveData == null) {
            uiLiveData = new UILiveEvent<T>();
            map.put(Key, new WeakReference(uiLiveData));
        }
        return uiLiveData;
    }

}
