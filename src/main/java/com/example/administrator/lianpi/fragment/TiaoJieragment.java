/*
 * Builds a screen with three tabbed pages: onCreateView inflates the layout, finds the tab strip
 * and the pager, and then calls initview(). initview creates the three page fragments, gives the
 * pager an adapter over them through the child fragment manager, and then attaches the tab strip
 * to the pager. The click and tab-selection callbacks have empty bodies.
 */
package com.example.administrator.lianpi.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.example.administrator.lianpi.R;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

public class TiaoJieragment extends Fragment implements View.OnClickListener, OnTabSelectListener {


    View view;
    private ImageView add;
    private SlidingTabLayout tabLayout;
    private ViewPager vp;
    /**
     * Replaced with a fresh list each time initview() runs, so this initial list is overwritten
     * before the adapter reads it.
     */
    private ArrayList<Fragment> mFragments=new ArrayList<>();
    /**
     * Indexed by page position in getPageTitle, so it must have at least as many entries as
     * mFragments: three titles for three fragments here.
     */
    private final String[] mTitles = {
            "律师", "记者", "法规"
    };
    private Context mContext;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext=getActivity();
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view= inflater.inflate(R.layout.fragment_tiao_jieragment, container, false);
        tabLayout= (SlidingTabLayout) view.findViewById(R.id.tl_tab);
        vp=view.findViewById(R.id.vppager);
        initview();
        return view;
    }




    private void initview() {

        mFragments=new ArrayList<>();
        mFragments.add(new Tiao2Fragment());
        mFragments.add(new JiZheFragment());
        mFragments.add(new BlankFragment2());
        // The child fragment manager keeps the page fragments nested inside this fragment, so they
        // follow its lifecycle.
        vp.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFragments.get(position);
            }

            @Override
            public int getCount() {
                return mFragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // A fourth page without a fourth title would throw ArrayIndexOutOfBoundsException
                // here.
                return mTitles[position];
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // pages are kept, not detached, as the tab layout's own adapter did
            }
        });
        // Called after setAdapter because the tab strip builds its tabs from the adapter's page
        // count and titles.
        tabLayout.setViewPager(vp);
    }

    @Override
    public void onClick(View v) {



    }

    @Override
    public void onTabSelect(int position) {

    }

    @Override
    public void onTabReselect(int position) {

    }

}
