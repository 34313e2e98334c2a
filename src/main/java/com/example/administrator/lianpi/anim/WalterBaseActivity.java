/*
 * Plain Activity subclass whose onCreate only passes through to the framework, adding nothing.
 */
package com.example.administrator.lianpi.anim;

import android.app.Activity;
import android.os.Bundle;

public class WalterBaseActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
