/*
 * Only inflates the activity_exposure_details layout; it reads no extras and wires no views or
 * listeners.
 */
package com.example.administrator.lianpi.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.example.administrator.lianpi.R;

public class ExposureDetailsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exposure_details);
    }
}
