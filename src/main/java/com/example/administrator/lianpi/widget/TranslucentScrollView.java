package com.example.administrator.lianpi.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView that reports how far a translucent title bar over it should be faded in: 0 at the
 * top, rising with the scroll to 255 after 200dp, for a profile page whose title bar becomes
 * opaque as the header scrolls away.
 */
public class TranslucentScrollView extends ScrollView {

    /** Receives the title bar alpha, 0 (transparent) to 255 (opaque), when it changes. */
    public interface TranslucentChangedListener {
        void onTranslucentChanged(int transAlpha);
    }

    private TranslucentChangedListener translucentChangedListener;
    private final int transDistance;
    private int lastAlpha = -1;

    public TranslucentScrollView(Context context) {
        this(context, null);
    }

    public TranslucentScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TranslucentScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        transDistance = Math.round(200 * getResources().getDisplayMetrics().density);
    }

    public void setTranslucentChangedListener(TranslucentChangedListener listener) {
        translucentChangedListener = listener;
        lastAlpha = -1;
        notifyAlpha();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        notifyAlpha();
    }

    private void notifyAlpha() {
        if (translucentChangedListener == null) {
            return;
        }
        int alpha = (int) (Math.min(1f, Math.max(0, getScrollY()) / (float) transDistance) * 255);
        if (alpha != lastAlpha) {
            lastAlpha = alpha;
            translucentChangedListener.onTranslucentChanged(alpha);
        }
    }
}
