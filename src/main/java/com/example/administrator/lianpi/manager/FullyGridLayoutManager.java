package com.example.administrator.lianpi.manager;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * A GridLayoutManager for a RecyclerView (the picked-media grid) inside a ScrollView: it lays out
 * every row when measured, so the RecyclerView wraps its whole content and the page scrolls as one.
 * RecyclerView's auto-measure does that when the parent gives an unspecified height (as a
 * ScrollView does); this class keeps it switched on.
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }
}
