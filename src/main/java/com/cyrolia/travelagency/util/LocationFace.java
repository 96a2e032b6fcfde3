/*
 * Callback pair reporting either one AMap location result or its failure.
 */
package com.cyrolia.travelagency.util;

import com.amap.api.location.AMapLocation;

/**
 * 定位结果回调
 */
public interface LocationFace {

    void locationResult(AMapLocation aMapLocation);

    void onlocationFail();
}
