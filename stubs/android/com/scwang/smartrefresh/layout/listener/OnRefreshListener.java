/*
 * Replacement for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh.layout), which no registry serves in the
 * 1.0.x API the app calls: called when the layout starts refreshing.
 */
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshListener {

    void onRefresh(RefreshLayout refreshlayout);
}
