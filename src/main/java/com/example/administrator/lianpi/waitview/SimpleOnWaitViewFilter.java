/*
 * Checks in order: null, hidden, or exactly View gives Ignored; a visible ViewGroup gives Childs;
 * any other visible view, such as a TextView, gives WaitView.
 */
package com.example.administrator.lianpi.waitview;

import android.view.View;
import android.view.ViewGroup;

public class SimpleOnWaitViewFilter implements OnWaitViewFilter {

    @Override
    public FilterType onFilter(View view) {
        return  view == null ? FilterType.Ignored
                : view.getVisibility() != View.VISIBLE ? FilterType.Ignored
                : View.class.equals(view.getClass()) ? FilterType.Ignored
                : view instanceof ViewGroup ? FilterType.Childs
                : FilterType.WaitView;
    }
}
