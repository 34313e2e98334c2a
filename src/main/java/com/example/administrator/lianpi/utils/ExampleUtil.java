package com.example.administrator.lianpi.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network helper of the push alias set-up (login screens retry setting the alias only when online).
 * Needs the ACCESS_NETWORK_STATE permission.
 */
public class ExampleUtil {

    private ExampleUtil() {
    }

    /** True when a network connection is up. */
    public static boolean isConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
