/*
 * ButterKnife binding for DetailsJizhe_Activity. The constructor looks up each annotated view in
 * the given root and stores it in the activity's matching field. unbind sets those same fields
 * back to null and drops the reference to the activity. The constructor must run before the fields
 * are used, and unbind may run only once.
 */
package com.example.administrator.lianpi.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.administrator.lianpi.R;
import com.itheima.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

/**
 * The generic bound lets the same binding serve any subclass of the activity.
 */
public class DetailsJizhe_Activity_ViewBinding<T extends DetailsJizhe_Activity> implements Unbinder {
  /**
   * Set for the lifetime of the binding; unbind sets it to null, which is how a second unbind is
   * detected.
   */
  protected T target;

  @UiThread
  public DetailsJizhe_Activity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has a different type.
    // The quoted field name is used only in that error message.
    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rlTitlebar = Utils.findRequiredViewAsType(source, R.id.rl_titlebar, "field 'rlTitlebar'", RelativeLayout.class);
    target.reHeader = Utils.findRequiredViewAsType(source, R.id.re_header, "field 'reHeader'", ClassicsHeader.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", RoundedImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvZhiye = Utils.findRequiredViewAsType(source, R.id.tv_zhiye, "field 'tvZhiye'", TextView.class);
    target.tvItemShare = Utils.findRequiredViewAsType(source, R.id.tv_item_share, "field 'tvItemShare'", TextView.class);
    target.tvItemShare2 = Utils.findRequiredViewAsType(source, R.id.tv_item_share2, "field 'tvItemShare2'", TextView.class);
    target.zhiyeId = Utils.findRequiredViewAsType(source, R.id.zhiye_id, "field 'zhiyeId'", TextView.class);
    target.profile = Utils.findRequiredViewAsType(source, R.id.profile, "field 'profile'", LinearLayout.class);
    target.tvShanchang = Utils.findRequiredViewAsType(source, R.id.tv_shanchang, "field 'tvShanchang'", TextView.class);
    target.tvJianjie = Utils.findRequiredViewAsType(source, R.id.tv_jianjie, "field 'tvJianjie'", TextView.class);
    target.blurview = Utils.findRequiredViewAsType(source, R.id.blurview, "field 'blurview'", LinearLayout.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", LinearLayout.class);
    target.xus = Utils.findRequiredViewAsType(source, R.id.xus, "field 'xus'", LinearLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.btnIntent = Utils.findRequiredViewAsType(source, R.id.btn_intent, "field 'btnIntent'", Button.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llBack = null;
    target.tvTitle = null;
    target.rlTitlebar = null;
    target.reHeader = null;
    target.ivIcon = null;
    target.tvName = null;
    target.tvZhiye = null;
    target.tvItemShare = null;
    target.tvItemShare2 = null;
    target.zhiyeId = null;
    target.profile = null;
    target.tvShanchang = null;
    target.tvJianjie = null;
    target.blurview = null;
    target.listview = null;
    target.toolbar = null;
    target.xus = null;
    target.refreshLayout = null;
    target.btnIntent = null;

    // Clearing the reference after the fields are nulled means the binding no longer keeps the
    // activity reachable.
    this.target = null;
  }
}
