/*
 * Forwards debug messages to android.util.Log and returns its result unchanged.
 */
package com.velbetec.core.activeandroid.util;

/**
 * 日志工具，转给android.util.Log。
 */
public final class Log {

    private Log() {
    }

    public static int d(String tag, String msg) {
        return android.util.Log.d(tag, msg);
    }
}
