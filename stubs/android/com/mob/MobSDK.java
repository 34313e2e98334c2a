/*
 * Stand-in for the MobTech SDK base (com.mob), which is not rebuilt. The SMS stand-in
 * (cn.smssdk.SMSSDK) needs no keys, so init only accepts the call.
 */
package com.mob;

import android.content.Context;

public class MobSDK {

    private MobSDK() {
    }

    public static void init(Context context, String appKey, String appSecret) {
    }
}
