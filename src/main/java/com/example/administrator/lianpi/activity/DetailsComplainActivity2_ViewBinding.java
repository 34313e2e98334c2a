/*
 * Binds one DetailsComplainActivity2 to its inflated layout: the constructor looks up each
 * required view by id under source, checks its type and stores it in the matching target field. It
 * also wires the ll_right view's clicks to target.share(). unbind() undoes this: it nulls every
 * bound field, detaches the click listener and clears target. The binder is meant to be
 * constructed once and unbound once, and calling unbind() a second time throws.
 */
package com.example.administrator.lianpi.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.administrator.lianpi.R;
import com.example.administrator.lianpi.zidingyi.CircleImageView;
import com.example.administrator.lianpi.zidingyi.ListViewForScrollView;
import com.example.administrator.lianpi.zidingyi.MyGridView;
import com.example.administrator.lianpi.zidingyi.pullfreshview.PullToRefreshLayout;
import com.example.administrator.lianpi.zidingyi.pullfreshview.PullableScrollView;

/**
 * T may be DetailsComplainActivity2 or a subclass of it, and the fields are written directly, so
 * they must be visible from this package and not private.
 */
public class DetailsComplainActivity2_ViewBinding<T extends DetailsComplainActivity2> implements Unbinder {
    /**
     * Holds the activity from the constructor until unbind(); a null value is the only sign that
     * unbind() has already run.
     */
    protected T target;

    /**
     * The same View object as target.llRight, kept here because unbind() nulls target.llRight
     * before it detaches the click listener.
     */
    private View llRightView;

