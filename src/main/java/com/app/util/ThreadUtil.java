/*
 * Lazily creates two thread pools for background work and a Handler on the main looper for posting
 * results back. A typical flow, as in CartUtil, runs a blocking task through executeLongTask and
 * then hands view updates to runOnMainThread, which queues them in posting order behind other
 * main-thread work. Each pool and the handler is built on first use.
 */
package com.app.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadUtil {

    private static ScheduledThreadPoolExecutor scheduledPool = null;
    private static Handler mainHandler = null;

    // IO线程池
    private static ExecutorService ioExecutor = null;
    // 耗时操作线程池
    private static ExecutorService longTaskExecutor = null;

    /**
     * 在IO线程中执行
     */
    public static void executeIo(Runnable task) {
        initIoExecutor();
        ioExecutor.execute(task);
    }

    /**
     * 在耗时操作线程池中执行
     */
    public static void executeLongTask(Runnable task) {
        initLongTaskExecutor();
        longTaskExecutor.execute(task);
    }

    private static void initMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
    }

    private static void initIoExecutor() {
        if (ioExecutor == null) {
            // With an unbounded LinkedBlockingQueue the queue never fills, so the pool never grows
            // past its 5 core threads; the maximum of 10 and the 60-second idle timeout do not
            // come into play, and extra tasks wait in the queue.
            ioExecutor = new ThreadPoolExecutor(5, 10, 60, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(),
                    Executors.defaultThreadFactory());
        }
    }

    private static void initLongTaskExecutor() {
        if (longTaskExecutor == null) {
        	// The same queue rule holds here: at most 10 long tasks run at once and the rest wait.
        	longTaskExecutor = new ThreadPoolExecutor(10, 15, 60, TimeUnit.SECONDS,new LinkedBlockingQueue<Runnable>(),
                    Executors.defaultThreadFactory());
        }
    }

    public static void runOnMainThread(Runnable task) {
        initMainHandler();
        mainHandler.post(task);
    }
}
