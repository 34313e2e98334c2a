package com.example.administrator.lianpi.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.administrator.lianpi.R;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

/**
 * ButterKnife binding for FaguiActivity, written by hand in the form of the generated code: it
 * looks up each @BindView field by id and wires the @OnClick methods. unbind() reverses it, once.
 */
public class FaguiActivity_ViewBinding<T extends FaguiActivity> implements Unbinder {
  protected T target;

  /**
   * The clicked views are kept so unbind() can detach their listeners.
   */
  private View view2131361965;

  @UiThread
  public FaguiActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the layout or the view has another type; the
    // quoted names appear only in that error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.reHeader = Utils.findRequiredViewAsType(source, R.id.re_header, "field 'reHeader'", ClassicsHeader.class);
    target.restatMes = Utils.findRequiredViewAsType(source, R.id.restat_mes, "field 'restatMes'", TextView.class);
    target.llNomes = Utils.findRequiredViewAsType(source, R.id.ll_nomes, "field 'llNomes'", LinearLayout.class);
    target.restatEmpty = Utils.findRequiredViewAsType(source, R.id.restat_empty, "field 'restatEmpty'", TextView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    target.fragmenthead = Utils.findRequiredViewAsType(source, R.id.fragmenthead, "field 'fragmenthead'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onViewClicked'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    view2131361965 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.line1 = Utils.findRequiredViewAsType(source, R.id.line1, "field 'line1'", EasyRecyclerView.class);
    target.llLoad = Utils.findRequiredViewAsType(source, R.id.ll_load, "field 'llLoad'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is cleared at the end, so a second unbind() throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.refreshLayout = null;
    target.reHeader = null;
    target.restatMes = null;
    target.llNomes = null;
    target.restatEmpty = null;
    target.llEmpty = null;
    target.fragmenthead = null;
    target.llBack = null;
    target.line1 = null;
    target.llLoad = null;

    // The listeners capture target; removing them lets the views drop it.
    view2131361965.setOnClickListener(null);
    view2131361965 = null;

    this.target = null;
  }
}
