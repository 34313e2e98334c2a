/*
 * Connects the fragment's layout views to its fields and clears them again: the constructor looks
 * up each view by id in the inflated source view and assigns it to the matching field, and
 * unbind() sets every one of those fields back to null. Calls must come as one constructor call
 * followed by at most one unbind(), both on the UI thread.
 */
package com.example.administrator.lianpi.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.administrator.lianpi.R;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

/**
 * The bound fragment type T is generic, so the same binding also works for subclasses of the
 * fragment.
 */
public class Tiao2Fragment_ViewBinding<T extends Tiao2Fragment> implements Unbinder {
    protected T target;

    @UiThread
    public Tiao2Fragment_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is not found in source or the view is not of the
        // given class, so a layout change that drops or retypes any of these nine views fails here
        // at bind time.
        target.reHeader = Utils.findRequiredViewAsType(source, R.id.re_header, "field 'reHeader'", ClassicsHeader.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.llLoad = Utils.findRequiredViewAsType(source, R.id.ll_load, "field 'llLoad'", LinearLayout.class);
        target.fragmenthead = Utils.findRequiredViewAsType(source, R.id.fragmenthead, "field 'fragmenthead'", FrameLayout.class);
        target.restatEmpty = Utils.findRequiredViewAsType(source, R.id.restat_empty, "field 'restatEmpty'", TextView.class);
        target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
        target.restatMes = Utils.findRequiredViewAsType(source, R.id.restat_mes, "field 'restatMes'", TextView.class);
        target.llNomes = Utils.findRequiredViewAsType(source, R.id.ll_nomes, "field 'llNomes'", LinearLayout.class);
        target.line1 = Utils.findRequiredViewAsType(source, R.id.line1, "field 'line1'", EasyRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind() lands here, because the first one nulls the target at the end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.reHeader = null;
        target.refreshLayout = null;
        target.llLoad = null;
        target.fragmenthead = null;
        target.restatEmpty = null;
        target.llEmpty = null;
        target.restatMes = null;
        target.llNomes = null;
        target.line1 = null;

        // Clearing the reference drops the binding's hold on the fragment and makes later unbind()
        // calls throw.
        this.target = null;
    }
}
