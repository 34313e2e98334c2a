/*
 * Connects First_Fragment's twelve view fields to views in its inflated layout, and clears them
 * again on unbind. Each lookup casts the view found to the field's type, and fails if the ID is
 * missing or the type does not match. No click listeners are set here, so unbind only nulls
 * fields. unbind can run once; a second call throws because target is null by then.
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

public class First_Fragment_ViewBinding<T extends First_Fragment> implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; null means the bindings are already cleared.
   */
  protected T target;

  @UiThread
  public First_Fragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each field is set on the target directly, so those fields must be visible in this package.
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", EasyRecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.floatBtn = Utils.findRequiredViewAsType(source, R.id.float_btn, "field 'floatBtn'", ImageView.class);
    target.reHeader = Utils.findRequiredViewAsType(source, R.id.re_header, "field 'reHeader'", ClassicsHeader.class);
    target.layoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'layoutRoot'", LinearLayout.class);
    target.fragment = Utils.findRequiredViewAsType(source, R.id.fragment, "field 'fragment'", FrameLayout.class);
    target.restatEmpty = Utils.findRequiredViewAsType(source, R.id.restat_empty, "field 'restatEmpty'", TextView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    target.restatMes = Utils.findRequiredViewAsType(source, R.id.restat_mes, "field 'restatMes'", TextView.class);
    target.llNomes = Utils.findRequiredViewAsType(source, R.id.ll_nomes, "field 'llNomes'", LinearLayout.class);
    target.llLoad = Utils.findRequiredViewAsType(source, R.id.ll_load, "field 'llLoad'", LinearLayout.class);
    target.fragmenthead = Utils.findRequiredViewAsType(source, R.id.fragmenthead, "field 'fragmenthead'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, which would otherwise null the fields again without notice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields releases the fragment's references to the old view tree.
    target.recycler = null;
    target.refreshLayout = null;
    target.floatBtn = null;
    target.reHeader = null;
    target.layoutRoot = null;
    target.fragment = null;
    target.restatEmpty = null;
    target.llEmpty = null;
    target.restatMes = null;
    target.llNomes = null;
    target.llLoad = null;
    target.fragmenthead = null;

    // Cleared last, so any later call to unbind fails the check above.
    this.target = null;
  }
}
