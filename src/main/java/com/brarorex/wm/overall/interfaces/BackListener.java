/*
 * Implementers receive the fragment that asks to go back, so the host can handle it.
 */
package com.brarorex.wm.overall.interfaces;

import androidx.fragment.app.Fragment;

/**
 * Fragment返回接口
 */

public interface BackListener {
    void goBack(Fragment fragment);
}
