/*
 * Profile screen for another user: the header shows the avatar, name and follow and fan counts
 * passed as intent extras. A SlidingTabLayout binds a ViewPager to two fragments, exposures and
 * complaints. Tapping either count opens Allguan_Activity for the "userid" extra, and the fan
 * count also passes tab 1. Any swipe between tabs pauses GSYVideoManager playback.
 */
package com.example.administrator.lianpi.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.example.administrator.lianpi.R;
import com.example.administrator.lianpi.cell.impl.ActionBarClickListener;
import com.example.administrator.lianpi.fragment.Id_baoFragment;
import com.example.administrator.lianpi.fragment.Id_touFragment;
import com.example.administrator.lianpi.widget.TranslucentActionBar;
import com.example.administrator.lianpi.widget.TranslucentScrollView;
import com.example.administrator.lianpi.zidingyi.CircleImageView;
import com.flyco.tablayout.SlidingTabLayout;
import com.gyf.barlibrary.ImmersionBar;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import java.util.ArrayList;

public class Id_Activity extends FragmentActivity implements ActionBarClickListener, TranslucentScrollView.TranslucentChangedListener {

    @BindView(R.id.tv_guanzhu)
    TextView tvGuanzhu;
    @BindView(R.id.tv_noguanzhu)
    TextView tvNoguanzhu;
    private Context mContext;
    private TranslucentActionBar actionBar;
    private View zoomView;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.img_avatar)
    CircleImageView imgAvatar;
    @BindView(R.id.lay_header)
    LinearLayout layHeader;


    @BindView(R.id.pullzoom_scrollview)
    TranslucentScrollView pullzoomScrollview;
    @BindView(R.id.tl_5)
    SlidingTabLayout tl5;
    @BindView(R.id.vp)
    ViewPager vp;
    public ImmersionBar mImmersionBar;
    private TranslucentScrollView translucentScrollView;
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * Titles match mFragments by index: 曝光 (exposure) goes with Id_baoFragment and 投诉 (complaint)
     * with Id_touFragment.
     */
    private final String[] mTitles = { "曝光", "投诉"};

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_id_);
        mContext = this;
        ButterKnife.bind(this);

        // fitsSystemWindows keeps the layout from drawing under the red status bar.
        ImmersionBar.with((Activity) mContext).fitsSystemWindows(true).statusBarColor(R.color.red).init();

        setdata();
        // Glide loads the "img" URL, caches the source image on disk and shows no_mesg_grey if
        // loading fails. dontAnimate shows the image without a transition.
        Glide.with(mContext).load(getIntent().getStringExtra("img")).error(R.drawable.no_mesg_grey).dontAnimate().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imgAvatar);
        tvName.setText(getIntent().getStringExtra("name"));
        // The counts are shown as received, so a missing extra is displayed as "null".
        tvGuanzhu.setText("关注：" + getIntent().getStringExtra("g_num"));
        tvNoguanzhu.setText("粉丝：" + getIntent().getStringExtra("fensi"));
    }

    @OnClick(R.id.iv_back)
    public void back() {
        finish();
    }

    @OnClick(R.id.tv_noguanzhu)
    public void allguan() {
        // Passes tab 1 along with userid; allguan2 sends userid only.
        startActivity(new Intent(mContext, Allguan_Activity.class).putExtra("userid",getIntent().getStringExtra("userid")).putExtra("tab", 1));
    }

    @OnClick(R.id.tv_guanzhu)
    public void allguan2() {
        startActivity(new Intent(mContext, Allguan_Activity.class).putExtra("userid",getIntent().getStringExtra("userid")));
    }

    @Override
    public void onRightClick() {
    }

    /**
     * ActionBarClickListener callback: a left click closes the screen, while onRightClick and
     * onTranslucentChanged do nothing.
     */
    @Override
    public void onLeftClick() {
        finish();
    }

    /**
     * Builds a fresh fragment list in title order and passes the pager, the titles, this activity
     * and the fragments to tl5.setViewPager.
     */
    private void setdata() {
        mFragments = new ArrayList<>();
        mFragments.add(new Id_baoFragment());
        mFragments.add(new Id_touFragment());
        tl5.setViewPager(vp, mTitles, (FragmentActivity) mContext, mFragments);
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Called repeatedly during a swipe, it pauses video so a clip in the tab being
                // left does not keep playing.
                GSYVideoManager.onPause();
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    public void onTranslucentChanged(int transAlpha) {

    }


}
