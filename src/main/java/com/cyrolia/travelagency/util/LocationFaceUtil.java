/*
 * Runs one AMap location request as soon as it is constructed and forwards the outcome to a
 * LocationFace. When the listener fires, it routes the result to locationResult or onlocationFail.
 * It then stops and destroys the client, so each instance serves exactly one request.
 */
package com.cyrolia.travelagency.util;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

/**
 * 单次定位, 结果交给 LocationFace
 */
public class LocationFaceUtil implements AMapLocationListener {

    private AMapLocationClient locationClient;
    private LocationFace locationFace;

    public LocationFaceUtil(Context context, LocationFace locationFace) {
        this.locationFace = locationFace;
        // The application context keeps the client from holding a reference to a short-lived
        // Activity.
        locationClient = new AMapLocationClient(context.getApplicationContext());
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setOnceLocation(true);
        option.setNeedAddress(true);
        locationClient.setLocationOption(option);
        locationClient.setLocationListener(this);
        locationClient.startLocation();
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // A null location or any nonzero error code is reported as a failure.
        if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
            locationFace.locationResult(aMapLocation);
        } else {
            locationFace.onlocationFail();
        }
        locationClient.stopLocation();
        locationClient.onDestroy();
    }
}
