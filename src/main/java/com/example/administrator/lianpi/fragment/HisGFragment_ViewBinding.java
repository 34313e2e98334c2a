/*
 * Connects HisGFragment's six view fields to the views in its inflated layout and later
 * disconnects them; this class is the Unbinder that ButterKnife.bind returns for that fragment.
 * The constructor finds each id in the source view and casts it to the field's type. unbind nulls
 * every field and drops the target, so the fragment's checks against null can tell when its view
 * has been destroyed.
 */
package com.example.administrator.lianpi.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.administrator.lianpi.R;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

public class HisGFragment_ViewBinding<T extends HisGFragment> implements Unbinder {
  /**
   * Kept until unbind; null afterwards means the bindings are cleared.
   */
  protected T target;

  @UiThread
  public HisGFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from the layout or the view has another
    // type, naming the quoted field in the message.
    target.reHeader = Utils.findRequiredViewAsType(source, R.id.re_header, "field 'reHeader'", ClassicsHeader.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.ivNull = Utils.findRequiredViewAsType(source, R.id.iv_null, "field 'ivNull'", ImageView.class);
    target.tvNull = Utils.findRequiredViewAsType(source, R.id.tv_null, "field 'tvNull'", TextView.class);
    target.chaoxiaos = Utils.findRequiredViewAsType(source, R.id.chaoxiaos, "field 'chaoxiaos'", RelativeLayout.class);
    target.line1 = Utils.findRequiredViewAsType(source, R.id.line1, "field 'line1'", EasyRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice fails here rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.reHeader = null;
    target.refreshLayout = null;
    target.ivNull = null;
    target.tvNull = null;
    target.chaoxiaos = null;
    target.line1 = null;

    this.target = null;
  }
}
