package com.example.administrator.lianpi.zidingyi.pullfreshview;

/**
 * Implemented by a content view of {@link PullToRefreshLayout} that decides itself when the layout
 * may start a pull. Content views that do not implement it are asked through
 * View.canScrollVertically instead.
 */
public interface Pullable {
    /** True when the content is at its top, so pulling down shows the refresh head. */
    boolean canPullDown();

    /** True when the content is at its bottom, so pulling up shows the load-more foot. */
    boolean canPullUp();
}
