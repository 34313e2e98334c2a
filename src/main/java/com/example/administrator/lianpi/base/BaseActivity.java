/*
 * Base screen that registers each instance with the shared AppManager, tracks whether the app is
 * in the foreground through a flag on MyAppliction, and offers soft-keyboard helpers. onStop
 * clears that flag when no process of this package reports foreground importance, and onRestart
 * sets it again, so the flag follows the app leaving and returning. Subclasses must call
 * super.onCreate so that baseActivity is set before the keyboard helpers run.
 */
package com.example.administrator.lianpi.base;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.velbetec.core.http.response.MessageResponse;
import com.velbetec.core.util.AppManager;

import java.util.List;

public abstract class BaseActivity  extends com.velbetec.core.ui.activity.BaseActivity implements MessageResponse {

    public BaseActivity baseActivity;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here lets back() close this screen through the same manager.
        AppManager.getAppManager().addActivity(this);
        baseActivity = this;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (!MyAppliction.getInstance().isActive) {
            MyAppliction.getInstance().isActive = true;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // If the process still reports foreground, for example because another screen of this app
        // is showing, the flag is left as it is.
        if (!isAppOnForeground()) {
            MyAppliction.getInstance().isActive = false;
        }

    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void startActivity(Class<?> descActivity) {
        super.startActivity(descActivity);
    }

    @Override
    protected void startActivity(Class<?> descActivity, Bundle bundle) {
        super.startActivity(descActivity, bundle);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, @Nullable Bundle options) {
        super.startActivityForResult(intent, requestCode, options);
    }

    public void back(View view) {
        AppManager.getAppManager().finishActivity(this);
    }


    /**
     * Scans the running processes for one whose name equals this package and whose importance is
     * IMPORTANCE_FOREGROUND. A null process list returns false.
     */
    public boolean isAppOnForeground () {
        boolean result = false;
        ActivityManager am = (ActivityManager) getApplicationContext()
                .getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = getApplicationContext().getPackageName();
        List<ActivityManager.RunningAppProcessInfo> appProcesses;
        appProcesses = am.getRunningAppProcesses();

        if (appProcesses == null)
            return false;
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {

            if (appProcess.processName.equals(packageName)
                    && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                result = true;
                break;
            }

        }

        return result;
    }

    public void CloseKeyBoard() {//关闭键盘
        // peekDecorView returns null before the window's decor exists, and in that case nothing is
        // done.
        View v = baseActivity.getWindow().peekDecorView();
        if (null != v) {
            InputMethodManager inputmanger = (InputMethodManager) baseActivity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    public void OpenKeyBoard() {//开启键盘
        View v = baseActivity.getWindow().peekDecorView();
        if (null != v) {
            InputMethodManager inputmanger = (InputMethodManager) baseActivity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            View focus = baseActivity.getCurrentFocus();
            // Prefers the focused view so input goes to it, and falls back to the decor view.
            inputmanger.showSoftInput(focus != null ? focus : v, 0);
        }
    }


}
