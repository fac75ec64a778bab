package com.tt.ug.luckycat.game;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Builds the thread pools TaskExecutor runs its background work on.
 */
public final class ExecutorsHelper {
    private static final AtomicInteger poolCount = new AtomicInteger();

    private ExecutorsHelper() {
    }

    /**
     * A pool that grows with the work handed to it and lets idle threads go. Its threads are
     * daemons, so pending requests never keep the process alive.
     */
    public static ExecutorService createExecutor() {
        // Each pool gets its own number, so thread names stay distinct across pools. The third
        // thread of the second pool is luckycat-pool-2-3.
        final int pool = poolCount.incrementAndGet();
        return Executors.newCachedThreadPool(new ThreadFactory() {
            // Counter per pool, incremented before use, so numbering starts at 1.
            private final AtomicInteger threadCount = new AtomicInteger();

            @Override
            public Thread newThread(Runnable runnable) {
                Thread thread = new Thread(runnable, "luckycat-pool-" + pool + "-" + threadCount.incrementAndGet());
                thread.setDaemon(true);
                return thread;
            }
        });
    }
}
