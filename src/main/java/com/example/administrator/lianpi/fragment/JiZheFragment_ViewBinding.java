/*
 * Connects JiZheFragment's annotated view fields to the inflated layout and later disconnects
 * them. The constructor looks up each id in source, checks its type and stores it in the
 * fragment's field; findRequiredViewAsType throws when a view is absent or of another type, naming
 * the quoted field in its message. unbind sets the same nine fields back to null and drops the
 * target, so calling it a second time throws IllegalStateException.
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

public class JiZheFragment_ViewBinding<T extends JiZheFragment> implements Unbinder {
  /**
   * Set only between binding and unbind; a null value marks the bindings as already cleared.
   */
  protected T target;

  @UiThread
  public JiZheFragment_ViewBinding(T target, View source) {
    this.target = target;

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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing these fields is what lets the fragment's late network callbacks see that the views
    // are gone.
    target.reHeader = null;
    target.refreshLayout = null;
    target.llLoad = null;
    target.fragmenthead = null;
    target.restatEmpty = null;
    target.llEmpty = null;
    target.restatMes = null;
    target.llNomes = null;
    target.line1 = null;

    this.target = null;
  }
}
