/*
 * Binds the views of one Main2Activity layout to that activity's fields and later releases them,
 * following ButterKnife's Unbinder contract. The constructor looks up each id in the given root
 * view, checks the view's class where a class is given, and stores the view on the target. unbind
 * sets every one of those same fields back to null and then forgets the target. A caller builds
 * the binding once the layout exists and calls unbind at most once; before binding and after
 * unbinding, the target's view fields are null.
 */
package com.example.administrator.lianpi.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.administrator.lianpi.R;
import com.example.administrator.lianpi.zidingyi.CircleImageView;
import com.example.administrator.lianpi.zidingyi.ListViewForScrollView;
import com.example.administrator.lianpi.zidingyi.MyGridView;
import com.example.administrator.lianpi.zidingyi.pullfreshview.PullToRefreshLayout;
import com.example.administrator.lianpi.zidingyi.pullfreshview.PullableScrollView;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * The type parameter lets the same binding serve Main2Activity or any subclass of it, since only
 * fields declared on Main2Activity are touched.
 */
public class Main2Activity_ViewBinding<T extends Main2Activity> implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind treats null here as the sign that the bindings
   * were already cleared.
   */
  protected T target;

  @UiThread
  public Main2Activity_ViewBinding(T target, View source) {
    // Stored before any lookup so that unbind can later reach the same object whose fields were
    // filled.
    this.target = target;

    // Each lookup resolves the id inside source and fails with an exception if the view is absent
    // or not of the stated class. The quoted field description only appears in that error message.
    // A failure stops the constructor, so fields assigned on earlier lines stay set while later
    // ones stay unset.
    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", ImageView.class);
    target.llRight = Utils.findRequiredViewAsType(source, R.id.ll_right, "field 'llRight'", LinearLayout.class);
    target.rlTitlebar = Utils.findRequiredViewAsType(source, R.id.rl_titlebar, "field 'rlTitlebar'", RelativeLayout.class);
    target.pullIcon = Utils.findRequiredViewAsType(source, R.id.pull_icon, "field 'pullIcon'", ImageView.class);
    target.refreshingIcon = Utils.findRequiredViewAsType(source, R.id.refreshing_icon, "field 'refreshingIcon'", ImageView.class);
    target.stateTv = Utils.findRequiredViewAsType(source, R.id.state_tv, "field 'stateTv'", TextView.class);
    target.stateIv = Utils.findRequiredViewAsType(source, R.id.state_iv, "field 'stateIv'", ImageView.class);
    target.headView = Utils.findRequiredViewAsType(source, R.id.head_view, "field 'headView'", RelativeLayout.class);
    target.ivTouxiang = Utils.findRequiredViewAsType(source, R.id.iv_touxiang, "field 'ivTouxiang'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvTitletalk = Utils.findRequiredViewAsType(source, R.id.tv_titletalk, "field 'tvTitletalk'", TextView.class);
    target.ivTitle = Utils.findRequiredViewAsType(source, R.id.iv_title, "field 'ivTitle'", ImageView.class);
    target.tvPinglunnumber = Utils.findRequiredViewAsType(source, R.id.tv_pinglunnumber, "field 'tvPinglunnumber'", TextView.class);
    target.llPinglun = Utils.findRequiredViewAsType(source, R.id.ll_pinglun, "field 'llPinglun'", LinearLayout.class);
    target.tvZannumber = Utils.findRequiredViewAsType(source, R.id.tv_zannumber, "field 'tvZannumber'", TextView.class);
    target.llZan = Utils.findRequiredViewAsType(source, R.id.ll_zan, "field 'llZan'", LinearLayout.class);
    // v1, v2 and v3 use the untyped lookup, so only presence is checked and no class cast happens.
    target.v1 = Utils.findRequiredView(source, R.id.v_1, "field 'v1'");
    target.v2 = Utils.findRequiredView(source, R.id.v_2, "field 'v2'");
    // listview, gvZan and lvShou are all resolved as the same ListViewForScrollView class;
    // changing a layout element's type for any of them requires the class argument here to match.
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListViewForScrollView.class);
    target.gvZan = Utils.findRequiredViewAsType(source, R.id.gv_zan, "field 'gvZan'", ListViewForScrollView.class);
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", PullableScrollView.class);
    target.pullupIcon = Utils.findRequiredViewAsType(source, R.id.pullup_icon, "field 'pullupIcon'", ImageView.class);
    target.loadingIcon = Utils.findRequiredViewAsType(source, R.id.loading_icon, "field 'loadingIcon'", ImageView.class);
    target.loadstateTv = Utils.findRequiredViewAsType(source, R.id.loadstate_tv, "field 'loadstateTv'", TextView.class);
    target.loadstateIv = Utils.findRequiredViewAsType(source, R.id.loadstate_iv, "field 'loadstateIv'", ImageView.class);
    target.loadmoreView = Utils.findRequiredViewAsType(source, R.id.loadmore_view, "field 'loadmoreView'", RelativeLayout.class);
    // The refresh layout is bound like any other view; nothing here wires it to the pull or load
    // icons bound around it.
    target.refreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'refreshView'", PullToRefreshLayout.class);
    target.llTalkbottom = Utils.findRequiredViewAsType(source, R.id.ll_talkbottom, "field 'llTalkbottom'", LinearLayout.class);
    target.llZanbottom = Utils.findRequiredViewAsType(source, R.id.ll_zanbottom, "field 'llZanbottom'", LinearLayout.class);
    target.gvPic = Utils.findRequiredViewAsType(source, R.id.gv_pic, "field 'gvPic'", MyGridView.class);
    // The player is bound but not configured here; any setup or release of playback is left to the
    // activity.
    target.videoItemPlayer = Utils.findRequiredViewAsType(source, R.id.video_item_player, "field 'videoItemPlayer'", StandardGSYVideoPlayer.class);
    target.prase = Utils.findRequiredViewAsType(source, R.id.prase, "field 'prase'", ImageView.class);
    target.ivFound = Utils.findRequiredViewAsType(source, R.id.iv_found, "field 'ivFound'", ImageView.class);
    target.shouNum = Utils.findRequiredViewAsType(source, R.id.shou_num, "field 'shouNum'", TextView.class);
    target.llShouchang = Utils.findRequiredViewAsType(source, R.id.ll_shouchang, "field 'llShouchang'", LinearLayout.class);
    target.zanNum = Utils.findRequiredViewAsType(source, R.id.zan_num, "field 'zanNum'", TextView.class);
    target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
    target.tvShounumber = Utils.findRequiredViewAsType(source, R.id.tv_shounumber, "field 'tvShounumber'", TextView.class);
    target.v3 = Utils.findRequiredView(source, R.id.v_3, "field 'v3'");
    target.lvShou = Utils.findRequiredViewAsType(source, R.id.lv_shou, "field 'lvShou'", ListViewForScrollView.class);
    target.llShou = Utils.findRequiredViewAsType(source, R.id.ll_shou, "field 'llShou'", LinearLayout.class);
    target.tvPing = Utils.findRequiredViewAsType(source, R.id.tv_ping, "field 'tvPing'", TextView.class);
    target.tvShou = Utils.findRequiredViewAsType(source, R.id.tv_shou, "field 'tvShou'", TextView.class);
    target.tvZan = Utils.findRequiredViewAsType(source, R.id.tv_zan, "field 'tvZan'", TextView.class);
    // Last required lookup; every id listed must exist in the layout passed as source, or the
    // whole binding fails.
    target.llIdifnull = Utils.findRequiredViewAsType(source, R.id.ll_idifnull, "field 'llIdifnull'", LinearLayout.class);
  }

  /**
   * Subclasses that override this must call super, or the fields below and the target reference
   * are left in place.
   */
  @Override
  @CallSuper
  public void unbind() {
    // A local copy is read once, so the null check and the field clearing act on the same object.
    T target = this.target;
    // A second call to unbind fails fast instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clears exactly the fields assigned in the constructor; a field added there but not here
    // would keep holding its view after unbinding.
    target.llBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.llRight = null;
    target.rlTitlebar = null;
    target.pullIcon = null;
    target.refreshingIcon = null;
    target.stateTv = null;
    target.stateIv = null;
    target.headView = null;
    target.ivTouxiang = null;
    target.tvName = null;
    target.tvTime = null;
    target.tvTitletalk = null;
    target.ivTitle = null;
    target.tvPinglunnumber = null;
    target.llPinglun = null;
    target.tvZannumber = null;
    target.llZan = null;
    target.v1 = null;
    target.v2 = null;
    target.listview = null;
    target.gvZan = null;
    target.scrollview = null;
    target.pullupIcon = null;
    target.loadingIcon = null;
    target.loadstateTv = null;
    target.loadstateIv = null;
    target.loadmoreView = null;
    target.refreshView = null;
    target.llTalkbottom = null;
    target.llZanbottom = null;
    target.gvPic = null;
    target.videoItemPlayer = null;
    target.prase = null;
    target.ivFound = null;
    target.shouNum = null;
    target.llShouchang = null;
    target.zanNum = null;
    target.llTop = null;
    target.tvShounumber = null;
    target.v3 = null;
    target.lvShou = null;
    target.llShou = null;
    target.tvPing = null;
    target.tvShou = null;
    target.tvZan = null;
    target.llIdifnull = null;

    // Dropping the target last means a repeated call reaches the check above and throws, and this
    // binding no longer keeps the activity reachable.
    this.target = null;
  }
}
