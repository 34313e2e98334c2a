/*
 * Stand-in for the Tencent QQ open SDK (com.tencent.tauth), which is not rebuilt.
 * login() does not start QQ: it answers the listener on the UI thread with a sign-in reply as the
 * SDK gives it: {"ret":0, "openid", "access_token", "expires_in"}. The openid is a stand-in,
 * stable for this app id, package and device (name-based UUID of them, 32 upper-case hex digits);
 * the access token is new for every sign-in; expires_in is 90 days.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.Charset;
import java.util.UUID;

public class Tencent {

    private static final String EXPIRES_IN = "7776000";

    private final Context context;
    private final QQToken token;

    private Tencent(String appId, Context context) {
        this.context = context;
        this.token = new QQToken(appId);
    }

    public static Tencent createInstance(String appId, Context context) {
        Context app = context.getApplicationContext();
        return new Tencent(appId, app != null ? app : context);
    }

    public int login(Activity activity, String scope, final IUiListener listener) {
        final JSONObject reply = new JSONObject();
        try {
            reply.put("ret", 0);
            reply.put("openid", stableOpenId());
            reply.put("access_token", UUID.randomUUID().toString().replace("-", "").toUpperCase());
            reply.put("expires_in", EXPIRES_IN);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onComplete(reply);
                }
            }
        });
        return 0;
    }

    public boolean isSessionValid() {
        return token.isSessionValid();
    }

    public void setOpenId(String openId) {
        token.setOpenId(openId);
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        token.setAccessToken(accessToken, expiresIn);
    }

    public QQToken getQQToken() {
        return token;
    }

    /** The stand-in answers login directly, so no activity result is ever its own. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    private String stableOpenId() {
        String androidId = null;
        try {
            androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (RuntimeException ignored) {
            // no settings provider: the id then depends on the app id and package only
        }
        String seed = "QQ:" + token.getAppId() + ":" + context.getPackageName() + ":" + androidId;
        return UUID.nameUUIDFromBytes(seed.getBytes(Charset.forName("UTF-8"))).toString()
                .replace("-", "").toUpperCase();
    }
}
