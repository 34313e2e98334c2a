package com.example.administrator.lianpi.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.administrator.lianpi.R;

/**
 * ButterKnife binding for YiJianActivity, written by hand in the form of the generated code: it
 * looks up each @BindView field by id. unbind() clears the fields, once.
 */
public class YiJianActivity_ViewBinding<T extends YiJianActivity> implements Unbinder {
  protected T target;

  @UiThread
  public YiJianActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has another type; the
    // quoted names appear only in that error.
    target.newsayInput = Utils.findRequiredViewAsType(source, R.id.newsay_input, "field 'newsayInput'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is cleared at the end, so a second unbind() throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.newsayInput = null;

    this.target = null;
  }
}
