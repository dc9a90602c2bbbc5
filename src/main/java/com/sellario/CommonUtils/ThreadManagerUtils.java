package com.sellario.CommonUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 线程池管理
 */
public final class ThreadManagerUtils {

    /**
     * Threads are created on demand and reused; an idle thread ends after 60 seconds.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private ThreadManagerUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * 在后台线程执行任务
     */
    public static void execute(Runnable runnable) {
        EXECUTOR.execute(runnable);
    }
}
