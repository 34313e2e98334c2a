/*
 * Stand-in for the AMap location service (com.amap.api.location), which is not rebuilt:
 * the listener that receives each fix or failure (on the UI thread).
 */
package com.amap.api.location;

public interface AMapLocationListener {

    void onLocationChanged(AMapLocation location);
}
