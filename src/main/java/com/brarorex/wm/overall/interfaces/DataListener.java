/*
 * Callback that delivers a message type, the request object and an integer status.
 */
package com.brarorex.wm.overall.interfaces;

import com.brarorex.wm.net.RequestVo;

public interface DataListener {
    void Message(int type, RequestVo requestVo, int status);
}
