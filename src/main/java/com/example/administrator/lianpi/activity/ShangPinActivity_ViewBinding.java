/*
 * Fills the view fields of a ShangPinActivity by looking up ids in the given source view, and
 * clears them again in unbind. Each lookup uses findRequiredViewAsType, which fails with a message
 * naming the field if the id is missing or the view has a different type. unbind nulls every field
 * that the constructor set, then drops its target, so a second call throws IllegalStateException.
 */
package com.example.administrator.lianpi.activity;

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
import com.example.administrator.lianpi.zidingyi.MyGridView;
import com.example.administrator.lianpi.zidingyi.pullfreshview.PullToRefreshLayout;

public class ShangPinActivity_ViewBinding<T extends ShangPinActivity> implements Unbinder {
  /**
   * Activity whose fields were filled. It becomes null after unbind.
   */
  protected T target;

  @UiThread
  public ShangPinActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field description appears in the error if this view is missing or has the wrong
    // type.
    target.pullIcon = Utils.findRequiredViewAsType(source, R.id.pull_icon, "field 'pullIcon'", ImageView.class);
    target.refreshingIcon = Utils.findRequiredViewAsType(source, R.id.refreshing_icon, "field 'refreshingIcon'", ImageView.class);
    target.stateTv = Utils.findRequiredViewAsType(source, R.id.state_tv, "field 'stateTv'", TextView.class);
    target.stateIv = Utils.findRequiredViewAsType(source, R.id.state_iv, "field 'stateIv'", ImageView.class);
    target.headView = Utils.findRequiredViewAsType(source, R.id.head_view, "field 'headView'", RelativeLayout.class);
    target.lvCom = Utils.findRequiredViewAsType(source, R.id.lv_com, "field 'lvCom'", MyGridView.class);
    target.pullupIcon = Utils.findRequiredViewAsType(source, R.id.pullup_icon, "field 'pullupIcon'", ImageView.class);
    target.loadingIcon = Utils.findRequiredViewAsType(source, R.id.loading_icon, "field 'loadingIcon'", ImageView.class);
    target.loadstateTv = Utils.findRequiredViewAsType(source, R.id.loadstate_tv, "field 'loadstateTv'", TextView.class);
    target.loadstateIv = Utils.findRequiredViewAsType(source, R.id.loadstate_iv, "field 'loadstateIv'", ImageView.class);
    target.loadmoreView = Utils.findRequiredViewAsType(source, R.id.loadmore_view, "field 'loadmoreView'", RelativeLayout.class);
    target.refreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'refreshView'", PullToRefreshLayout.class);
    target.activityFind = Utils.findRequiredViewAsType(source, R.id.activity_find, "field 'activityFind'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // This check turns a second unbind into an exception instead of a silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.pullIcon = null;
    target.refreshingIcon = null;
    target.stateTv = null;
    target.stateIv = null;
    target.headView = null;
    target.lvCom = null;
    target.pullupIcon = null;
    target.loadingIcon = null;
    target.loadstateTv = null;
    target.loadstateIv = null;
    target.loadmoreView = null;
    target.refreshView = null;
    target.activityFind = null;

    // Cleared last, so any later call fails the check above.
    this.target = null;
  }
}
