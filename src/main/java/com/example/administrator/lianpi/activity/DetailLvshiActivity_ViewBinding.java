/*
 * Binds DetailLvshiActivity's annotated view fields to views in its layout and later releases
 * them. The constructor looks up each id under the source view and casts it to the field's type,
 * throwing with the quoted field name if a view is absent or of another type. unbind sets the same
 * fields to null and drops the target, so it can run only once per binding. Calls must stay on the
 * UI thread.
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

public class DetailLvshiActivity_ViewBinding<T extends DetailLvshiActivity> implements Unbinder {
  protected T target;

  @UiThread
  public DetailLvshiActivity_ViewBinding(T target, View source) {
    // The target is kept so unbind can clear the same fields later.
    this.target = target;

    target.reHeader = Utils.findRequiredViewAsType(source, R.id.re_header, "field 'reHeader'", ClassicsHeader.class);
    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rlTitlebar = Utils.findRequiredViewAsType(source, R.id.rl_titlebar, "field 'rlTitlebar'", RelativeLayout.class);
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
    // refreshLayout and btnIntent are filled here, before the activity's initData reads them.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.btnIntent = Utils.findRequiredViewAsType(source, R.id.btn_intent, "field 'btnIntent'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each bound field keeps the activity from holding views after unbinding.
    target.reHeader = null;
    target.llBack = null;
    target.tvTitle = null;
    target.rlTitlebar = null;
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

    // Dropping the reference both releases the activity and marks this binding as used.
    this.target = null;
  }
}
