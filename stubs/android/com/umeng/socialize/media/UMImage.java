/*
 * Stand-in for the Umeng social sharing service (com.umeng.socialize), which is not rebuilt:
 * an image to share, given as a URL or a drawable resource id.
 */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    private final String source;

    public UMImage(Context context, String url) {
        this.source = url;
    }

    public UMImage(Context context, int resId) {
        this.source = "res:" + resId;
    }

    @Override
    public String toString() {
        return "UMImage{" + source + "}";
    }
}
