package com.example.administrator.lianpi.cell;

import android.content.res.Resources;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * Layout parameters for views built in code (UpdateDialogCell). Sizes are MATCH_PARENT,
 * WRAP_CONTENT or dp; margins are in dp.
 */
public class LayoutHelper {

    private LayoutHelper() {
    }

    /** dp to pixels with the screen density. */
    public static int dp(float value) {
        if (value == 0) {
            return 0;
        }
        return (int) Math.ceil(Resources.getSystem().getDisplayMetrics().density * value);
    }

    /** A size in dp, or MATCH_PARENT / WRAP_CONTENT (negative) as it is. */
    private static int size(int size) {
        return size < 0 ? size : dp(size);
    }

    public static LinearLayout.LayoutParams createLinear(int width, int height) {
        return new LinearLayout.LayoutParams(size(width), size(height));
    }

    public static LinearLayout.LayoutParams createLinear(int width, int height, float weight) {
        return new LinearLayout.LayoutParams(size(width), size(height), weight);
    }

    public static LinearLayout.LayoutParams createLinear(int width, int height, int leftMargin, int topMargin,
                                                         int rightMargin, int bottomMargin) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size(width), size(height));
        params.setMargins(dp(leftMargin), dp(topMargin), dp(rightMargin), dp(bottomMargin));
        return params;
    }

    public static FrameLayout.LayoutParams createFrame(int width, int height) {
        return new FrameLayout.LayoutParams(size(width), size(height));
    }
}
