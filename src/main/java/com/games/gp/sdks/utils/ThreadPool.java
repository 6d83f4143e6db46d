package com.games.gp.sdks.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One shared pool for the SDK's background work.
 */
public class ThreadPool {
    private static final ExecutorService sPool = Executors.newCachedThreadPool();

    public static ExecutorService getThreadPool() {
        return sPool;
    }
}
