package com.example.administrator.lianpi.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.administrator.lianpi.R;
import com.example.administrator.lianpi.widget.TranslucentScrollView;
import com.example.administrator.lianpi.zidingyi.CircleImageView;
import com.flyco.tablayout.SlidingTabLayout;

/**
 * ButterKnife binding for Id_Activity, written by hand in the form of the generated code: it looks
 * up each @BindView field by id and wires the @OnClick methods. unbind() reverses it, once.
 */
public class Id_Activity_ViewBinding<T extends Id_Activity> implements Unbinder {
  protected T target;

  /**
   * The clicked views are kept so unbind() can detach their listeners.
   */
  private View view1;

  private View view2;

  private View view3;

  @UiThread
  public Id_Activity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the layout or the view has another type; the
    // quoted names appear only in that error.
    view = Utils.findRequiredView(source, R.id.tv_guanzhu, "field 'tvGuanzhu' and method 'allguan2'");
    target.tvGuanzhu = Utils.castView(view, R.id.tv_guanzhu, "field 'tvGuanzhu'", TextView.class);
    view1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.allguan2();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_noguanzhu, "field 'tvNoguanzhu' and method 'allguan'");
    target.tvNoguanzhu = Utils.castView(view, R.id.tv_noguanzhu, "field 'tvNoguanzhu'", TextView.class);
    view2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.allguan();
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'back'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    target.imgAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'imgAvatar'", CircleImageView.class);
    target.layHeader = Utils.findRequiredViewAsType(source, R.id.lay_header, "field 'layHeader'", LinearLayout.class);
    target.pullzoomScrollview = Utils.findRequiredViewAsType(source, R.id.pullzoom_scrollview, "field 'pullzoomScrollview'", TranslucentScrollView.class);
    target.tl5 = Utils.findRequiredViewAsType(source, R.id.tl_5, "field 'tl5'", SlidingTabLayout.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is cleared at the end, so a second unbind() throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvGuanzhu = null;
    target.tvNoguanzhu = null;
    target.tvName = null;
    target.ivBack = null;
    target.imgAvatar = null;
    target.layHeader = null;
    target.pullzoomScrollview = null;
    target.tl5 = null;
    target.vp = null;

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
