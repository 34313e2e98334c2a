/*
 * Connects FaXianFragment's view fields to its inflated layout, and wires the clear-all row to
 * cearall. The constructor looks up each view by ID and casts it to the field's type; the lookup
 * fails at bind time if a required view is missing. unbind reverses this: it nulls every field,
 * removes the click listener and drops the target. The fragment keeps the Unbinder that
 * ButterKnife.bind returns, and calls unbind from onDestroyView.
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
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.administrator.lianpi.R;
import com.example.administrator.lianpi.zidingyi.pullfreshview.PullToRefreshLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class FaXianFragment_ViewBinding<T extends FaXianFragment> implements Unbinder {
  /**
   * Held until unbind; once it is null, the bindings count as cleared.
   */
  protected T target;

  /**
   * Keeps the ll_send view so that unbind can detach its click listener.
   */
  private View view2131755847;

  @UiThread
  public FaXianFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Fields are assigned directly, so the fragment's bound fields must not be private.
    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rlTitlebar = Utils.findRequiredViewAsType(source, R.id.rl_titlebar, "field 'rlTitlebar'", RelativeLayout.class);
    target.pullIcon = Utils.findRequiredViewAsType(source, R.id.pull_icon, "field 'pullIcon'", ImageView.class);
    target.refreshingIcon = Utils.findRequiredViewAsType(source, R.id.refreshing_icon, "field 'refreshingIcon'", ImageView.class);
    target.stateTv = Utils.findRequiredViewAsType(source, R.id.state_tv, "field 'stateTv'", TextView.class);
    target.stateIv = Utils.findRequiredViewAsType(source, R.id.state_iv, "field 'stateIv'", ImageView.class);
    target.headView = Utils.findRequiredViewAsType(source, R.id.head_view, "field 'headView'", RelativeLayout.class);
    target.pullupIcon = Utils.findRequiredViewAsType(source, R.id.pullup_icon, "field 'pullupIcon'", ImageView.class);
    target.loadingIcon = Utils.findRequiredViewAsType(source, R.id.loading_icon, "field 'loadingIcon'", ImageView.class);
    target.loadstateTv = Utils.findRequiredViewAsType(source, R.id.loadstate_tv, "field 'loadstateTv'", TextView.class);
    target.loadstateIv = Utils.findRequiredViewAsType(source, R.id.loadstate_iv, "field 'loadstateIv'", ImageView.class);
    target.loadmoreView = Utils.findRequiredViewAsType(source, R.id.loadmore_view, "field 'loadmoreView'", RelativeLayout.class);
    target.refreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'refreshView'", PullToRefreshLayout.class);
    target.noPostion = Utils.findRequiredViewAsType(source, R.id.no_postion, "field 'noPostion'", ImageView.class);
    target.edichcne = Utils.findRequiredViewAsType(source, R.id.edichcne, "field 'edichcne'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", SwipeMenuRecyclerView.class);
    target.sendtext = Utils.findRequiredViewAsType(source, R.id.sendtext, "field 'sendtext'", TextView.class);
    // ll_send is looked up once as a plain View, because it serves both as the llSend field and as
    // the click source.
    view = Utils.findRequiredView(source, R.id.ll_send, "field 'llSend' and method 'cearall'");
    target.llSend = Utils.castView(view, R.id.ll_send, "field 'llSend'", LinearLayout.class);
    view2131755847 = view;
    // The debouncing listener filters rapid repeated taps, so one burst of taps opens one
    // clear-all dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cearall();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llBack = null;
    target.tvTitle = null;
    target.rlTitlebar = null;
    target.pullIcon = null;
    target.refreshingIcon = null;
    target.stateTv = null;
    target.stateIv = null;
    target.headView = null;
    target.pullupIcon = null;
    target.loadingIcon = null;
    target.loadstateTv = null;
    target.loadstateIv = null;
    target.loadmoreView = null;
    target.refreshView = null;
    target.noPostion = null;
    target.edichcne = null;
    target.recyclerView = null;
    target.sendtext = null;
    target.llSend = null;

    // The listener is removed so the view no longer refers to the fragment through the anonymous
    // listener.
    view2131755847.setOnClickListener(null);
    view2131755847 = null;

    // Clearing target last is what makes any later unbind call throw.
    this.target = null;
  }
}
