/*
 * Eagerly created singleton holding one cached thread pool. execute hands tasks to it; the pool
 * reuses idle threads and starts new ones when all are busy.
 */
package com.example.estewardslib.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 页面后台任务共用的线程池
 */
public class ThreadPoolFactory {

    private static final ThreadPoolFactory INSTANCE = new ThreadPoolFactory();

    private final ExecutorService executor = Executors.newCachedThreadPool();

    public static ThreadPoolFactory getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
