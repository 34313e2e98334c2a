/*
 * Handles JPush broadcasts, choosing one of three cases from the intent action. A received
 * notification is parsed from its extras JSON and appended as a Push to the application-wide
 * push_type list. An opened notification leads to a screen picked by its type field. A custom
 * message either posts a refresh event or shows a dialog on MainActivity. In the first two cases,
 * the list size is posted as a String on EventBus so subscribers can refresh a count.
 */
package com.example.administrator.lianpi.push;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.example.administrator.lianpi.EventBUsEntity;
import com.example.administrator.lianpi.activity.DetailsComplainActivity;
import com.example.administrator.lianpi.activity.LvShiHuiFuActivity;
import com.example.administrator.lianpi.activity.MainActivity;
import com.example.administrator.lianpi.activity.Splash3Activity;
import com.example.administrator.lianpi.activity.WebActivity;
import com.example.administrator.lianpi.base.MyAppliction;
import com.example.administrator.lianpi.bean.Push;
import com.example.administrator.lianpi.fragment.MyFragment;
import com.orhanobut.logger.Logger;

import de.greenrobot.event.EventBus;

import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class MyReceiver extends BroadcastReceiver {
    private static final String TAG = "JPush";
    /**
     * These fields hold the parsed values of the notification being handled. The received and
     * opened branches reassign them on each call, and the values are only read within that same
     * onReceive.
     */
    String url;
    String type;
    String id;
    String title;
    String time;
    String classtype;
    String content;
    String u_img;
    int timestamp;
    private SharedPreferences sp;
    String user_id;
    MyFragment myFragment;
    Push push;

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
         sp = context.getSharedPreferences("userinfo",
                Context.MODE_PRIVATE);
         // The stored user ID defaults to "0" when none has been saved.
         user_id = sp.getString("ID", "0");
        if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            // Missing extras give an empty string, which makes new JSONObject throw JSONException,
            // so nothing is added to the list.
            String massge = bundle.getString(JPushInterface.EXTRA_EXTRA, "");
            try {
                Log.e("service", massge + "sercuce");
                JSONObject jsonObject = new JSONObject(massge);
                url = jsonObject.optString("url");
                type = jsonObject.optString("type");
                id = jsonObject.optString("id");
                title = jsonObject.optString("title");
                time = jsonObject.optString("postdate");
                classtype = jsonObject.optString("classtype");
                content = jsonObject.optString("content");
                u_img = jsonObject.optString("u_img");
                // optInt yields 0 when timestamp is absent or not numeric, just as optString
                // yields an empty string for a missing key.
                timestamp = jsonObject.optInt("timestamp");
                Log.e("service222", u_img + "sercuce");
                Log.e("receiver","size++++++++++++"+MyAppliction.getInstance().push_type.size());
                // The Push gets false and 0 in the two positions between content and timestamp.
                // The new size, for example "3" after the third notification, is then posted as a
                // String.
                MyAppliction.getInstance().push_type.add(new Push(id,title,url,type,time,content,false,0,timestamp,u_img));
                EventBus.getDefault().post(MyAppliction.getInstance().push_type.size()+"");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            //消息点击：按被点的这条通知所带的 type 跳转对应页面
            JSONObject jsonObject;
            try {
                // Extras that cannot be parsed end the handling here, with no navigation and no
                // count event.
                jsonObject = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA, ""));
            } catch (JSONException e) {
                return;
            }
             url = jsonObject.optString("url");
             type = jsonObject.optString("type");
             id = jsonObject.optString("id");
             title = jsonObject.optString("title");
             time = jsonObject.optString("postdate");
             content = jsonObject.optString("content");

            // The count is reposted unchanged, because opening a notification does not remove its
            // entry from push_type.
            EventBus.getDefault().post(MyAppliction.getInstance().push_type.size()+"");
            // isbackground returns true when a task of this package is found, so this branch runs
            // when none is found. It starts Splash3Activity and the target together, leaving the
            // splash screen below the target in the back stack.
            if (!isbackground(context)) {
                Intent intentsplash = new Intent(context, Splash3Activity.class);
                intentsplash.putExtra("url", url);
                intentsplash.putExtra("title", "脸诉");
                // FLAG_ACTIVITY_NEW_TASK is required because the receiver's context is not an
                // Activity. The first intent carries the task flags for the whole startActivities
                // call.
                intentsplash.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // Type "5" opens DetailsComplainActivity, and "2" or "3" opens LvShiHuiFuActivity.
                // Any other type, including "1" or an empty one, opens WebActivity.
                Intent intentweb = new Intent(context, "5".equals(type) ? DetailsComplainActivity.class
                        : "2".equals(type) || "3".equals(type) ? LvShiHuiFuActivity.class : WebActivity.class);
                intentweb.putExtra("url", url);
                intentweb.putExtra("title", "脸诉");
                intentweb.putExtra("id", id);
                intentweb.putExtra("class", type);
                context.startActivities(new Intent[]{intentsplash, intentweb});
            } else {
                // When a task of the app exists, only types "1", "5", "2" and "3" navigate. Type
                // "1" passes url and title, "5" passes only id, and "2" or "3" pass id and class.
                // Any other type opens nothing.
                if ("1".equals(type)) {
                    Intent intent4 = new Intent(context, WebActivity.class);
                    intent4.putExtra("url", url);
                    intent4.putExtra("title", "脸诉");
                    intent4.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(intent4);

                } else if ("5".equals(type)) {
                    Intent intent4 = new Intent(context, DetailsComplainActivity.class);
                    Log.e("传的id",id+"传的id");
                    intent4.putExtra("id", id);
                    intent4.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent4);
                } else if ("2".equals(type)||"3".equals(type)){
                    Intent intent4 = new Intent(context, LvShiHuiFuActivity.class);
                    intent4.putExtra("id", id);
                    intent4.putExtra("class",type);
                    intent4.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent4);
                }
            }
        } else if ((JPushInterface.ACTION_MESSAGE_RECEIVED).equals(intent.getAction())) {
            Logger.d(TAG, "接受到推送下来的自定义消息");
            // Custom messages are handled without touching the notification fields or push_type.
            processCustomMessage(context, bundle);

        }
    }

    // 打印所有的 intent extra 数据
    private static String printBundle(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals(JPushInterface.EXTRA_EXTRA)) {
                if (bundle.getString(JPushInterface.EXTRA_EXTRA).isEmpty()) {
                    Log.i(TAG, "This message has no Extra data");
                    continue;
                }

                try {
                    JSONObject json = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
                    Iterator<String> it =  json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next().toString();
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " +json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    Log.e(TAG, "Get message extra JSON error!");
                }

            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }

    /**
     * Asks for up to 100 running tasks and returns true as soon as one has both its top and its
     * base activity in this app's package. It returns false when none matches or the list is
     * empty.
     */
    private boolean isbackground(Context context) {

        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> infoList = am.getRunningTasks(100);
        for (ActivityManager.RunningTaskInfo info : infoList) {
            if (info.topActivity.getPackageName().equals("com.example.administrator.lianpi") && info.baseActivity.getPackageName().equals("com.example.administrator.lianpi")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Launches Splash3Activity by explicit component name, as a MAIN/LAUNCHER intent in a new
     * task.
     */
    private void IsRunning(Context context) {
        Intent intent = new Intent("android.intent.action.MAIN");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addCategory("android.intent.category.LAUNCHER");
        ComponentName cn = new ComponentName("com.example.administrator.lianpi", "com.example.administrator.lianpi.Splash3Activity");
        intent.setComponent(cn);
        context.startActivity(intent);
    }

    /**
     * Type "4" posts an EventBUsEntity carrying "refresh", and type "0" shows the content field in
     * MainActivity's dialog. Invalid JSON leaves type null, so neither branch runs.
     */
    private void processCustomMessage(Context context, Bundle bundle) {
        bundle.getString(JPushInterface.EXTRA_TITLE);
        bundle.getString(JPushInterface.EXTRA_MESSAGE);
        String extra = null;
        String extras = bundle.getString(JPushInterface.EXTRA_EXTRA, "");
        String type = null;
        try {
            JSONObject jsonObject = new JSONObject(extras);
            extra = jsonObject.optString("content");
            jsonObject.optString("title");
            type = jsonObject.optString("type");
            jsonObject.optString("postdate");
            jsonObject.optString("id ");
            if ("4".equals(type)){
                EventBUsEntity eventBUsEntity = new EventBUsEntity();
                eventBUsEntity.setUpmessage("refresh");
                EventBus.getDefault().post(eventBUsEntity);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if ("0".equals(type)) {
            // A null MainActivity.instance skips the dialog, but the raw extras are still logged.
            if (MainActivity.instance != null) {
                MainActivity.instance.showDialog(extra);
            }

            Log.e("woshiyigexiaoxiaod", extras + "");
        }
    }
}
