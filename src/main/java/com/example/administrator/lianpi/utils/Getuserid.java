/*
 * Returns the logged-in user's id from local preferences, falling back to the WeChat login id; "0"
 * means neither is stored.
 */
package com.example.administrator.lianpi.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

//获取当前登录用户的id，普通账号没有时取微信账号
public class Getuserid {
    //用户id
    public static String Getuserid(Context context){
        SharedPreferences user_preferences = context.getSharedPreferences("userinfo",
                Activity.MODE_PRIVATE);
        SharedPreferences WeiXin_Preferences = context.getSharedPreferences("WeiXin_Userinfo",
                Activity.MODE_PRIVATE);
        String userid=user_preferences.getString("ID", "0");
        String wx_userid=WeiXin_Preferences.getString("WX_USER_ID", "0");
        // An absent ID also reads as "0", so with no ID and WX_USER_ID "57" the result is "57".
        if (userid.equals("0")){
            userid=wx_userid;
        }
        return userid;
    }
}
