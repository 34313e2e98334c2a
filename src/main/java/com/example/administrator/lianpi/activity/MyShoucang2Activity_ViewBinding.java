/*
 * ButterKnife binding for MyShoucang2Activity: the constructor finds each of the eight annotated
 * views in source by id and assigns it to the matching field of target, and unbind clears them
 * again. findRequiredViewAsType fails when a view is missing or has another type, naming the field
 * in its message. ButterKnife.bind in onCreate creates this binding after setContentView, so the
 * fields are set before initview uses them.
 */
package com.example.administrator.lianpi.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.administrator.lianpi.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class MyShoucang2Activity_ViewBinding<T extends MyShoucang2Activity> implements Unbinder {
  protected T target;

  @UiThread
  public MyShoucang2Activity_ViewBinding(T target, View source) {
    this.target = target;

    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.llSend = Utils.findRequiredViewAsType(source, R.id.ll_send, "field 'llSend'", LinearLayout.class);
    target.rlTitlebar = Utils.findRequiredViewAsType(source, R.id.rl_titlebar, "field 'rlTitlebar'", RelativeLayout.class);
    target.reHeader = Utils.findRequiredViewAsType(source, R.id.re_header, "field 'reHeader'", ClassicsHeader.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", SwipeMenuRecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.activityMyComplain = Utils.findRequiredViewAsType(source, R.id.activity_my_complain, "field 'activityMyComplain'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llBack = null;
    target.tvTitle = null;
    target.llSend = null;
    target.rlTitlebar = null;
    target.reHeader = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.activityMyComplain = null;

    // Dropping target releases the activity and marks this binding as cleared.
    this.target = null;
  }
}
