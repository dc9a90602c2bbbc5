/*
 * Adapts an RxJava Observer into two callbacks: onSuccess for each item and onFailed for errors,
 * which are converted by ExceptionHandler. The Disposable received in onSubscribe is kept so a
 * failure in either path can cancel the subscription. Completion is ignored.
 */
package com.sellario.NetWorkLib.common;

import com.sellario.NetWorkLib.exception.ExceptionHandler;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.plugins.RxJavaPlugins;

import java.io.IOException;

/**
 * Description: 数据接受入口
 * File       : MyDefaultObserver.java
 */
public abstract class MyDefaultObserver<T> implements Observer<T> {

    private Disposable mDisposable;

    public MyDefaultObserver() {
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        mDisposable = disposable;
    }

    @Override
    public void onNext(T t) {
        // Only an IOException thrown by onSuccess becomes onFailed and ends the subscription;
        // other exceptions propagate out of onNext.
        try {
            onSuccess(t);
        } catch (IOException e) {
            onFailed(ExceptionHandler.handleException(e));
            if (mDisposable != null && !mDisposable.isDisposed()) {
                mDisposable.dispose();
            }
        }
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onError(Throwable throwable) {
        try {
            if (mDisposable != null && !mDisposable.isDisposed()) {
                mDisposable.dispose();
            }
            if (throwable instanceof Exception) {
                onFailed(ExceptionHandler.handleException(throwable));
            } else {
                // Throwables that are not Exceptions, such as Error subclasses, are wrapped with
                // code 1000 instead of going through handleException.
                onFailed(new ExceptionHandler.ResponeThrowable(throwable, 1000));
            }
        } catch (Throwable t) {
            // If onFailed itself throws, fatal errors are rethrown and anything else is reported
            // to the RxJava global handler together with the original error.
            Exceptions.throwIfFatal(t);
            RxJavaPlugins.onError(new CompositeException(throwable, t));
        }
    }

    public abstract void onFailed(ExceptionHandler.ResponeThrowable e);

    public abstract void onSuccess(T t) throws IOException;

}
