/*
 * Shows one centered text page for each entry of pages in a ViewPager, and btEnter leads out of
 * it. The adapter builds each page when the pager asks for it and removes it when the pager drops
 * it. A page-change listener shows btEnter only on the final page, and its click opens
 * MainActivity and closes this screen.
 */
package com.example.administrator.lianpi.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.example.administrator.lianpi.R;

/**
 * 第一次运行的引导界面：几页介绍，最后一页进入主界面
 */
public class GuideActivity extends Activity {

    /**
     * The page count and the last-page test both read this array's length, so adding a string adds
     * a page and moves the button onto it.
     */
    private final String[] pages = {"曝光身边的不良现象", "投诉维权，律师记者为你发声", "关注身边事，一起监督"};
    private Button btEnter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        btEnter = (Button) findViewById(R.id.bt_enter);
        btEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(GuideActivity.this, MainActivity.class));
                // Finishing takes the guide off the back stack, so Back from MainActivity does not
                // return here.
                finish();
            }
        });
        ViewPager vp = (ViewPager) findViewById(R.id.vp_guide);
        vp.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                TextView page = new TextView(GuideActivity.this);
                page.setGravity(Gravity.CENTER);
                page.setTextSize(22);
                page.setText(pages[position]);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        vp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // onPageSelected runs only when the page changes, so before the first swipe the
                // button's state comes from the layout. With three pages, position 2 shows it and
                // 0 or 1 hides it.
                btEnter.setVisibility(position == pages.length - 1 ? View.VISIBLE : View.GONE);
            }
        });
    }
}
