/*
 * Binds and releases the views of Lv_Company_ViewHolder by resource id in ButterKnife's generated
 * style. The constructor looks up each of the seven views in the source view and stores it in the
 * matching package-visible field of the target. unbind nulls those fields and drops the target
 * reference, so a second unbind throws instead of silently doing nothing.
 */
package com.example.administrator.lianpi.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.administrator.lianpi.R;
import com.example.administrator.lianpi.zidingyi.CircleImageView;
import com.example.administrator.lianpi.zidingyi.MyGridView;

public class Lv_Company_ViewHolder_ViewBinding<T extends Lv_Company_ViewHolder> implements Unbinder {
  /**
   * Null after unbind; that null is what marks the bindings as already cleared.
   */
  protected T target;

  @UiThread
  public Lv_Company_ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the layout or the view is of another
    // type; the quoted field name goes into that error message.
    target.ivCompanyIcon = Utils.findRequiredViewAsType(source, R.id.iv_company_icon, "field 'ivCompanyIcon'", CircleImageView.class);
    target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'tvCompanyName'", TextView.class);
    target.tvCompanyAbstract = Utils.findRequiredViewAsType(source, R.id.tv_company_abstract, "field 'tvCompanyAbstract'", TextView.class);
    target.snsItemContent = Utils.findRequiredViewAsType(source, R.id.sns_item_content, "field 'snsItemContent'", TextView.class);
    target.snsItemImage = Utils.findRequiredViewAsType(source, R.id.sns_item_image, "field 'snsItemImage'", ImageView.class);
    target.snsItemGridView = Utils.findRequiredViewAsType(source, R.id.sns_item_gridView, "field 'snsItemGridView'", MyGridView.class);
    target.tvCompanyDetails = Utils.findRequiredViewAsType(source, R.id.tv_company_details, "field 'tvCompanyDetails'", TextView.class);
  }

  /**
   * Subclasses overriding unbind must call this version so these fields are cleared too.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a double unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivCompanyIcon = null;
    target.tvCompanyName = null;
    target.tvCompanyAbstract = null;
    target.snsItemContent = null;
    target.snsItemImage = null;
    target.snsItemGridView = null;
    target.tvCompanyDetails = null;

    this.target = null;
  }
}
