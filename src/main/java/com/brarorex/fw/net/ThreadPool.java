/*
 * Provides one process-wide fixed thread pool for asynchronous requests, sized at four threads per
 * available processor, e.g. 32 threads on 8 processors. The pool is created eagerly with the
 * singleton.
 */
package com.brarorex.fw.net;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 *异步请求线程池
 */
public class ThreadPool {
    private static final ThreadPool INSTANCE = new ThreadPool();
    private ExecutorService executor;
    private ThreadPool(){
        int n = 4;
        int processors = Runtime.getRuntime().availableProcessors();
         //创建线程池
        executor = Executors.newFixedThreadPool(processors * n);
    }

    public static ThreadPool getInstance(){
        return INSTANCE;
    }

    public void execute(Runnable task){
        executor.execute(task);
    }
}
