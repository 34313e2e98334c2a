/*
 * Wires a MycardActivity to its layout. The constructor finds thirteen views by id in the given
 * root view, stores each in a field of the target, and attaches click handlers to two of them that
 * call the target's changem() and delete(). unbind() undoes all of this and can run only once,
 * because a second call throws.
 */
package com.example.administrator.lianpi.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.administrator.lianpi.R;
import com.example.administrator.lianpi.zidingyi.CircleImageView;

public class MycardActivity_ViewBinding<T extends MycardActivity> implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind(); a null value here means the bindings are
     * already cleared.
     */
    protected T target;

    /**
     * Kept only so unbind() can remove the click listener placed on the xiugai view.
     */
    private View view2131755443;

    /**
     * Kept for the same reason, for the place view and its delete() handler.
     */
    private View view2131755448;

    @UiThread
    public MycardActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Each findRequiredViewAsType call throws if the id is absent from source or the view is
        // not of the given class. The quoted text names the field in that error.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.myUsername = Utils.findRequiredViewAsType(source, R.id.my_username, "field 'myUsername'", EditText.class);
        target.actMyIcon = Utils.findRequiredViewAsType(source, R.id.act_my_icon, "field 'actMyIcon'", CircleImageView.class);
        target.rbGinfoR1 = Utils.findRequiredViewAsType(source, R.id.rb_ginfo_r1, "field 'rbGinfoR1'", RadioButton.class);
        target.rbGinfoR2 = Utils.findRequiredViewAsType(source, R.id.rb_ginfo_r2, "field 'rbGinfoR2'", RadioButton.class);
        target.tvCradphone = Utils.findRequiredViewAsType(source, R.id.tv_cradphone, "field 'tvCradphone'", TextView.class);
        target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
        target.llRight = Utils.findRequiredViewAsType(source, R.id.ll_right, "field 'llRight'", LinearLayout.class);
        // xiugai is both a field and a click target, so the view is fetched once, cast for the
        // field, and kept for unbind().
        view = Utils.findRequiredView(source, R.id.xiugai, "field 'xiugai' and method 'changem'");
        target.xiugai = Utils.castView(view, R.id.xiugai, "field 'xiugai'", TextView.class);
        view2131755443 = view;
        // The debouncing listener ignores further clicks until its posted re-enable has run, so a
        // rapid double tap reaches changem() once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.changem();
            }
        });
        target.area = Utils.findRequiredViewAsType(source, R.id.area, "field 'area'", TextView.class);
        view = Utils.findRequiredView(source, R.id.place, "field 'place' and method 'delete'");
        target.place = Utils.castView(view, R.id.place, "field 'place'", TextView.class);
        view2131755448 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.delete();
            }
        });
        target.tvWeixin = Utils.findRequiredViewAsType(source, R.id.tv_weixin, "field 'tvWeixin'", ImageView.class);
        target.tvQq = Utils.findRequiredViewAsType(source, R.id.tv_qq, "field 'tvQq'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvTitle = null;
        target.myUsername = null;
        target.actMyIcon = null;
        target.rbGinfoR1 = null;
        target.rbGinfoR2 = null;
        target.tvCradphone = null;
        target.tvRight = null;
        target.llRight = null;
        target.xiugai = null;
        target.area = null;
        target.place = null;
        target.tvWeixin = null;
        target.tvQq = null;

        // The anonymous listeners capture target, so clearing them stops the views from keeping
        // the activity reachable after unbind.
        view2131755443.setOnClickListener(null);
        view2131755443 = null;
        view2131755448.setOnClickListener(null);
        view2131755448 = null;

        this.target = null;
    }
}
