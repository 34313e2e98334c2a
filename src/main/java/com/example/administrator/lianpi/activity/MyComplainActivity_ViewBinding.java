/*
 * Connects MyComplainActivity to its layout for ButterKnife. The constructor looks up refresh_view
 * in the given root view and stores it in target.refreshView; unbind clears that field and the
 * target.
 */
package com.example.administrator.lianpi.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.administrator.lianpi.R;
import com.example.administrator.lianpi.zidingyi.pullfreshview.PullToRefreshLayout;

public class MyComplainActivity_ViewBinding<T extends MyComplainActivity> implements Unbinder {
    protected T target;

    @UiThread
    public MyComplainActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Throws if the view is absent or is not a PullToRefreshLayout.
        target.refreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'refreshView'", PullToRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind fails here, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.refreshView = null;

        this.target = null;
    }
}
