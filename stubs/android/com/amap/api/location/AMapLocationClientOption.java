/*
 * Stand-in for the AMap location service (com.amap.api.location), which is not rebuilt:
 * the client options the app sets. The stand-in reads Android's last known location from every
 * provider whatever the mode, and reports one fix per startLocation, so the interval is kept only.
 */
package com.amap.api.location;

public class AMapLocationClientOption {

    public enum AMapLocationMode {
        Hight_Accuracy
    }

    private AMapLocationMode locationMode = AMapLocationMode.Hight_Accuracy;
    private long interval = 2000;

    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        this.locationMode = mode;
        return this;
    }

    public AMapLocationClientOption setInterval(long interval) {
        this.interval = interval;
        return this;
    }
}
