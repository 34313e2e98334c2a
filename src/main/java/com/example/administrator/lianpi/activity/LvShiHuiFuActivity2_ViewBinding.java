/*
 * Binds LvShiHuiFuActivity2's views from an inflated source. The constructor fills each field by
 * id, with a type check. Only ll_back gets a click listener, which calls target.onViewClicked()
 * with no argument. unbind() nulls every field set here, detaches that one listener through the
 * view it kept and clears target. The constructor runs once, on the main thread, before the
 * activity reads any of these fields, and after unbind() the binding cannot be used again.
 */
package com.example.administrator.lianpi.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.administrator.lianpi.R;
import com.example.administrator.lianpi.zidingyi.CircleImageView;
import com.example.administrator.lianpi.zidingyi.ListViewForScrollView;
import com.example.administrator.lianpi.zidingyi.pullfreshview.PullToRefreshLayout;
import com.example.administrator.lianpi.zidingyi.pullfreshview.PullableScrollView;
import jaydenxiao.com.expandabletextview.ExpandableTextView;

/**
 * ButterKnife binding for LvShiHuiFuActivity2, written by hand in the form of the generated code:
 * it looks up each @BindView field by id and wires the @OnClick methods. unbind() reverses it,
 * once.
 */
public class LvShiHuiFuActivity2_ViewBinding<T extends LvShiHuiFuActivity2> implements Unbinder {
  protected T target;

  /**
   * The clicked views are kept so unbind() can detach their listeners.
   */
  private View view2131361965;

  /**
   * Every lookup happens once here, so these fields keep the views found at bind time and do not
   * follow later changes to the layout.
   */
  @UiThread
  public LvShiHuiFuActivity2_ViewBinding(final T target, View source) {
    this.target = target;

    // Holds the untyped result for the one lookup that also needs a listener. The other lookups
    // find and cast in a single findRequiredViewAsType call.
    View view;
    // Each lookup throws if the id is missing from the layout or the view has another type; the
    // quoted names appear only in that error.
    target.refreshingIcon = Utils.findRequiredViewAsType(source, R.id.refreshing_icon, "field 'refreshingIcon'", ImageView.class);
    target.stateIv = Utils.findRequiredViewAsType(source, R.id.state_iv, "field 'stateIv'", ImageView.class);
    target.stateTv = Utils.findRequiredViewAsType(source, R.id.state_tv, "field 'stateTv'", TextView.class);
    target.loadingIcon = Utils.findRequiredViewAsType(source, R.id.loading_icon, "field 'loadingIcon'", ImageView.class);
    target.loadstateTv = Utils.findRequiredViewAsType(source, R.id.loadstate_tv, "field 'loadstateTv'", TextView.class);
    target.loadstateIv = Utils.findRequiredViewAsType(source, R.id.loadstate_iv, "field 'loadstateIv'", ImageView.class);
    target.loadmoreView = Utils.findRequiredViewAsType(source, R.id.loadmore_view, "field 'loadmoreView'", RelativeLayout.class);
    target.pullIcon = Utils.findRequiredViewAsType(source, R.id.pull_icon, "field 'pullIcon'", ImageView.class);
    target.pullupIcon = Utils.findRequiredViewAsType(source, R.id.pullup_icon, "field 'pullupIcon'", ImageView.class);
    // refreshView and scrollview are checked against the custom PullToRefreshLayout and
    // PullableScrollView classes, so a layout that puts a plain view here fails at bind time, not
    // at first use.
    target.refreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'refreshView'", PullToRefreshLayout.class);
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", PullableScrollView.class);
    target.ivTouxiang = Utils.findRequiredViewAsType(source, R.id.iv_touxiang, "field 'ivTouxiang'", CircleImageView.class);
    target.ivLvshitouxiang = Utils.findRequiredViewAsType(source, R.id.iv_lvshitouxiang, "field 'ivLvshitouxiang'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvLvshiname = Utils.findRequiredViewAsType(source, R.id.tv_lvshiname, "field 'tvLvshiname'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onViewClicked'");
    // castView checks the same object that view holds, so the field and the view given the
    // listener are one instance.
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    // A separate reference is needed because unbind() nulls target.llBack before it detaches the
    // listener.
    view2131361965 = view;
    // Clicks that arrive before the listener re-enables itself on the main thread are dropped, so
    // a quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The handler takes no parameter, unlike bindings that pass the clicked view, so the
        // activity's onViewClicked must keep this zero-argument form.
        target.onViewClicked();
      }
    });
    target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
    target.headView = Utils.findRequiredViewAsType(source, R.id.head_view, "field 'headView'", RelativeLayout.class);
    // ExpandableTextView comes from the expandabletextview library and listview from the app's
    // zidingyi package. Both casts fail if the layout declares another class.
    target.tvTitletalk = Utils.findRequiredViewAsType(source, R.id.tv_titletalk, "field 'tvTitletalk'", ExpandableTextView.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListViewForScrollView.class);
    target.rlTitlebar = Utils.findRequiredViewAsType(source, R.id.rl_titlebar, "field 'rlTitlebar'", RelativeLayout.class);
    target.btnIntent = Utils.findRequiredViewAsType(source, R.id.btn_intent, "field 'btnIntent'", Button.class);
    target.llLvshi = Utils.findRequiredViewAsType(source, R.id.ll_lvshi, "field 'llLvshi'", LinearLayout.class);
    target.llSend = Utils.findRequiredViewAsType(source, R.id.ll_send, "field 'llSend'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Read once into a local, which the guard and all the clears below use.
    T target = this.target;
    // target is cleared at the end, so a second unbind() throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After these clears, any activity code that runs later and reads one of these fields gets
    // null.
    target.refreshingIcon = null;
    target.stateIv = null;
    target.stateTv = null;
    target.loadingIcon = null;
    target.loadstateTv = null;
    target.loadstateIv = null;
    target.loadmoreView = null;
    target.pullIcon = null;
    target.pullupIcon = null;
    target.refreshView = null;
    target.scrollview = null;
    target.ivTouxiang = null;
    target.ivLvshitouxiang = null;
    target.tvName = null;
    target.tvTime = null;
    target.tvTitle = null;
    target.tvLvshiname = null;
    target.llBack = null;
    target.llTop = null;
    target.headView = null;
    target.tvTitletalk = null;
    target.listview = null;
    target.rlTitlebar = null;
    target.btnIntent = null;
    target.llLvshi = null;
    target.llSend = null;

    // The listeners capture target; removing them lets the views drop it.
    view2131361965.setOnClickListener(null);
    // Dropping the reference leaves the binding holding no view at all.
    view2131361965 = null;

    this.target = null;
  }
}
