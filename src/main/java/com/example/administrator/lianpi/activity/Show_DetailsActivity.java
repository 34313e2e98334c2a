/*
 * Loads the activity_show__details layout as the whole screen and does nothing else.
 */
package com.example.administrator.lianpi.activity;

import android.app.Activity;
import android.os.Bundle;

import com.example.administrator.lianpi.R;

public class Show_DetailsActivity extends Activity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show__details);

    }
}
