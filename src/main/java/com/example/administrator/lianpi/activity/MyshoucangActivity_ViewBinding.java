/*
 * Binds a MyshoucangActivity's loadmoreView and refreshView fields to views found by id in the
 * given root view. unbind() nulls both fields and the target, and a second call throws.
 */
package com.example.administrator.lianpi.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.administrator.lianpi.R;
import com.example.administrator.lianpi.zidingyi.pullfreshview.PullToRefreshLayout;

public class MyshoucangActivity_ViewBinding<T extends MyshoucangActivity> implements Unbinder {
    protected T target;

    @UiThread
    public MyshoucangActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Both lookups throw if the id is missing from source or the view has a different type, so
        // the activity can use these fields without null checks once bound.
        target.loadmoreView = Utils.findRequiredViewAsType(source, R.id.loadmore_view, "field 'loadmoreView'", RelativeLayout.class);
        target.refreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'refreshView'", PullToRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.loadmoreView = null;
        target.refreshView = null;

        this.target = null;
    }
}
