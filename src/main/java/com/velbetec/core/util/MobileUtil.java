/*
 * Returns the display height in pixels from the context's current display metrics.
 */
package com.velbetec.core.util;

import android.content.Context;

/**
 * 手机屏幕工具
 */
public class MobileUtil {

    /**
     * 屏幕高度（像素）
     */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
