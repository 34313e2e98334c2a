/*
 * Stand-in for the AMap location service (com.amap.api.location), which is not rebuilt:
 * a fix (an android.location.Location with the city and nearest place name found by
 * android.location.Geocoder, empty when unknown) or a failure (error code not 0).
 */
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

    /** Error codes as the AMap client reports them. */
    static final int ERROR_NO_PERMISSION = 12;
    static final int ERROR_NO_LOCATION = 13;

    private final int errorCode;
    private final String city;
    private final String poiName;

    /** A fix. */
    AMapLocation(Location fix, String city, String poiName) {
        super(fix);
        this.errorCode = 0;
        this.city = city == null ? "" : city;
        this.poiName = poiName == null ? "" : poiName;
    }

    /** A failure. */
    AMapLocation(int errorCode) {
        super("");
        this.errorCode = errorCode;
        this.city = "";
        this.poiName = "";
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getCity() {
        return city;
    }

    /** The map maker's city code is not known to the stand-in: always empty. */
    public String getCityCode() {
        return "";
    }

    public String getPoiName() {
        return poiName;
    }

    @Override
    public String toString() {
        return "AMapLocation{errorCode=" + errorCode + ", city=" + city + ", poiName=" + poiName
                + ", " + super.toString() + "}";
    }
}
