/*
 * Binds the fragment's annotated view fields: the constructor looks up each of the 11 ids in the
 * inflated view and assigns it to the matching field of the target, and unbind sets those same
 * fields back to null. The fragment keeps the returned Unbinder and calls unbind in onDestroyView;
 * after that the binding refuses a second unbind.
 */
package com.example.administrator.lianpi.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.administrator.lianpi.R;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

public class TousuFragment_ViewBinding<T extends TousuFragment> implements Unbinder {
  /**
   * Doubles as the bound-or-cleared flag; unbind sets it to null.
   */
  protected T target;

  @UiThread
  public TousuFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails with an exception when the id is missing or the view is not of the given
    // type; the quoted text names the field in that error message.
    target.reHeader = Utils.findRequiredViewAsType(source, R.id.re_header, "field 'reHeader'", ClassicsHeader.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", EasyRecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.floatBtn = Utils.findRequiredViewAsType(source, R.id.float_btn, "field 'floatBtn'", ImageView.class);
    target.fragment = Utils.findRequiredViewAsType(source, R.id.fragment, "field 'fragment'", FrameLayout.class);
    target.llLoad = Utils.findRequiredViewAsType(source, R.id.ll_load, "field 'llLoad'", LinearLayout.class);
    target.fragmenthead = Utils.findRequiredViewAsType(source, R.id.fragmenthead, "field 'fragmenthead'", FrameLayout.class);
    target.restatEmpty = Utils.findRequiredViewAsType(source, R.id.restat_empty, "field 'restatEmpty'", TextView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    target.restatMes = Utils.findRequiredViewAsType(source, R.id.restat_mes, "field 'restatMes'", TextView.class);
    target.llNomes = Utils.findRequiredViewAsType(source, R.id.ll_nomes, "field 'llNomes'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call fails here instead of silently clearing fields that a newer binding may have
    // set.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After these assignments the fragment's own null checks on llLoad and refreshLayout take
    // their early-return branches.
    target.reHeader = null;
    target.recycler = null;
    target.refreshLayout = null;
    target.floatBtn = null;
    target.fragment = null;
    target.llLoad = null;
    target.fragmenthead = null;
    target.restatEmpty = null;
    target.llEmpty = null;
    target.restatMes = null;
    target.llNomes = null;

    this.target = null;
  }
}
