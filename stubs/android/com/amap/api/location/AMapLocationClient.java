/*
 * Stand-in for the AMap location service (com.amap.api.location), which is not rebuilt: the real
 * client needs the map maker's servers. startLocation takes, on a background thread, the most
 * recent last known location of any Android LocationManager provider, looks up city and place
 * name with android.location.Geocoder (Chinese names; empty when no geocoder answers), and
 * reports one AMapLocation to the listener on the UI thread. Without a location it reports error
 * code 13, without the location permission 12. stopLocation drops a report not yet delivered.
 */
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class AMapLocationClient {

    private final Context context;
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private volatile boolean stopped;

    public AMapLocationClient(Context context) {
        Context app = context.getApplicationContext();
        this.context = app != null ? app : context;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        stopped = false;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final AMapLocation result = locate();
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        AMapLocationListener l = listener;
                        if (l != null && !stopped) {
                            l.onLocationChanged(result);
                        }
                    }
                });
            }
        }, "AMapLocation").start();
    }

    /** Drops a report that startLocation has not yet delivered. */
    public void stopLocation() {
        stopped = true;
    }

    /** Releases the listener; the client reports nothing afterwards. */
    public void onDestroy() {
        stopped = true;
        listener = null;
    }

    private AMapLocation locate() {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (lm == null) {
            return new AMapLocation(AMapLocation.ERROR_NO_LOCATION);
        }
        Location best = null;
        boolean denied = false;
        for (String provider : lm.getAllProviders()) {
            try {
                Location l = lm.getLastKnownLocation(provider);
                if (l != null && (best == null || l.getTime() > best.getTime())) {
                    best = l;
                }
            } catch (SecurityException e) {
                denied = true;
            } catch (IllegalArgumentException e) {
                // provider gone meanwhile
            }
        }
        if (best == null) {
            return new AMapLocation(denied ? AMapLocation.ERROR_NO_PERMISSION : AMapLocation.ERROR_NO_LOCATION);
        }
        String city = "";
        String poiName = "";
        if (Geocoder.isPresent()) {
            try {
                List<Address> found = new Geocoder(context, Locale.SIMPLIFIED_CHINESE)
                        .getFromLocation(best.getLatitude(), best.getLongitude(), 1);
                if (found != null && !found.isEmpty()) {
                    Address a = found.get(0);
                    city = firstNonEmpty(a.getLocality(), a.getSubAdminArea(), a.getAdminArea());
                    poiName = firstNonEmpty(a.getFeatureName(), a.getThoroughfare(), a.getSubLocality());
                }
            } catch (IOException | IllegalArgumentException e) {
                // no geocoder answer: city and place name stay empty
            }
        }
        return new AMapLocation(best, city, poiName);
    }

    private static String firstNonEmpty(String... values) {
        for (String v : values) {
            if (v != null && !v.isEmpty()) {
                return v;
            }
        }
        return "";
    }
}
