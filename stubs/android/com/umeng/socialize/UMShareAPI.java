/*
 * Stand-in for the Umeng social sign-in service (com.umeng.socialize), which is not rebuilt.
 * getPlatformInfo does not reach WeChat/QQ: it answers the listener on the UI thread (onStart,
 * then onComplete) with a stand-in profile derived from the platform and this installation:
 * "uid" (stable: a name-based UUID of platform, package name and ANDROID_ID), "name"
 * (platform user + the first 6 characters of uid), "gender" and "iconurl" (both empty).
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class UMShareAPI {

    /** The action code the service reports for a profile request. */
    private static final int ACTION_GET_PROFILE = 2;

    private static UMShareAPI instance;

    private final Context context;

    private UMShareAPI(Context context) {
        this.context = context;
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            Context app = context.getApplicationContext();
            instance = new UMShareAPI(app != null ? app : context);
        }
        return instance;
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        if (listener == null) {
            return;
        }
        final Map<String, String> profile = new HashMap<>();
        String uid = stableId(platform);
        profile.put("uid", uid);
        profile.put("name", (platform == SHARE_MEDIA.WEIXIN || platform == SHARE_MEDIA.WEIXIN_CIRCLE
                ? "微信用户" : "QQ用户") + uid.substring(0, 6));
        profile.put("gender", "");
        profile.put("iconurl", "");
        Handler main = new Handler(Looper.getMainLooper());
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
            }
        });
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(platform, ACTION_GET_PROFILE, profile);
            }
        });
    }

    /** Nothing to hand back: the stand-in starts no other activity. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private String stableId(SHARE_MEDIA platform) {
        String androidId = null;
        try {
            androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (RuntimeException ignored) {
            // no settings provider: the id then depends on the package only
        }
        String seed = platform + ":" + context.getPackageName() + ":" + androidId;
        return UUID.nameUUIDFromBytes(seed.getBytes(Charset.forName("UTF-8"))).toString().replace("-", "");
    }
}
