/*
 * Connects SearchActivity's annotated view fields to the views in an inflated layout. The
 * constructor looks up each id under source and assigns the result to the matching field of
 * target. unbind sets those fields back to null so the views can be released. A binding can be
 * undone only once, after which target is cleared.
 */
package com.example.administrator.lianpi.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.administrator.lianpi.R;
import com.jude.easyrecyclerview.EasyRecyclerView;

/**
 * Holds the activity whose fields are bound, until unbind clears it.
 */
public class SearchActivity_ViewBinding<T extends SearchActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SearchActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.ivClear = Utils.findRequiredViewAsType(source, R.id.iv_clear, "field 'ivClear'", ImageView.class);
    target.tvShou = Utils.findRequiredViewAsType(source, R.id.tv_shou, "field 'tvShou'", TextView.class);
    target.tvShounumber = Utils.findRequiredViewAsType(source, R.id.tv_shounumber, "field 'tvShounumber'", TextView.class);
    target.llShou = Utils.findRequiredViewAsType(source, R.id.ll_shou, "field 'llShou'", LinearLayout.class);
    target.tvZan = Utils.findRequiredViewAsType(source, R.id.tv_zan, "field 'tvZan'", TextView.class);
    target.tvZannumber = Utils.findRequiredViewAsType(source, R.id.tv_zannumber, "field 'tvZannumber'", TextView.class);
    target.llZan = Utils.findRequiredViewAsType(source, R.id.ll_zan, "field 'llZan'", LinearLayout.class);
    target.v3 = Utils.findRequiredView(source, R.id.v_3, "field 'v3'");
    target.v2 = Utils.findRequiredView(source, R.id.v_2, "field 'v2'");
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", EasyRecyclerView.class);
    target.recycler2 = Utils.findRequiredViewAsType(source, R.id.recycler2, "field 'recycler2'", EasyRecyclerView.class);
    target.activitySearch = Utils.findRequiredViewAsType(source, R.id.activity_search, "field 'activitySearch'", LinearLayout.class);
    target.rlHint = Utils.findRequiredViewAsType(source, R.id.rl_hint, "field 'rlHint'", RelativeLayout.class);
    target.zhaungtai = Utils.findRequiredViewAsType(source, R.id.zhaungtai, "field 'zhaungtai'", LinearLayout.class);
    target.llHead = Utils.findRequiredViewAsType(source, R.id.ll_head, "field 'llHead'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws an IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivSearch = null;
    target.etContent = null;
    target.ivClear = null;
    target.tvShou = null;
    target.tvShounumber = null;
    target.llShou = null;
    target.tvZan = null;
    target.tvZannumber = null;
    target.llZan = null;
    target.v3 = null;
    target.v2 = null;
    target.recycler = null;
    target.recycler2 = null;
    target.activitySearch = null;
    target.rlHint = null;
    target.zhaungtai = null;
    target.llHead = null;

    // Clearing target last makes any later unbind call fail with the exception above.
    this.target = null;
  }
}
