/*
 * Replacement for BannerLayout (com.yyydjk.library), which no registry serves: a support ViewPager of
 * ImageViews filled by the app's ImageLoader from a list of urls, with indicator dots, auto play (the next
 * page every 4 s, paused while touched or detached) and a page click listener.
 */
package com.yyydjk.library;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * setViewUrls builds one clickable ImageView and one dot per url and hands each view to the
 * ImageLoader set earlier. It then restarts a main-thread runnable that advances one page every
 * DELAY ms. A touch or detaching from the window pauses it, and attaching restarts it. The click
 * listener is read at click time, so it can be set before or after the urls. The loader is used
 * only inside setViewUrls, so it must be set before that call, or the pages stay empty.
 */
public class BannerLayout extends FrameLayout {

    public interface ImageLoader extends Serializable {
        void displayImage(Context context, String path, ImageView imageView);
    }

    public interface OnBannerItemClickListener {
        void onItemClick(int position);
    }

    private static final long DELAY = 4000;

    private final ViewPager viewPager;
    private final LinearLayout indicator;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ImageLoader imageLoader;
    private OnBannerItemClickListener itemClickListener;
    private int count;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (count > 1) {
                int item = (viewPager.getCurrentItem() + 1) % count;
                viewPager.setCurrentItem(item, item != 0);
            }
            handler.postDelayed(this, DELAY);
        }
    };

    public BannerLayout(Context context) {
        this(context, null);
    }

    public BannerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(context);
        indicator.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        params.bottomMargin = dp(10);
        addView(indicator, params);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectDot(position);
            }
        });
    }

    public void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public void setOnBannerItemClickListener(OnBannerItemClickListener listener) {
        itemClickListener = listener;
    }

    /** Shows one page per url (loaded with the image loader set before) and starts auto play. */
    public void setViewUrls(List<String> urls) {
        List<ImageView> pages = new ArrayList<>();
        indicator.removeAllViews();
        if (urls != null) {
            for (int i = 0; i < urls.size(); i++) {
                ImageView view = new ImageView(getContext());
                view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                final int position = i;
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemClickListener != null) {
                            itemClickListener.onItemClick(position);
                        }
                    }
                });
                if (imageLoader != null) {
                    imageLoader.displayImage(getContext(), urls.get(i), view);
                }
                pages.add(view);
                View dot = new View(getContext());
                LinearLayout.LayoutParams dotParams = new LinearLayout.LayoutParams(dp(6), dp(6));
                dotParams.setMargins(dp(3), 0, dp(3), 0);
                indicator.addView(dot, dotParams);
            }
        }
        count = pages.size();
        indicator.setVisibility(count > 1 ? VISIBLE : GONE);
        viewPager.setAdapter(new ImagePagerAdapter(pages));
        selectDot(0);
        handler.removeCallbacks(next);
        handler.postDelayed(next, DELAY);
    }

    private void selectDot(int position) {
        for (int i = 0; i < indicator.getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == position ? 0xffffffff : 0x88ffffff);
            indicator.getChildAt(i).setBackgroundDrawable(dot);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            handler.removeCallbacks(next);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            handler.removeCallbacks(next);
            handler.postDelayed(next, DELAY);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        handler.removeCallbacks(next);
        handler.postDelayed(next, DELAY);
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(next);
        super.onDetachedFromWindow();
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    private static class ImagePagerAdapter extends PagerAdapter {
        private final List<ImageView> views;

        ImagePagerAdapter(List<ImageView> views) {
            this.views = views;
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = views.get(position);
            container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
