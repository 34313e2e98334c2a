/*
 * Replacement for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh.layout), which no registry serves in the
 * 1.0.x API the app calls: the operations of a refresh layout that the app reaches through this type.
 */
package com.scwang.smartrefresh.layout.api;

import android.view.ViewGroup;

public interface RefreshLayout {

    RefreshLayout setEnableRefresh(boolean enable);

    RefreshLayout setEnableLoadmore(boolean enable);

    RefreshLayout setEnableAutoLoadmore(boolean enable);

    RefreshLayout setEnableScrollContentWhenLoaded(boolean enable);

    RefreshLayout setEnableScrollContentWhenRefreshed(boolean enable);

    RefreshLayout setEnableFooterFollowWhenLoadFinished(boolean enable);

    RefreshLayout setDragRate(float rate);

    RefreshLayout setHeaderMaxDragRate(float rate);

    RefreshLayout setFooterMaxDragRate(float rate);

    RefreshLayout finishRefresh(boolean success);

    RefreshLayout finishLoadmore(boolean success);

    boolean autoRefresh();

    ViewGroup getLayout();
}
