package com.brarorex.interfaces;

/**
 * Lets a caller take over an event before the default handling runs.
 */
public interface EventInterceptor {

    //如果其中需要特殊操作 返回true 否则返回false
    public boolean event();
}
