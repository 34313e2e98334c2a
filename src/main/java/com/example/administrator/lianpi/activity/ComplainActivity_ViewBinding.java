package com.example.administrator.lianpi.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.administrator.lianpi.R;
import com.example.administrator.lianpi.zidingyi.TitleBar;

/**
 * ButterKnife binding for ComplainActivity, written by hand in the form of the generated code: it
 * looks up each @BindView field by id and wires the @OnClick methods. unbind() reverses it, once.
 */
public class ComplainActivity_ViewBinding<T extends ComplainActivity> implements Unbinder {
  protected T target;

  /**
   * The clicked views are kept so unbind() can detach their listeners.
   */
  private View view1;

  private View view2;

  private View view3;

  @UiThread
  public ComplainActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the layout or the view has another type; the
    // quoted names appear only in that error.
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleBar.class);
    target.edName = Utils.findRequiredViewAsType(source, R.id.ed_name, "field 'edName'", EditText.class);
    target.edMobile = Utils.findRequiredViewAsType(source, R.id.ed_mobile, "field 'edMobile'", EditText.class);
    target.edTitle = Utils.findRequiredViewAsType(source, R.id.ed_title, "field 'edTitle'", EditText.class);
    target.edDesc = Utils.findRequiredViewAsType(source, R.id.ed_desc, "field 'edDesc'", EditText.class);
    target.edSuqiu = Utils.findRequiredViewAsType(source, R.id.ed_suqiu, "field 'edSuqiu'", EditText.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_video, "method 'onViewClicked'");
    view1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_photo, "method 'onViewClicked'");
    view2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.send, "method 'onViewClicked'");
    view3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is cleared at the end, so a second unbind() throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titlebar = null;
    target.edName = null;
    target.edMobile = null;
    target.edTitle = null;
    target.edDesc = null;
    target.edSuqiu = null;
    target.recycler = null;

    // The listeners capture target; removing them lets the views drop it.
    view1.setOnClickListener(null);
    view1 = null;
    view2.setOnClickListener(null);
    view2 = null;
    view3.setOnClickListener(null);
    view3 = null;

    this.target = null;
  }
}
