/*
 * Stand-in for the Tencent QQ open SDK (com.tencent.connect), which is not rebuilt.
 * getUserInfo() asks no server: with a valid session it answers on the UI thread with a stand-in
 * profile carrying the keys the app reads: "nickname" (QQ user + the first 6 characters of the
 * openid), "figureurl_qq_2" and "gender" (both empty) and "openId"; without one it reports
 * UiError 100030 (not signed in).
 */
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {

    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    public void getUserInfo(final IUiListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        if (token == null || !token.isSessionValid()) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    listener.onError(new UiError(100030, "not signed in", null));
                }
            });
            return;
        }
        final JSONObject profile = new JSONObject();
        try {
            String openId = token.getOpenId();
            profile.put("ret", 0);
            profile.put("msg", "");
            profile.put("nickname", "QQ用户" + openId.substring(0, Math.min(6, openId.length())));
            profile.put("figureurl_qq_2", "");
            profile.put("gender", "");
            profile.put("openId", openId);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(profile);
            }
        });
    }
}
