/*
 * Binds one DetailsComplainActivity to its layout in two steps. The constructor finds each
 * required view by id under source, casts it to the field's declared type and assigns it to the
 * activity. It also routes clicks on ll_right through a debouncing listener to target.share().
 * unbind() reverses this: it nulls every field the constructor set, removes that listener and
 * clears target. The constructor runs once, and unbind() may be called at most once; a second call
 * throws IllegalStateException.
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
 * Since T may be any subclass of DetailsComplainActivity, one binder class serves subclasses that
 * add no bindings of their own. The fields it writes must be reachable from this package.
 */
public class DetailsComplainActivity_ViewBinding<T extends DetailsComplainActivity> implements Unbinder {
    /**
     * Set in the constructor and nulled only at the end of unbind(); unbind() relies on this to
     * detect a repeated call.
     */
    protected T target;

    /**
     * A private copy of the ll_right view. unbind() needs it because target.llRight is already
     * null by the time the listener is removed.
     */
    private View llRightView;

    /**
     * Every lookup is required: a missing id or a view of another class makes ButterKnife throw
     * IllegalStateException on the spot. Views bound before the failing line remain assigned to
     * target, and this.target is already set.
     */
    @UiThread
    public DetailsComplainActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // findRequiredViewAsType combines a lookup by id in source's hierarchy with a checked cast
        // to the given class. The quoted description appears only in the error message.
        target.layout_img = Utils.findRequiredViewAsType(source, R.id.layout_img, "field 'layout_img'", LinearLayout.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", PullableScrollView.class);
        target.btnSupplement = Utils.findRequiredViewAsType(source, R.id.btn_supplement, "field 'btnSupplement'", Button.class);
        target.llComplain = Utils.findRequiredViewAsType(source, R.id.ll_complain, "field 'llComplain'", LinearLayout.class);
        target.iv01 = Utils.findRequiredViewAsType(source, R.id.iv_01, "field 'iv01'", ImageView.class);
        // These entries use findRequiredView, so the fields receive an untyped View and only the
        // view's presence is checked.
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
        // ll_right is looked up once and used twice: as the llRight field and as the view that
        // calls share. The message names both so a failure points at either use.
        View view = Utils.findRequiredView(source, R.id.ll_right, "field 'llRight' and method 'share'");
        // castView applies the LinearLayout check to the View already found. That check is
        // separate from the lookup, which did not test the type.
        target.llRight = Utils.castView(view, R.id.ll_right, "field 'llRight'", LinearLayout.class);
        llRightView = view;
        // The debouncing wrapper ignores further clicks until its flag is reset on a later
        // main-thread pass. Repeated taps in that window therefore call share() once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The call goes to the constructor's final parameter target, captured by the
                // anonymous class. That capture is why unbind() must remove this listener.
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
        // The bindings from here on exist only in this binder and follow the same rules. Each id
        // must be present under source, and each view must be an instance of the listed class.
        target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // tvRight is declared as ImageView here, so the cast succeeds only if the view with id
        // tv_right is an ImageView. If the field's declared type changes, this class must change
        // with it.
        target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", ImageView.class);
        target.rlTitlebar = Utils.findRequiredViewAsType(source, R.id.rl_titlebar, "field 'rlTitlebar'", RelativeLayout.class);
        target.pullIcon = Utils.findRequiredViewAsType(source, R.id.pull_icon, "field 'pullIcon'", ImageView.class);
        target.refreshingIcon = Utils.findRequiredViewAsType(source, R.id.refreshing_icon, "field 'refreshingIcon'", ImageView.class);
        target.stateTv = Utils.findRequiredViewAsType(source, R.id.state_tv, "field 'stateTv'", TextView.class);
        target.stateIv = Utils.findRequiredViewAsType(source, R.id.state_iv, "field 'stateIv'", ImageView.class);
        target.headView = Utils.findRequiredViewAsType(source, R.id.head_view, "field 'headView'", RelativeLayout.class);
        target.snsItemLl = Utils.findRequiredViewAsType(source, R.id.sns_item_ll, "field 'snsItemLl'", LinearLayout.class);
        // reHead is bound in both binders, so the ids it shares with DetailsComplainActivity2's
        // binder must exist in both layouts.
        target.reHead = Utils.findRequiredViewAsType(source, R.id.re_head, "field 'reHead'", RelativeLayout.class);
        target.complaintDesc = Utils.findRequiredViewAsType(source, R.id.complaint_desc, "field 'complaintDesc'", TextView.class);
        target.bComplaintName = Utils.findRequiredViewAsType(source, R.id.b_complaint_name, "field 'bComplaintName'", TextView.class);
        target.bComplaintMobile = Utils.findRequiredViewAsType(source, R.id.b_complaint_mobile, "field 'bComplaintMobile'", TextView.class);
        target.complaintSuqiu = Utils.findRequiredViewAsType(source, R.id.complaint_suqiu, "field 'complaintSuqiu'", TextView.class);
        target.pullupIcon = Utils.findRequiredViewAsType(source, R.id.pullup_icon, "field 'pullupIcon'", ImageView.class);
        target.loadingIcon = Utils.findRequiredViewAsType(source, R.id.loading_icon, "field 'loadingIcon'", ImageView.class);
        target.loadstateTv = Utils.findRequiredViewAsType(source, R.id.loadstate_tv, "field 'loadstateTv'", TextView.class);
        target.loadstateIv = Utils.findRequiredViewAsType(source, R.id.loadstate_iv, "field 'loadstateIv'", ImageView.class);
        target.loadmoreView = Utils.findRequiredViewAsType(source, R.id.loadmore_view, "field 'loadmoreView'", RelativeLayout.class);
        target.zanNum = Utils.findRequiredViewAsType(source, R.id.zan_num, "field 'zanNum'", TextView.class);
        target.pingNum = Utils.findRequiredViewAsType(source, R.id.ping_num, "field 'pingNum'", TextView.class);
        target.llPinglun = Utils.findRequiredViewAsType(source, R.id.ll_pinglun, "field 'llPinglun'", LinearLayout.class);
        // Even the layout's root container is bound through source, so source must be a view that
        // holds activity_details_complain or is that view itself.
        target.activityDetailsComplain = Utils.findRequiredViewAsType(source, R.id.activity_details_complain, "field 'activityDetailsComplain'", RelativeLayout.class);
        target.layoutViewo = Utils.findRequiredViewAsType(source, R.id.layout_viewo, "field 'layoutViewo'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        // Copying this.target into a local lets the method check it once and then clear many
        // fields through the local.
        T target = this.target;
        // A binder that has already been cleared fails fast here, before any field is changed.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        // Each field assigned in the constructor is set back to null here, so the activity no
        // longer keeps its view hierarchy alive after teardown. A field added to the constructor
        // needs a matching line in this list.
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
        // Only the field is cleared here. The listener on the same view is removed below through
        // llRightView, because this field is null from now on.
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
        target.llBack = null;
        target.tvTitle = null;
        target.tvRight = null;
        target.rlTitlebar = null;
        target.pullIcon = null;
        target.refreshingIcon = null;
        target.stateTv = null;
        target.stateIv = null;
        target.headView = null;
        target.snsItemLl = null;
        target.reHead = null;
        target.complaintDesc = null;
        target.bComplaintName = null;
        target.bComplaintMobile = null;
        target.complaintSuqiu = null;
        target.pullupIcon = null;
        target.loadingIcon = null;
        target.loadstateTv = null;
        target.loadstateIv = null;
        target.loadmoreView = null;
        target.zanNum = null;
        target.pingNum = null;
        target.llPinglun = null;
        target.activityDetailsComplain = null;
        target.layoutViewo = null;


        // Removing the listener drops the anonymous class and, with it, the captured activity.
        // This line must come before llRightView is set to null.
        llRightView.setOnClickListener(null);
        llRightView = null;

        // Nulled last so the method completes its cleanup before it marks the binder as cleared
        // for the guard above.
        this.target = null;
    }
}
