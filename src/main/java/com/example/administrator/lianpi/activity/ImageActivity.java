/*
 * Splits the "picurl" extra on commas into urls and shows one Glide-loaded ImageView per address
 * in a ViewPager, starting at the clamped "position" extra. Tapping any image closes the screen.
 * showIndex keeps tvIndex in step with the pager, both at start and on every page change.
 */
package com.example.administrator.lianpi.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.administrator.lianpi.R;

/**
 * 查看大图："picurl" 是逗号分隔的图片地址，从第 "position" 张开始，点击关闭
 */
public class ImageActivity extends Activity {

    private String[] urls;
    private TextView tvIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image);
        String picurl = getIntent().getStringExtra("picurl");
        // A null extra counts as empty, and split always returns at least one element, so
        // urls.length - 1 below is never negative. Trailing empty parts are dropped, so "a,b,"
        // gives two pages.
        urls = (picurl == null ? "" : picurl).split(",");
        // 有的调用方传的是列表行号而只给一张图，超出时停在最后一张
        int position = Math.max(0, Math.min(getIntent().getIntExtra("position", 0), urls.length - 1));
        tvIndex = (TextView) findViewById(R.id.tv_index);
        ViewPager vp = (ViewPager) findViewById(R.id.vp_image);
        vp.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView iv = new ImageView(ImageActivity.this);
                iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                // trim removes spaces left after commas, as in "a, b". A failed load shows
                // no_mesg_grey instead.
                Glide.with(ImageActivity.this).load(urls[position].trim()).error(R.drawable.no_mesg_grey).into(iv);
                container.addView(iv);
                return iv;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        vp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        vp.setCurrentItem(position);
        // Setting the page the pager already shows fires no selection event, so the index is also
        // set here. With three urls and position 1, it shows "2/3".
        showIndex(position);
    }

    private void showIndex(int position) {
        tvIndex.setText(urls.length > 1 ? (position + 1) + "/" + urls.length : "");
    }
}
