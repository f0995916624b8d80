/*
 * Callback that receives an AreaLocation for loading data tied to that area.
 */
package com.brarorex.wm.overall.interfaces;

import com.brarorex.wm.model.vo.main.AreaLocation;

public interface GetDataByAreaIDListener {
    void GetDataByAreaID(AreaLocation locationInfo);
}
