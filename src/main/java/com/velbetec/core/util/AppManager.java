/*
 * Process-wide singleton holding a stack of activities without duplicates; getAppManager is
 * synchronized on the class and the other methods on the instance, so lazy creation and stack
 * changes do not interleave across threads.
 */
package com.velbetec.core.util;

import android.app.Activity;

import java.util.Stack;

/**
 * Activity栈管理：记录打开的Activity，以便统一结束。
 */
public class AppManager {

    private static AppManager instance;

    private final Stack<Activity> activityStack = new Stack<Activity>();

    private AppManager() {
    }

    /**
     * 单一实例
     */
    public static synchronized AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    /**
     * 添加Activity到栈
     */
    public synchronized void addActivity(Activity activity) {
        // contains compares with equals, so adding the same activity twice keeps one entry.
        if (activity != null && !activityStack.contains(activity)) {
            activityStack.add(activity);
        }
    }

    /**
     * 结束指定的Activity并移出栈
     */
    public synchronized void finishActivity(Activity activity) {
        if (activity != null) {
            activityStack.remove(activity);
            // An activity already finishing is still removed from the stack but not finished
            // again.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
