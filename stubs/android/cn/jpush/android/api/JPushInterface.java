/*
 * Stand-in for the JPush push service client (cn.jpush.android.api), which is not rebuilt.
 * No push connection is made. A push arrives as the broadcast the service would send: an Intent
 * with one of the ACTION_ strings below (MyReceiver is registered for them in the manifest) and
 * the EXTRA_ keys (EXTRA_EXTRA holds the JSON payload, EXTRA_NOTIFICATION_ID an int,
 * EXTRA_CONNECTION_CHANGE a boolean, the others strings); whoever plays the push service sends it.
 * setAliasAndTags logs the alias and tags (tag "JPush") and answers the callback with code 0 on the UI thread.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Set;

public class JPushInterface {

    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";

    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_TITLE = "cn.jpush.android.TITLE";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
    public static final String EXTRA_CONNECTION_CHANGE = "cn.jpush.android.CONNECTION_CHANGE";

    private JPushInterface() {
    }

    /** Nothing to start: the stand-in keeps no connection. */
    public static void init(Context context) {
        Log.i("JPush", "init (stand-in, no push connection)");
    }

    public static void setAliasAndTags(Context context, final String alias, final Set<String> tags,
                                       final TagAliasCallback callback) {
        Log.i("JPush", "alias=" + alias + ", tags=" + tags);
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.gotResult(0, alias, tags);
            }
        });
    }
}
