/*
 * Shows a profile header filled only from intent extras and hosts a fragment below it. Both count
 * labels open the same Allguan2_Activity page with this page's "userid" extra; only the back icon
 * closes the page.
 */
package com.example.administrator.lianpi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.administrator.lianpi.R;
import com.example.administrator.lianpi.fragment.Id2_baoFragment;

/**
 * 我的主页：头像、昵称、关注数和粉丝数，下面是我的曝光（Id2_baoFragment 读本页的 "userid"）
 */
public class MyIDActivity extends FragmentActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_id);
        Intent intent = getIntent();
        // If the "img" image fails to load, the default avatar is shown instead.
        Glide.with(this).load(intent.getStringExtra("img")).dontAnimate().error(R.drawable.default_avatar)
                .into((ImageView) findViewById(R.id.img_avatar));
        ((TextView) findViewById(R.id.tv_name)).setText(intent.getStringExtra("name"));
        TextView tvGuanzhu = (TextView) findViewById(R.id.tv_guanzhu);
        TextView tvFensi = (TextView) findViewById(R.id.tv_noguanzhu);
        // A missing "g_num" or "fensi" extra is joined as the text "null", giving "关注：null".
        tvGuanzhu.setText("关注：" + intent.getStringExtra("g_num"));
        tvFensi.setText("粉丝：" + intent.getStringExtra("fensi"));
        tvGuanzhu.setOnClickListener(this);
        tvFensi.setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        // On recreation the fragment manager restores the existing fragment into fl_content, so
        // adding another here would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_content, new Id2_baoFragment()).commit();
        }
    }

    @Override
    public void onClick(View v) {
        // Only three views use this listener, so any other id is one of the two count labels.
        if (v.getId() == R.id.iv_back) {
            finish();
        } else {
            //我的关注和粉丝，两页都读 "userid"
            startActivity(new Intent(this, Allguan2_Activity.class).putExtra("userid", getIntent().getStringExtra("userid")));
        }
    }
}
