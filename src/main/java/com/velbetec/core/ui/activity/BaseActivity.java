/*
 * Activity base class with shortcuts that start another activity by class, optionally copying a
 * Bundle into the intent's extras.
 */
package com.velbetec.core.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * 基础Activity：提供跳转Activity的方法。
 */
public class BaseActivity extends Activity {

    /**
     * 从一个Activity到另一个Activity
     */
    protected void startActivity(Class<?> descActivity) {
        startActivity(descActivity, null);
    }

    /**
     * 从一个Activity到另一个Activity，附带参数
     */
    protected void startActivity(Class<?> descActivity, Bundle bundle) {
        Intent intent = new Intent(this, descActivity);
        // With a null bundle the activity is started with no extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }
}
