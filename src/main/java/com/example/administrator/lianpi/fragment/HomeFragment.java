/*
 * Hosts four tabbed child feeds in a ViewPager driven by a SlidingTabLayout, plus two buttons that
 * open SelectActivity and SearchActivity. The child fragments are created once per HomeFragment
 * and handed to the tab layout together with mTitles, so list position and title index must stay
 * aligned. Tab switches and pager scrolling pause GSYVideoManager playback, so a video in one tab
 * does not keep playing behind another. EventBus events re-map the pager or jump to a given tab,
 * and refish fans a refresh out to every child.
 */
package com.example.administrator.lianpi.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.example.administrator.lianpi.EventBUsEntity;
import com.example.administrator.lianpi.R;
import com.example.administrator.lianpi.activity.SearchActivity;
import com.example.administrator.lianpi.activity.SelectActivity;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends Fragment implements View.OnClickListener, OnTabSelectListener {
    View view;
    private ImageView add, iv_serach;
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private SlidingTabLayout tabLayout_5;
    /**
     * Titles are matched to mFragments by position, so the array needs exactly one entry per
     * fragment, in the same order.
     */
    private final String[] mTitles = {"晒脸", "投诉帮", "热点", "关注"
    };
    private ViewPager vp;
    private List<String> bianji = new ArrayList<>();
    First_Fragment first_fragment = new First_Fragment();
    TousuFragment tousuFragment=new TousuFragment();
    My_guanzhuFragment my_guanzhuFragment=new My_guanzhuFragment();
    First_Fragment first_fragment1;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Registered on the first view creation and unregistered only in onDestroy. The two @Subscribe
        // methods below touch tabLayout_5, so they need the view to have been built.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        view = inflater.inflate(R.layout.fragment_home, container, false);
        initview();
        return view;
    }

    private void initview() {
        add = (ImageView) view.findViewById(R.id.add);
        add.setOnClickListener(this);
        iv_serach = (ImageView) view.findViewById(R.id.iv_serach);
        iv_serach.setOnClickListener(this);
        // A new list on each view creation keeps repeated onCreateView calls from stacking
        // duplicate pages, while the child fragment fields themselves are reused.
        mFragments = new ArrayList<>();
        mFragments.add(first_fragment);
        mFragments.add(tousuFragment);
        // The third page is a separate First_Fragment built with newInstance("3"), inserted
        // explicitly at index 2 so it sits under the third title.
        mFragments.add(2,First_Fragment.newInstance("3"));
        // Kept in a field so refish can reach this instance; it is only set here, so refish needs
        // the view to have been created first.
        first_fragment1=(First_Fragment) mFragments.get(2);
        mFragments.add(my_guanzhuFragment);
        tabLayout_5 = (SlidingTabLayout) view.findViewById(R.id.tl_5);
        vp = (ViewPager) view.findViewById(R.id.vp);
        tabLayout_5.setViewPager(vp, mTitles, getActivity(), mFragments);
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // This fires repeatedly while a swipe is in progress, so playback is paused as
                // soon as dragging starts rather than after the page settles.
                GSYVideoManager.onPause();
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The anonymous listener registered here handles tab clicks, so re-selecting the current
        // tab also pauses playback.
        tabLayout_5.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                GSYVideoManager.onPause();
            }

            @Override
            public void onTabReselect(int position) {
                GSYVideoManager.onPause();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add:
                Intent intent = new Intent(getActivity(), SelectActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_serach:
                Intent intent2 = new Intent(getActivity(), SearchActivity.class);
                startActivity(intent2);
                break;
        }
    }

    @Override
    public void onTabSelect(int position) {
        GSYVideoManager.onPause();
    }

    @Override
    public void onTabReselect(int position) {
        GSYVideoManager.onPause();
    }

    /**
     * 数据改变的监听  用于重新映射ViewPager
     */
    @Subscribe(threadMode= ThreadMode.MainThread)
    public void onDataSynEvent(ArrayList<String> string) {
        bianji.clear();
        // Re-binding with only the pager rebuilds the tabs from the pager's current adapter after
        // a data change.
        tabLayout_5.setViewPager(vp);
        Log.e("SRXG","" + string);
        Toast.makeText(getActivity(),""+string,Toast.LENGTH_SHORT).show();

    }

    /**
     * 监听标签的设置
     */
    @Subscribe(threadMode=ThreadMode.MainThread)
    public void onDataSynEvent(EventBUsEntity eventBUsEntity){
       // The event carries the target tab index, and the tab layout moves both the indicator and
       // the pager to it.
       tabLayout_5.setCurrentTab(eventBUsEntity.getCurrentTab(),true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the guarded register in onCreateView, so the bus holds no reference to this
        // fragment once it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Each of the four children reloads its feed; first_fragment1 is null until initview has run,
     * so this must only be called after the view exists.
     */
    public void refish() {
        first_fragment.onAutoRefresh();
        tousuFragment.onAutoRefresh();
        first_fragment1.onAutoRefresh();
        my_guanzhuFragment.onAutoRefresh();

    }
}
