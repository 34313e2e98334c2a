/*
 * ButterKnife binder that finds refresh_view in the given view tree, stores it in the activity's
 * refreshView field, and clears that field again on unbind.
 */
package com.example.administrator.lianpi.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.administrator.lianpi.R;
import com.example.administrator.lianpi.zidingyi.pullfreshview.PullToRefreshLayout;

public class DetailsPingActivity_ViewBinding<T extends DetailsPingActivity> implements Unbinder {
  protected T target;

  @UiThread
  public DetailsPingActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.refreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'refreshView'", PullToRefreshLayout.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // A second unbind throws, since target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.refreshView = null;

    this.target = null;
  }
}
