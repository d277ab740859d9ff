/*
 * A single shared pool of up to four threads and 64 queued tasks.
 */
package com.tuya.smart.android.common.task;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Shared pool. When its threads and queue are full, the caller runs the task itself.
 */
public class TuyaExecutor {
    private static final TuyaExecutor INSTANCE = new TuyaExecutor();
    /**
     * Example: with four tasks running and 64 waiting, a 69th task runs on the calling thread,
     * which blocks until it is done.
     */
    private final ThreadPoolExecutor callerRunsPool = new ThreadPoolExecutor(4, 4, 30, TimeUnit.SECONDS,
            new LinkedBlockingQueue<>(64), new ThreadPoolExecutor.CallerRunsPolicy());

    private TuyaExecutor() {
        // Core threads also stop after 30 idle seconds, so an idle pool keeps no threads.
        callerRunsPool.allowCoreThreadTimeOut(true);
    }

    public static TuyaExecutor getInstance() {
        return INSTANCE;
    }

    public void excutorCallerRunsPolicy(Runnable runnable) {
        callerRunsPool.execute(runnable);
    }
}
