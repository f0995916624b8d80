/*
 * Eager singleton whose addTask forwards each Runnable to the RequestExecutor singleton, so tasks
 * run on that shared executor rather than on a pool of its own.
 */
package com.brarorex.net;

/**
 * 
 *功能:RequestExecutor 的线程池，供以 ThreadPoolManager 名义调用的界面使用
 */
public class ThreadPoolManager {

    private static final ThreadPoolManager INSTANCE = new ThreadPoolManager();

    private ThreadPoolManager() {
    }

    public static ThreadPoolManager getInstance() {
        return INSTANCE;
    }

    public void addTask(Runnable task) {
        RequestExecutor.getInstance().execute(task);
    }

}
