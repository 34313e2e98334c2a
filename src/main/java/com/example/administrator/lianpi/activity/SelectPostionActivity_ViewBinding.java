package com.example.administrator.lianpi.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.administrator.lianpi.R;

/**
 * ButterKnife binding for SelectPostionActivity, written by hand in the form of the generated code:
 * it looks up each @BindView field by id and wires the @OnClick methods. unbind() reverses it,
 * once.
 */
public class SelectPostionActivity_ViewBinding<T extends SelectPostionActivity> implements Unbinder {
  protected T target;

  /**
   * The clicked views are kept so unbind() can detach their listeners.
   */
  private View view2131361965;

  private View view1;

  @UiThread
  public SelectPostionActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the layout or the view has another type; the
    // quoted names appear only in that error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack', method 'back', and method 'back2'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    view2131361965 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
        target.back2();
      }
    });
    target.rlTitlebar = Utils.findRequiredViewAsType(source, R.id.rl_titlebar, "field 'rlTitlebar'", RelativeLayout.class);
    target.lvPostion = Utils.findRequiredViewAsType(source, R.id.lv_postion, "field 'lvPostion'", ListView.class);
    target.noPostion = Utils.findRequiredViewAsType(source, R.id.no_postion, "field 'noPostion'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.activity_select_postion, "field 'activitySelectPostion' and method 'send'");
    target.activitySelectPostion = Utils.castView(view, R.id.activity_select_postion, "field 'activitySelectPostion'", LinearLayout.class);
    view1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.send();
      }
    });
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is cleared at the end, so a second unbind() throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.llBack = null;
    target.rlTitlebar = null;
    target.lvPostion = null;
    target.noPostion = null;
    target.activitySelectPostion = null;
    target.tvCity = null;

    // The listeners capture target; removing them lets the views drop it.
    view2131361965.setOnClickListener(null);
    view2131361965 = null;
    view1.setOnClickListener(null);
    view1 = null;

    this.target = null;
  }
}
