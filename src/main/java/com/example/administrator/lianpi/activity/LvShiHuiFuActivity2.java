/*
 * Shows a consultation and its replies using only data passed in the launching intent, with no
 * network request. onCreate binds the views, then initViews fills the header, the responder line
 * and the reply list from intent extras. initdata then works out the viewer's id. When that id
 * matches the "user_id" extra, it shows the reply button and adds a margin below the refresh area.
 * Both steps touch views bound by ButterKnife, so they must run after bind.
 */
package com.example.administrator.lianpi.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.administrator.lianpi.R;
import com.example.administrator.lianpi.adapter.Lv_zixun_huifu_Adapter2;
import com.example.administrator.lianpi.base.MyAppliction;
import com.example.administrator.lianpi.bean.CommentEntity;
import com.example.administrator.lianpi.zidingyi.CircleImageView;
import com.example.administrator.lianpi.zidingyi.ListViewForScrollView;
import com.example.administrator.lianpi.zidingyi.pullfreshview.PullToRefreshLayout;
import com.example.administrator.lianpi.zidingyi.pullfreshview.PullableScrollView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import jaydenxiao.com.expandabletextview.ExpandableTextView;

public class LvShiHuiFuActivity2 extends Activity{
    @BindView(R.id.refreshing_icon)
    ImageView refreshingIcon;
    @BindView(R.id.state_iv)
    ImageView stateIv;
    @BindView(R.id.state_tv)
    TextView stateTv;
    @BindView(R.id.loading_icon)
    ImageView loadingIcon;
    @BindView(R.id.loadstate_tv)
    TextView loadstateTv;
    @BindView(R.id.loadstate_iv)
    ImageView loadstateIv;
    @BindView(R.id.loadmore_view)
    RelativeLayout loadmoreView;
    @BindView(R.id.pull_icon)
    ImageView pullIcon;
    @BindView(R.id.pullup_icon)
    ImageView pullupIcon;
    @BindView(R.id.refresh_view)
    PullToRefreshLayout refreshView;
    @BindView(R.id.scrollview)
    PullableScrollView scrollview;
    @BindView(R.id.iv_touxiang)
    CircleImageView ivTouxiang;
    @BindView(R.id.iv_lvshitouxiang)
    CircleImageView ivLvshitouxiang;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_lvshiname)
    TextView tvLvshiname;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.ll_top)
    LinearLayout llTop;
    @BindView(R.id.head_view)
    RelativeLayout headView;
    @BindView(R.id.tv_titletalk)
    ExpandableTextView tvTitletalk;
    @BindView(R.id.listview)
    ListViewForScrollView listview;
    @BindView(R.id.rl_titlebar)
    RelativeLayout rlTitlebar;
    @BindView(R.id.btn_intent)
    Button btnIntent;
    @BindView(R.id.ll_lvshi)
    LinearLayout llLvshi;
    @BindView(R.id.ll_send)
    LinearLayout llSend;
    private String type;
    private String user_id;
    private String my_id;
    private SharedPreferences sp,sp2;
    private String wx_id;
    private String lawyer_id;
    private Context mContext;
    CommentEntity data;
    Lv_zixun_huifu_Adapter2 adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lv_shi_hui_fu);
        ButterKnife.bind(this);
        mContext=this;
        initViews();
        initdata();
    }
    /**
     * The app login id is used first, and the WeChat id takes over when the login id is "0" or
     * missing; the result is "0" when neither is stored.
     */
    private void initdata() {
        sp = this.mContext.getSharedPreferences("userinfo", MODE_PRIVATE);
        my_id= sp.getString("ID", "0");
        sp2 = mContext.getSharedPreferences("WeiXin_Userinfo", MODE_PRIVATE);
        wx_id= sp2.getString("WX_USER_ID", "0");
        if ("0".equals(my_id)){
            my_id=wx_id;
        }
        // The button appears only for the viewer whose id equals the "user_id" extra. For example,
        // my_id "15" and extra "15" shows it and sets a 50 px bottom margin on the refresh area;
        // any other value leaves both untouched.
        if (my_id.equals(getIntent().getStringExtra("user_id"))) {
            btnIntent.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) refreshView.getLayoutParams();
                lp.setMargins(0, 0, 0, 50);
                refreshView.setLayoutParams(lp);
        }

    }

    private void initViews() {
            // Only class "3" gives the reporter title. Any other value, including a missing extra,
            // gives the lawyer title.
            tvTitle.setText("3".equals(getIntent().getStringExtra("class")) ? "记者回复" : "律师回复");
            tvName.setText(getIntent().getStringExtra("username"));
            tvTime.setText(getIntent().getStringExtra("time"));
            tvTitletalk.setText(getIntent().getStringExtra("content"));
            // The responder name gets a fixed suffix. If the extra is missing, Java string
            // concatenation produces "null回复：".
            tvLvshiname.setText(getIntent().getStringExtra("lvshimingzi")+"回复：");
            ImageLoader.getInstance().displayImage(getIntent().getStringExtra("usericon"), ivTouxiang, MyAppliction.getInstance().options2);
            ImageLoader.getInstance().displayImage(getIntent().getStringExtra("lvshiicon"), ivLvshitouxiang, MyAppliction.getInstance().options2);
            // The reply list is shown only when the "huifuinfo" extra is present and is not equal
            // to the string "null". It is cast to a raw List for the adapter; otherwise the
            // responder section is hidden.
            if (getIntent().getSerializableExtra("huifuinfo")!=null && !getIntent().getSerializableExtra("huifuinfo").equals("null")){
                adapter = new Lv_zixun_huifu_Adapter2(mContext, (List)getIntent().getSerializableExtra("huifuinfo"));
                listview.setAdapter(adapter);
            }else {
                llLvshi.setVisibility(View.GONE);
            }
    }

    @OnClick(R.id.ll_back)
    public void onViewClicked() {
        finish();
    }
}
