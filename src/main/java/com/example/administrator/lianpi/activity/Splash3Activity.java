/*
 * Shows the splash layout for two seconds, then opens MainActivity and closes itself. The delayed
 * task is kept in a field so onDestroy can cancel it.
 */
package com.example.administrator.lianpi.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.example.administrator.lianpi.R;

/**
 * 推送启动时的闪屏：应用未运行时和推送的网页一起打开，放在网页下面，
 * 从网页返回后显示闪屏再进入主界面
 */
public class Splash3Activity extends Activity {

    private Handler handler = new Handler();
    private Runnable toMain = new Runnable() {
        @Override
        public void run() {
            startActivity(new Intent(Splash3Activity.this, MainActivity.class));
            // Finishing removes the splash from the back stack, so back from MainActivity does not
            // return here.
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash2);
        // Posted on a main-thread Handler, so toMain runs on the UI thread after 2000 ms.
        handler.postDelayed(toMain, 2000);
    }

    @Override
    protected void onDestroy() {
        //闪屏中按返回键时不再进入主界面
        handler.removeCallbacks(toMain);
        super.onDestroy();
    }
}
