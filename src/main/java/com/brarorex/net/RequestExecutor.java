/*
 * Runs request tasks on one process-wide fixed thread pool of four threads per available
 * processor, e.g. 16 threads on a 4-core device; further tasks wait in its queue.
 */
package com.brarorex.net;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 
 *功能:Http请求的线程池控制
 */
public class RequestExecutor {

    private static final RequestExecutor INSTANCE = new RequestExecutor();

    private ExecutorService executor;

    private RequestExecutor() {
        int cpuNum = Runtime.getRuntime().availableProcessors();
        executor = Executors.newFixedThreadPool(cpuNum * 4);
    }

    public static RequestExecutor getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable command) {
        executor.execute(command);
    }

}
