/*
 * One eagerly built, process-wide thread pool: callers reach it through getInstance and queue
 * Runnables with execute, which run on pool threads, not the caller's.
 */
package com.brarorex.wm.executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 异步任务执行器（负责执行异步任务的处理）
 */
public class AsyncExecutor {

    private static final AsyncExecutor INSTANCE = new AsyncExecutor();
    private ExecutorService executor;

    /**
     * Private so INSTANCE stays the only pool; it is sized at four threads per reported processor,
     * e.g. 8 cores give 32 threads.
     */
    private AsyncExecutor() {
        // 构建线程池
        executor = Executors.newFixedThreadPool(Runtime.getRuntime()
                .availableProcessors() * 4);
    }

    public static AsyncExecutor getInstance() {
        return INSTANCE;
    }

    /**
     * 执行异步方法
     *
     * @param task
     *            提交的任务
     */
    public void execute(Runnable task) {
        executor.execute(task);
    }

}
