package com.example.administrator.lianpi.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.administrator.lianpi.R;

/**
 * ButterKnife binding for ForgetPaswordActivity3, written by hand in the form of the generated
 * code: it looks up each @BindView field by id and wires the @OnClick methods. unbind() reverses
 * it, once.
 */
public class ForgetPaswordActivity3_ViewBinding<T extends ForgetPaswordActivity3> implements Unbinder {
  protected T target;

  /**
   * The clicked views are kept so unbind() can detach their listeners.
   */
  private View view2131361965;

  private View view2131361962;

  @UiThread
  public ForgetPaswordActivity3_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the layout or the view has another type; the
    // quoted names appear only in that error.
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onViewClicked'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    view2131361965 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llSend = Utils.findRequiredViewAsType(source, R.id.ll_send, "field 'llSend'", LinearLayout.class);
    target.rlTitlebar = Utils.findRequiredViewAsType(source, R.id.rl_titlebar, "field 'rlTitlebar'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etAccounts = Utils.findRequiredViewAsType(source, R.id.et_accounts, "field 'etAccounts'", EditText.class);
    target.etPas = Utils.findRequiredViewAsType(source, R.id.et_pas, "field 'etPas'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bt_agister, "field 'btAgister' and method 'onViewClicked'");
    target.btAgister = Utils.castView(view, R.id.bt_agister, "field 'btAgister'", Button.class);
    view2131361962 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.sendtext = Utils.findRequiredViewAsType(source, R.id.sendtext, "field 'sendtext'", TextView.class);
    target.tvNoe = Utils.findRequiredViewAsType(source, R.id.tv_noe, "field 'tvNoe'", TextView.class);
    target.tvTwo = Utils.findRequiredViewAsType(source, R.id.tv_two, "field 'tvTwo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is cleared at the end, so a second unbind() throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llBack = null;
    target.llSend = null;
    target.rlTitlebar = null;
    target.tvTitle = null;
    target.etAccounts = null;
    target.etPas = null;
    target.btAgister = null;
    target.sendtext = null;
    target.tvNoe = null;
    target.tvTwo = null;

    // The listeners capture target; removing them lets the views drop it.
    view2131361965.setOnClickListener(null);
    view2131361965 = null;
    view2131361962.setOnClickListener(null);
    view2131361962 = null;

    this.target = null;
  }
}
