/*
 * Stand-in for the Pgyer crash reporting service (com.pgyersdk), which is not rebuilt:
 * crashes are not uploaded, so registering changes nothing.
 */
package com.pgyersdk.crash;

import android.content.Context;

public class PgyCrashManager {

    private PgyCrashManager() {
    }

    public static void register(Context context) {
    }

    public static void unregister() {
    }
}
