/*
 * Shows two swipeable tabs, titled for another user's follows and fans, under a back button and
 * the title 他的好友. ButterKnife binds the views after setContentView, and initviews then builds the
 * fragments and opens whichever tab the caller's Intent asks for.
 */
package com.example.administrator.lianpi.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.administrator.lianpi.R;
import com.example.administrator.lianpi.fragment.HisFansFragment;
import com.example.administrator.lianpi.fragment.HisGFragment;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;

public class Allguan_Activity extends FragmentActivity{
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    private ImageView add;
    @BindView(R.id.tl_tab)
    SlidingTabLayout tlTab;
    @BindView(R.id.vppager)
    ViewPager vppager;
    @BindView(R.id.rl_titlebar)
    RelativeLayout rlTitlebar;
    private Context mContext;
    View view;
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * Labels are paired by index with mFragments: 0 for HisGFragment and 1 for HisFansFragment.
     */
    private final String[] mTitles = {
            "他的关注"
            , "他的粉丝"
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_allguan_);
        ButterKnife.bind(this);
        mContext = this;
        initviews();
    }

    @OnClick(R.id.ll_back)
    public void back() {
        finish();
    }
    private void initviews() {

        tvTitle.setText("他的好友");
        mFragments = new ArrayList<>();
        mFragments.add(new HisGFragment());
        mFragments.add(new HisFansFragment());
        // The cast holds because mContext was set to this activity in onCreate.
        tlTab.setViewPager(vppager, mTitles, (FragmentActivity) mContext, mFragments);
        // The caller picks the opening tab with the tab extra, which defaults to 0 when absent;
        // for example, tab 1 opens the fans list. This must run after setViewPager so that the
        // pager already has its pages.
        vppager.setCurrentItem(getIntent().getIntExtra("tab", 0));
        }
}
