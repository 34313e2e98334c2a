package com.example.administrator.lianpi.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.administrator.lianpi.R;
import com.example.administrator.lianpi.zidingyi.NumberProgressBar;
import com.example.administrator.lianpi.zidingyi.TitleBar;

/**
 * ButterKnife binding for NewExpActivity, written by hand in the form of the generated code: it
 * looks up each @BindView field by id. unbind() clears the fields, once.
 */
public class NewExpActivity_ViewBinding<T extends NewExpActivity> implements Unbinder {
  protected T target;

  @UiThread
  public NewExpActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has another type; the
    // quoted names appear only in that error.
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleBar.class);
    target.newsayInput = Utils.findRequiredViewAsType(source, R.id.newsay_input, "field 'newsayInput'", EditText.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvAddres = Utils.findRequiredViewAsType(source, R.id.tv_addres, "field 'tvAddres'", TextView.class);
    target.pbProgress = Utils.findRequiredViewAsType(source, R.id.pbProgress, "field 'pbProgress'", NumberProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is cleared at the end, so a second unbind() throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titlebar = null;
    target.newsayInput = null;
    target.recycler = null;
    target.tvAddress = null;
    target.tvAddres = null;
    target.pbProgress = null;

    this.target = null;
  }
}
