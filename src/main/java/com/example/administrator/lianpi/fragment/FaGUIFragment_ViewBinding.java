/*
 * Looks up each annotated view of FaGUIFragment by id in the inflated layout and stores it in the
 * fragment's fields, then clears those fields on unbind. ButterKnife.bind(this, view) in
 * onCreateView creates this object and returns it as the fragment's Unbinder. The fragment's
 * onDestroyView later calls unbind, after which its null checks on llLoad and refreshLayout tell
 * late network replies to stop.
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

public class FaGUIFragment_ViewBinding<T extends FaGUIFragment> implements Unbinder {
  protected T target;

  @UiThread
  public FaGUIFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is missing or has a different
    // view type, so the layout must contain all nine ids.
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
    // target is nulled at the end of unbind, so a second call throws instead of clearing again.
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

    // Dropping the fragment reference marks this binding as spent and releases the fragment.
    this.target = null;
  }
}
