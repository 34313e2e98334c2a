/*
 * Replacement for ByeBurgerNavigationView's ByeBurgerBehavior (com.wingsofts.byeburgernavigationview), which
 * no registry serves: a CoordinatorLayout behaviour that slides its view (a bottom bar) out of sight while
 * the content scrolls up and back while it scrolls down.
 */
package com.wingsofts.byeburgernavigationview;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;

public class ByeBurgerBehavior extends CoordinatorLayout.Behavior<View> {

    private boolean hidden;

    public ByeBurgerBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, View child, View directTargetChild,
                                       View target, int axes, int type) {
        return (axes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, View child, View target, int dx, int dy,
                                  int[] consumed, int type) {
        if (dy > 0 && !hidden) {
            hidden = true;
            int distance = coordinatorLayout.getHeight() - child.getTop();
            child.animate().translationY(distance).setDuration(200).start();
        } else if (dy < 0 && hidden) {
            hidden = false;
            child.animate().translationY(0).setDuration(200).start();
        }
    }
}
