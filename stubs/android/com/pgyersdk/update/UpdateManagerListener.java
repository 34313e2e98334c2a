/*
 * Stand-in for the Pgyer app update service (com.pgyersdk), which is not rebuilt:
 * the update check listener, with its two helpers. getAppBeanFromString reads an update
 * description in JSON ({"versionCode", "versionName", "releaseNote", "downloadURL"}, at the top
 * level or inside "data"); startDownloadTask hands the download URL to the system (ACTION_VIEW).
 */
package com.pgyersdk.update;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.pgyersdk.javabean.AppBean;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class UpdateManagerListener {

    public abstract void onUpdateAvailable(String result);

    public abstract void onNoUpdateAvailable();

    public static AppBean getAppBeanFromString(String result) {
        if (result == null) {
            return null;
        }
        try {
            JSONObject o = new JSONObject(result);
            JSONObject data = o.optJSONObject("data");
            if (data != null) {
                o = data;
            }
            return new AppBean(o.optString("versionCode"), o.optString("versionName"),
                    o.optString("releaseNote"), o.optString("downloadURL"));
        } catch (JSONException e) {
            return null;
        }
    }

    public static void startDownloadTask(Activity activity, String downloadUrl) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl)));
        } catch (ActivityNotFoundException e) {
            Log.w("PgyUpdate", "nothing can open " + downloadUrl, e);
        }
    }
}
