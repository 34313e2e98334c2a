/*
 * Stand-in for the Umeng social sharing service (com.umeng.socialize), which is not rebuilt.
 * share() hands nothing to QQ/WeChat: it logs what would be shared (tag "UMShare") and reports
 * back to the listener as the service does on success, onStart then onResult, on the UI thread.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMVideo;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {

    private final Activity activity;
    private SHARE_MEDIA platform;
    private Object media;
    private String text;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.media = web;
        return this;
    }

    public ShareAction withMedia(UMVideo video) {
        this.media = video;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void share() {
        final SHARE_MEDIA target = platform;
        final UMShareListener l = listener;
        Log.i("UMShare", "share to " + target + ": text=" + text + ", media=" + media);
        Handler main = new Handler(Looper.getMainLooper());
        main.post(new Runnable() {
            @Override
            public void run() {
                if (l == null) {
                    return;
                }
                if (target == null) {
                    l.onError(null, new IllegalStateException("no platform set"));
                    return;
                }
                l.onStart(target);
            }
        });
        main.post(new Runnable() {
            @Override
            public void run() {
                if (l != null && target != null) {
                    l.onResult(target);
                }
            }
        });
    }
}
