/*
 * Extends MutableLiveData so that, when observed through observeOnce, each value set is delivered
 * only once, while plain observe keeps normal LiveData delivery. setValue raises a pending flag
 * whenever single mode is on, and the wrapper observer atomically clears that flag before
 * forwarding. A redelivery of the same value, such as on re-activation, is therefore dropped. The
 * single flag belongs to the whole instance, so whichever of observeOnce or observe ran last
 * decides it. onActive and onInactive record whether an active observer exists.
 */
package com.sellario.AGUI.utils;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.MainThread;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A MutableLiveData that, when observed with observeOnce, delivers each new value only once.
 */
public class UILiveEvent<T> extends MutableLiveData<T> {

    private static final String TAG = "UILiveEvent";

    private final AtomicBoolean mPending = new AtomicBoolean(false);

    private boolean single = false;

    private boolean isActive = false;

    public UILiveEvent() {
        super();
    }

    public UILiveEvent(T value) {
        super(value);
    }

    public UILiveEvent<T> observeOnce(LifecycleOwner owner, final Observer<? super T> observer) {
        single = true;

        // If any observer is already registered, the new observer is never added; only a log line
        // is written.
        if (!hasObservers()) {
            // Observe the internal MutableLiveData
            super.observe(owner, new Observer<T>() {
                @Override
                public void onChanged(@Nullable T t) {
                    if (!single || (mPending.compareAndSet(true, false))) {
                        observer.onChanged(t);
                    }
                }
            });
        } else {
            Log.d(TAG, "Multiple observers registered but only one will be notified of changes.");
        }
        return this;
    }

    @MainThread
    public void observe(LifecycleOwner owner, final Observer<? super T> observer) {
        single = false;
        super.observe(owner, observer);
    }

    @MainThread
    public void postValue(final T value) {
        // Each call makes a new main-looper Handler. The value reaches setValue on a later
        // main-thread pass, so getValue right after postValue still returns the old value.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                setValue(value);
            }

        });
    }

    @MainThread
    public void setValue(@Nullable T t) {
        if (single) mPending.set(true);
        super.setValue(t);
    }

    /**
     * Returns the current value cast to the caller's type.
     */
    @SuppressWarnings("unchecked")
    public <T> T getRawValue() {
        return (T) super.getValue();
    }

    @Override
    protected void onActive() {
        super.onActive();
        isActive = true;
    }

    @Override
    protected void onInactive() {
        super.onInactive();
        isActive = false;
    }

    public boolean isActive() {
        return isActive;
    }
}
