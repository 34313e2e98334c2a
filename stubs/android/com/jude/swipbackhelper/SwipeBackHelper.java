/*
 * Replacement for SwipeBackHelper (com.jude.swipbackhelper), which no registry serves: lets the user close
 * an activity by dragging it from the left edge to the right. onPostCreate wraps the window's content in a
 * layout that follows such a drag and finishes the activity when it is released past a third of the width
 * (otherwise the content slides back). The window is not made translucent, so the window background, not
 * the previous screen, shows behind the dragged content.
 */
package com.jude.swipbackhelper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.Map;
import java.util.WeakHashMap;

public class SwipeBackHelper {

    private static final Map<Activity, SwipeBackLayout> PAGES = new WeakHashMap<>();

    private SwipeBackHelper() {
    }

    public static void onCreate(Activity activity) {
        if (!PAGES.containsKey(activity)) {
            PAGES.put(activity, new SwipeBackLayout(activity));
        }
    }

    public static void onPostCreate(Activity activity) {
        SwipeBackLayout layout = PAGES.get(activity);
        if (layout == null || layout.getParent() != null) {
            return;
        }
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        if (decor.getChildCount() == 0) {
            return;
        }
        View content = decor.getChildAt(0);
        decor.removeView(content);
        layout.addView(content);
        decor.addView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public static void onDestroy(Activity activity) {
        PAGES.remove(activity);
    }

    private static class SwipeBackLayout extends FrameLayout {
        private final Activity activity;
        private final int touchSlop;
        private final int edgeSize;
        private float downX;
        private float downY;
        private boolean fromEdge;
        private boolean dragging;

        SwipeBackLayout(Activity activity) {
            super(activity);
            this.activity = activity;
            Context context = activity;
            touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
            edgeSize = (int) (20 * context.getResources().getDisplayMetrics().density);
        }

        private View content() {
            return getChildCount() > 0 ? getChildAt(0) : null;
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = ev.getX();
                    downY = ev.getY();
                    fromEdge = downX <= edgeSize;
                    dragging = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    float dx = ev.getX() - downX;
                    if (fromEdge && dx > touchSlop && dx > Math.abs(ev.getY() - downY)) {
                        dragging = true;
                    }
                    break;
                default:
                    break;
            }
            return dragging;
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            View content = content();
            if (content == null) {
                return false;
            }
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    return fromEdge;
                case MotionEvent.ACTION_MOVE:
                    if (!dragging && fromEdge && ev.getX() - downX > touchSlop) {
                        dragging = true;
                    }
                    if (dragging) {
                        content.setTranslationX(Math.max(0, ev.getX() - downX));
                    }
                    return dragging;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (dragging) {
                        dragging = false;
                        boolean close = ev.getActionMasked() == MotionEvent.ACTION_UP
                                && content.getTranslationX() > getWidth() / 3f;
                        settle(content, close);
                    }
                    return true;
                default:
                    return dragging;
            }
        }

        private void settle(View content, final boolean close) {
            content.animate().translationX(close ? getWidth() : 0).setDuration(200)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            if (close && !activity.isFinishing()) {
                                activity.finish();
                                activity.overridePendingTransition(0, 0);
                            }
                        }
                    }).start();
        }
    }
}