    /**
     * Must run on the main thread, after the layout under source exists. If any id is missing or
     * has the wrong type, ButterKnife throws IllegalStateException at that point, and the fields
     * assigned before the failing lookup stay set.
     */
    @UiThread
    public DetailsComplainActivity2_ViewBinding(final T target, View source) {
        this.target = target;

        // findRequiredViewAsType searches source's tree for the id and casts the result. The
        // quoted text only names the field in the exception message.
        target.layout_img = Utils.findRequiredViewAsType(source, R.id.layout_img, "field 'layout_img'", LinearLayout.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", PullableScrollView.class);
        target.btnSupplement = Utils.findRequiredViewAsType(source, R.id.btn_supplement, "field 'btnSupplement'", Button.class);
        target.llComplain = Utils.findRequiredViewAsType(source, R.id.ll_complain, "field 'llComplain'", LinearLayout.class);
        target.iv01 = Utils.findRequiredViewAsType(source, R.id.iv_01, "field 'iv01'", ImageView.class);
        // Fields bound with findRequiredView keep the plain View type, so no cast is checked for
        // them.
        target.v1 = Utils.findRequiredView(source, R.id.v_1, "field 'v1'");
        target.iv02 = Utils.findRequiredViewAsType(source, R.id.iv_02, "field 'iv02'", ImageView.class);
        target.v2 = Utils.findRequiredView(source, R.id.v_2, "field 'v2'");
        target.iv03 = Utils.findRequiredViewAsType(source, R.id.iv_03, "field 'iv03'", ImageView.class);
        target.v3 = Utils.findRequiredView(source, R.id.v_3, "field 'v3'");
        target.iv04 = Utils.findRequiredViewAsType(source, R.id.iv_04, "field 'iv04'", ImageView.class);
        target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv1'", TextView.class);
        target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'tv2'", TextView.class);
        target.tv3 = Utils.findRequiredViewAsType(source, R.id.tv_3, "field 'tv3'", TextView.class);
        target.tv4 = Utils.findRequiredViewAsType(source, R.id.tv_4, "field 'tv4'", TextView.class);
        target.vBuc = Utils.findRequiredView(source, R.id.v_buc, "field 'vBuc'");

        target.buchongComplaintDesc2 = Utils.findRequiredViewAsType(source, R.id.buchong_complaint_desc2, "field 'buchongComplaintDesc2'", TextView.class);
        target.buchongComplaintDesc3 = Utils.findRequiredViewAsType(source, R.id.buchong_complaint_desc3, "field 'buchongComplaintDesc3'", TextView.class);

        target.tv1img = Utils.findRequiredViewAsType(source, R.id.tv_1img, "field 'tv1img'", TextView.class);
        target.tv2img = Utils.findRequiredViewAsType(source, R.id.tv_2img, "field 'tv2img'", TextView.class);
        target.tv3img = Utils.findRequiredViewAsType(source, R.id.tv_3img, "field 'tv3img'", TextView.class);
        target.tv4img = Utils.findRequiredViewAsType(source, R.id.tv_4img, "field 'tv4img'", TextView.class);
        target.newV1 = Utils.findRequiredView(source, R.id.new_v1, "field 'newV1'");
        target.newV2 = Utils.findRequiredView(source, R.id.new_v2, "field 'newV2'");
        target.newV3 = Utils.findRequiredView(source, R.id.new_v3, "field 'newV3'");
        target.jiu1 = Utils.findRequiredViewAsType(source, R.id.jiu1, "field 'jiu1'", LinearLayout.class);
        target.jiu2 = Utils.findRequiredViewAsType(source, R.id.jiu2, "field 'jiu2'", LinearLayout.class);
        // This single lookup serves both the field and the click binding, which is why the error
        // text names the field and the method share.
        View view = Utils.findRequiredView(source, R.id.ll_right, "field 'llRight' and method 'share'");
        // castView checks the View already found, so a failed cast reports the same id and field
        // as the lookup.
        target.llRight = Utils.castView(view, R.id.ll_right, "field 'llRight'", LinearLayout.class);
        llRightView = view;
        // DebouncingOnClickListener drops a click that arrives before the previous debounced click
        // has been re-enabled on the main thread, so a quick double tap calls share() only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Uses the target passed to the constructor, not this.target. The listener is
                // removed in unbind(), so it cannot fire after unbind().
                target.share();
            }
        });
        target.refreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'refreshView'", PullToRefreshLayout.class);
        target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListViewForScrollView.class);
        target.llBu = Utils.findRequiredViewAsType(source, R.id.ll_bu, "field 'llBu'", LinearLayout.class);
        target.llBudes = Utils.findRequiredViewAsType(source, R.id.ll_budes, "field 'llBudes'", LinearLayout.class);
        target.snsItemPicture = Utils.findRequiredViewAsType(source, R.id.sns_item_picture, "field 'snsItemPicture'", CircleImageView.class);
        target.snsItemName = Utils.findRequiredViewAsType(source, R.id.sns_item_name, "field 'snsItemName'", TextView.class);
        target.snsItemTime = Utils.findRequiredViewAsType(source, R.id.sns_item_time, "field 'snsItemTime'", TextView.class);
        target.snsBrower = Utils.findRequiredViewAsType(source, R.id.sns_brower, "field 'snsBrower'", TextView.class);
        target.llHead = Utils.findRequiredViewAsType(source, R.id.ll_head, "field 'llHead'", LinearLayout.class);

        target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
        target.llLoad = Utils.findRequiredViewAsType(source, R.id.ll_load, "field 'llLoad'", LinearLayout.class);


        target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
        target.llNomes = Utils.findRequiredViewAsType(source, R.id.ll_nomes, "field 'llNomes'", LinearLayout.class);
        target.restatEmpty = Utils.findRequiredViewAsType(source, R.id.restat_empty, "field 'restatEmpty'", TextView.class);
        target.restatMes = Utils.findRequiredViewAsType(source, R.id.restat_mes, "field 'restatMes'", TextView.class);
        target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", MyGridView.class);
        target.reHead = Utils.findRequiredViewAsType(source, R.id.re_head, "field 'reHead'", RelativeLayout.class);
    }

    /**
     * Subclasses that override this must call super so that these fields and the listener are
     * released.
     */
    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // Reading this.target into a local first lets the null check run before any field is
        // touched. A second call stops here instead of failing later.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        // Nulling the fields drops the activity's references to the view tree, so the activity
        // holds no views after it is torn down.
        target.layout_img = null;
        target.scrollView = null;
        target.btnSupplement = null;
        target.llComplain = null;
        target.iv01 = null;
        target.v1 = null;
        target.iv02 = null;
        target.v2 = null;
        target.iv03 = null;
        target.v3 = null;
        target.iv04 = null;
        target.tv1 = null;
        target.tv2 = null;
        target.tv3 = null;
        target.tv4 = null;
        target.vBuc = null;
        target.buchongComplaintDesc2 = null;
        target.buchongComplaintDesc3 = null;

        target.tv1img = null;
        target.tv2img = null;
        target.tv3img = null;
        target.tv4img = null;
        target.newV1 = null;
        target.newV2 = null;
        target.newV3 = null;

        target.jiu1 = null;
        target.jiu2 = null;
        target.llRight = null;
        target.refreshView = null;
        target.listview = null;
        target.llBu = null;
        target.llBudes = null;
        target.snsItemPicture = null;
        target.snsItemName = null;
        target.snsItemTime = null;
        target.snsBrower = null;
        target.llHead = null;

        target.llBottom = null;
        target.llLoad = null;
        target.llEmpty = null;
        target.llNomes = null;
        target.restatEmpty = null;
        target.restatMes = null;

        target.gridView = null;
        target.reHead = null;


        // The listener's anonymous class refers to target, so clearing it breaks the view's
        // reference back to the activity. It must run before llRightView is nulled.
        llRightView.setOnClickListener(null);
        llRightView = null;

        // Cleared last so that the guard above rejects any later call.
        this.target = null;
    }
}
