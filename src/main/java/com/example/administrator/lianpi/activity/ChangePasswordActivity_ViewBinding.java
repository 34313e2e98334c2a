/*
 * Connects ChangePasswordActivity's annotated fields and click methods to views found in a source
 * view, and undoes that in unbind. The constructor looks up each required id, casts it to the
 * field's type and stores it on the target. The back row and the submit button also get click
 * listeners that call fulfill and send. Those two views are kept in fields so unbind can remove
 * their listeners after clearing the target's references.
 */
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

public class ChangePasswordActivity_ViewBinding<T extends ChangePasswordActivity> implements Unbinder {
  /**
   * Set in the constructor and cleared in unbind; null means the bindings were already cleared.
   */
  protected T target;

  private View view2131755043;

  private View view2131755257;

  @UiThread
  public ChangePasswordActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if the id is missing from the layout, and the description string
    // names the field and the method.
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'fulfill'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    view2131755043 = view;
    // DebouncingOnClickListener holds back a repeat tap that arrives before the previous one is
    // handled, then calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fulfill();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.llRight = Utils.findRequiredViewAsType(source, R.id.ll_right, "field 'llRight'", LinearLayout.class);
    target.rlTitlebar = Utils.findRequiredViewAsType(source, R.id.rl_titlebar, "field 'rlTitlebar'", RelativeLayout.class);
    target.tvAccounts = Utils.findRequiredViewAsType(source, R.id.tv_accounts, "field 'tvAccounts'", TextView.class);
    target.btVerificationCode = Utils.findRequiredViewAsType(source, R.id.bt_verification_code, "field 'btVerificationCode'", Button.class);
    target.llVerificationCode = Utils.findRequiredViewAsType(source, R.id.ll_Verification_Code, "field 'llVerificationCode'", LinearLayout.class);
    target.etOlePassword = Utils.findRequiredViewAsType(source, R.id.et_ole_password, "field 'etOlePassword'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    target.etPasswordTrue = Utils.findRequiredViewAsType(source, R.id.et_password_true, "field 'etPasswordTrue'", EditText.class);
    // Same pattern as the back row: look up, cast, keep the view for unbind, and attach the
    // listener that calls send.
    view = Utils.findRequiredView(source, R.id.bt_agister, "field 'btAgister' and method 'send'");
    target.btAgister = Utils.castView(view, R.id.bt_agister, "field 'btAgister'", Button.class);
    view2131755257 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.send();
      }
    });
    // Looked up by the framework's tabhost id but bound as a LinearLayout, so the cast throws if
    // the layout uses another type there.
    target.tabhost = Utils.findRequiredViewAsType(source, android.R.id.tabhost, "field 'tabhost'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped first, so the check above catches any later call.
    this.target = null;

    target.llBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.llRight = null;
    target.rlTitlebar = null;
    target.tvAccounts = null;
    target.btVerificationCode = null;
    target.llVerificationCode = null;
    target.etOlePassword = null;
    target.etPassword = null;
    target.etPasswordTrue = null;
    target.btAgister = null;
    target.tabhost = null;

    // Removing the listeners stops their captured target from staying reachable through the views.
    view2131755043.setOnClickListener(null);
    view2131755043 = null;
    view2131755257.setOnClickListener(null);
    view2131755257 = null;
  }
}
