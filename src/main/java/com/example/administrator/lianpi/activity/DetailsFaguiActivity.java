/*
 * Shows a single text item whose title and HTML body arrive as the "title" and "content" Intent
 * extras; the back bar closes the screen.
 */
package com.example.administrator.lianpi.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.administrator.lianpi.R;

public class DetailsFaguiActivity extends Activity {
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_titles)
    TextView tvTitles;
    @BindView(R.id.ll_send)
    LinearLayout llSend;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_titlebar)
    RelativeLayout rlTitlebar;
    @BindView(R.id.content)
    TextView content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details_fagui);
        // Must come before any use of the annotated fields, which stay null until ButterKnife
        // fills them from the inflated layout.
        ButterKnife.bind(this);
        tvTitles.setText(getIntent().getStringExtra("title"));
        // Html.fromHtml turns the markup in the extra into styled text rather than showing raw
        // tags.
        content.setText(Html.fromHtml(getIntent().getStringExtra("content")));
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
