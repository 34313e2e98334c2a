/*
 * Shows a splash screen for about three seconds, then opens GuideActivity on the first launch and
 * MainActivity on later ones. onCreate reads the isFirstIn flag from the first_pref preferences,
 * where a missing key counts as a first launch, and posts a Runnable to mHandler. The Runnable
 * picks the next screen, clears the flag after the guide and finishes the splash. onDestroy
 * removes the Runnable, so it cannot fire once the activity is gone.
 */
package com.example.administrator.lianpi.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;

import com.example.administrator.lianpi.R;

public class Splash2Activity extends Activity {

    private boolean isFirstIn;
    private SharedPreferences preferences;
    private Context mContext;
    /**
     * Created during construction on the main thread, so the posted Runnable runs on the UI
     * thread.
     */
    private Handler mHandler = new Handler();
    private Runnable mRunnable;

    //判断是否是第一次来
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash2);
        //读取SharedPreferences中需要的数据
        //使用SharedPreferences来记录程序的使用次数
        preferences = getSharedPreferences("first_pref", MODE_PRIVATE);
        //取得相应的值，如果没有该值，说明还未写入，用true作为默认值
        isFirstIn = preferences.getBoolean("isFirstIn", true);
        //判断程序与第几次运行，如果是第一次运行则跳转到引导界面，否则跳转到主界面

        //实现延时跳转
        //判断程序是否第一次运行


        mContext = Splash2Activity.this;
        mRunnable = new Runnable() {
            public void run() {
                // isFirstIn was read at the start of onCreate, so it still holds the value from
                // before this launch.
                if (isFirstIn) {
                    //第一次运行

                    guide();
                    //执行完一次引导界面后，之后就不再执行了。普通方法是boolean型，执行后将false值写入preferences里
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putBoolean("isFirstIn", false); //设置传递参数
                    // commit writes synchronously, so the flag is stored before finish runs; from
                    // then on getBoolean returns false and the next launch goes to MainActivity.
                    editor.commit();

                } else {
                    //不是第一次来的逻辑

                    final Intent intent = new Intent();
                    //跳转到主界面
                    startActivity(new Intent(mContext, MainActivity.class));
                }
                // Both branches end here, so the splash never stays on the back stack behind the
                // next screen.
                finish();
            }
        };
        mHandler.postDelayed(mRunnable, 3000);//设置3秒左右自动跳转

    }

    @Override
    protected void onDestroy() {
        // Without this, pressing back during the three seconds would still start the next screen
        // from an activity that has already been destroyed.
        mHandler.removeCallbacks(mRunnable);
        super.onDestroy();
    }

    //第一次使用的话，跳转到使用教程的展示界面

    public void guide() {
        final Intent intent = new Intent();
        //跳转到引导界面1
        startActivity(new Intent(mContext, GuideActivity.class));

    }

}
