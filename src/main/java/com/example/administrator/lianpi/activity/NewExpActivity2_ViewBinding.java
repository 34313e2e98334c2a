package com.example.administrator.lianpi.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.administrator.lianpi.R;

/**
 * ButterKnife binding for NewExpActivity2, written by hand in the form of the generated code: it
 * looks up each @BindView field by id and wires the @OnClick methods. unbind() reverses it, once.
 */
public class NewExpActivity2_ViewBinding<T extends NewExpActivity2> implements Unbinder {
  protected T target;

  /**
   * The clicked views are kept so unbind() can detach their listeners.
   */
  private View view2131361965;

  private View view2131361967;

  @UiThread
  public NewExpActivity2_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the layout or the view has another type; the
    // quoted names appear only in that error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'back'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    view2131361965 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    target.rlTitlebar = Utils.findRequiredViewAsType(source, R.id.rl_titlebar, "field 'rlTitlebar'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_send, "field 'llSend' and method 'senddata'");
    target.llSend = Utils.castView(view, R.id.ll_send, "field 'llSend'", LinearLayout.class);
    view2131361967 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.senddata();
      }
    });
    target.newsayInput = Utils.findRequiredViewAsType(source, R.id.newsay_input, "field 'newsayInput'", EditText.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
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
    target.llSend = null;
    target.newsayInput = null;
    target.tvAddress = null;
    target.recycler = null;

    // The listeners capture target; removing them lets the views drop it.
    view2131361965.setOnClickListener(null);
    view2131361965 = null;
    view2131361967.setOnClickListener(null);
    view2131361967 = null;

    this.target = null;
  }
}
