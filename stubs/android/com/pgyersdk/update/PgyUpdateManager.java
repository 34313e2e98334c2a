/*
 * Stand-in for the Pgyer app update service (com.pgyersdk), which is not rebuilt: no update is
 * ever available, so register answers onNoUpdateAvailable on the UI thread.
 */
package com.pgyersdk.update;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class PgyUpdateManager {

    private PgyUpdateManager() {
    }

    public static void register(Activity activity, String providerPath, final UpdateManagerListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onNoUpdateAvailable();
            }
        });
    }

    public static void unregister() {
    }
}
