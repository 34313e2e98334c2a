/*
 * Finds each annotated view of My_guanzhuFragment in the inflated layout, assigns it to the
 * matching field, and nulls those fields again on unbind. findRequiredViewAsType fails when an id
 * is missing or has the wrong type, so the layout must contain all eleven ids with the listed view
 * classes. The fragment's network callbacks rely on unbind nulling refreshLayout to tell that the
 * view is gone.
 */
package com.example.administrator.lianpi.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.administrator.lianpi.R;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

public class My_guanzhuFragment_ViewBinding<T extends My_guanzhuFragment> implements Unbinder {
  /**
   * Holds the fragment until unbind; after that it is null, which marks the binding as cleared.
   */
  protected T target;

  @UiThread
  public My_guanzhuFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup names its field in the message, so a failure points to the exact id that is
    // missing or has the wrong type.
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", EasyRecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recycler2 = Utils.findRequiredViewAsType(source, R.id.recycler2, "field 'recycler2'", EasyRecyclerView.class);
    target.ivNull = Utils.findRequiredViewAsType(source, R.id.iv_null, "field 'ivNull'", ImageView.class);
    target.tvNull = Utils.findRequiredViewAsType(source, R.id.tv_null, "field 'tvNull'", TextView.class);
    target.chaoxiaos = Utils.findRequiredViewAsType(source, R.id.chaoxiaos, "field 'chaoxiaos'", RelativeLayout.class);
    target.reHeader = Utils.findRequiredViewAsType(source, R.id.re_header, "field 'reHeader'", ClassicsHeader.class);
    target.restatEmpty = Utils.findRequiredViewAsType(source, R.id.restat_empty, "field 'restatEmpty'", TextView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    target.restatMes = Utils.findRequiredViewAsType(source, R.id.restat_mes, "field 'restatMes'", TextView.class);
    target.llNomes = Utils.findRequiredViewAsType(source, R.id.ll_nomes, "field 'llNomes'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of passing silently, because target is nulled at the end of
    // the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recycler = null;
    target.refreshLayout = null;
    target.recycler2 = null;
    target.ivNull = null;
    target.tvNull = null;
    target.chaoxiaos = null;
    target.reHeader = null;
    target.restatEmpty = null;
    target.llEmpty = null;
    target.restatMes = null;
    target.llNomes = null;

    // Releases the fragment so the binding no longer keeps it alive.
    this.target = null;
  }
}
