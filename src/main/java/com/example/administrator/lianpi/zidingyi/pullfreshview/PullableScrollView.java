package com.example.administrator.lianpi.zidingyi.pullfreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * The ScrollView content of a {@link PullToRefreshLayout}: it reports when it is scrolled to its
 * top (pull down refreshes) or to its bottom (pull up loads more).
 */
public class PullableScrollView extends ScrollView implements Pullable {

    public PullableScrollView(Context context) {
        super(context);
    }

    public PullableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullableScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean canPullDown() {
        return getScrollY() <= 0;
    }

    @Override
    public boolean canPullUp() {
        if (getChildCount() == 0) {
            return true;
        }
        int contentBottom = getChildAt(0).getHeight() + getPaddingTop() + getPaddingBottom();
        return getScrollY() >= contentBottom - getHeight();
    }
}
