/*
 * Shows a reporter's profile and the consultations addressed to that reporter. The profile comes
 * entirely from Intent extras, while the consultation list comes from a POST keyed by the "id"
 * extra. onResume starts an auto-refresh, which calls the refresh listener, which calls
 * getpinglist; each reply replaces my_exposuer_list and rebuilds the adapter. Tapping a row opens
 * LvShiHuiFuActivity2 with that row's fields. The ask button opens Jizhe_zixunActivity, but it is
 * hidden when the signed-in user is the person being shown.
 */
package com.example.administrator.lianpi.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.example.administrator.lianpi.R;
import com.example.administrator.lianpi.adapter.Lv_zixun_Adapter2;
import com.example.administrator.lianpi.base.MyAppliction;
import com.example.administrator.lianpi.bean.Jizhe;
import com.example.administrator.lianpi.bean.Zixun;
import com.example.administrator.lianpi.utils.GsonUtil;
import com.example.administrator.lianpi.utils.StatusBarUtil;
import com.gyf.barlibrary.ImmersionBar;
import com.itheima.roundedimageview.RoundedImageView;
import com.velbetec.core.http.AsyncHttpClient;
import com.velbetec.core.http.AsyncHttpResponseHandler;
import com.velbetec.core.http.RequestParams;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.shuyu.gsyvideoplayer.GSYVideoPlayer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class DetailsJizhe_Activity extends Activity implements View.OnClickListener {
    /**
     * Static, so its value is shared by every instance of this screen; while it is true, each
     * onResume triggers a pull-to-refresh.
     */
    private static boolean isFirstEnter = true;
    private KProgressHUD hud;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_titlebar)
    RelativeLayout rlTitlebar;
    @BindView(R.id.toolbar)
    LinearLayout toolbar;
    @BindView(R.id.iv_icon)
    RoundedImageView ivIcon;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_zhiye)
    TextView tvZhiye;
    @BindView(R.id.tv_item_share)
    TextView tvItemShare;
    @BindView(R.id.tv_item_share2)
    TextView tvItemShare2;
    @BindView(R.id.zhiye_id)
    TextView zhiyeId;
    @BindView(R.id.profile)
    LinearLayout profile;
    @BindView(R.id.tv_shanchang)
    TextView tvShanchang;
    @BindView(R.id.tv_jianjie)
    TextView tvJianjie;
    @BindView(R.id.blurview)
    LinearLayout blurview;
    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.xus)
    LinearLayout xus;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.re_header)
    ClassicsHeader reHeader;
    @BindView(R.id.btn_intent)
    Button btnIntent;
    Lv_zixun_Adapter2 adapter;
    /**
     * sp holds the app's own login, and sp2 holds the WeChat login that is used as a fallback.
     */
    private SharedPreferences sp, sp2;
    private String my_id;
    /**
     * type stays null unless the viewer owns this profile, in which case it is "1"; it is passed
     * to the adapter. lawyer_id and id both come from the "id" extra.
     */
    private String user_id, type, id, lawyer_id, wx_id;
    /**
     * Backs the adapter and the row-click handler; it is cleared on refresh and on each non-empty
     * reply.
     */
    List<Zixun.DataBean> my_exposuer_list = new ArrayList<>();
    private int page = 1;  //页码
    private boolean hasNetWork = true;
    Jizhe datas;
    private Context mContext;
    public ImmersionBar mImmersionBar;
    Zixun datas2;
    private List<Jizhe.DataBean> dataBeanList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details_jizhe_);
        // Binding must come before initData and initViews, because both use the annotated view
        // fields.
        ButterKnife.bind(this);
        mContext = this;

        initData();
        initViews();
    }

    private void initViews() {
        dataBeanList = new ArrayList<>();
        dataBeanList.clear();
        // Colours the status bar to match the title bar, and fitsSystemWindows keeps the content
        // below it.
        mImmersionBar.with((Activity) mContext).fitsSystemWindows(true).statusBarColor("#D23931").init();
        refreshLayout.setEnableRefresh(true);//是否启用下拉刷新功能
        refreshLayout.setEnableLoadmore(false);//是否启用加载功能
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Clears the list and tells the current adapter before the request goes out, so
                // old rows disappear while the new ones load. Any playing videos in the rows are
                // released first.
                page = 1;
                GSYVideoPlayer.releaseAllVideos();
                my_exposuer_list.clear();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                getpinglist();
            }
        });


    }

    private void initData() {
        sp = mContext.getSharedPreferences("userinfo", 0);
        // An "ID" of "0" means no app login, so the WeChat id is used instead. If both are
        // missing, my_id stays "0".
        my_id = sp.getString("ID", "0");
        sp2 = mContext.getSharedPreferences("WeiXin_Userinfo", 0);
        wx_id = sp2.getString("WX_USER_ID", "0");
        if ("0".equals(my_id)) {
            my_id = wx_id;
        }
        // The viewer is the profile owner when their id equals the "user_id" extra. A null extra
        // never matches, because equals returns false for null.
        if (my_id.equals(getIntent().getStringExtra("user_id"))) {
            type = "1";
            btnIntent.setVisibility(View.GONE);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) refreshLayout.getLayoutParams();
            // With the ask button hidden, the list's margins are set to zero.
            lp.setMargins(0, 0, 0, 0);
            refreshLayout.setLayoutParams(lp);
        }

        ivIcon.setOnClickListener(this);
        id = getIntent().getStringExtra("id");
        llBack.setOnClickListener(this); //返回
        btnIntent.setOnClickListener(this);
        tvTitle.setText("记者详情");

        StatusBarUtil.immersive(this);

        tvName.setText(getIntent().getStringExtra("name"));
        tvZhiye.setText(getIntent().getStringExtra("Profession"));
        tvItemShare2.setText(getIntent().getStringExtra("Office"));
        tvShanchang.setText(getIntent().getStringExtra("Proficient"));
        zhiyeId.setText(getIntent().getStringExtra("Profe_card"));
        tvJianjie.setText(getIntent().getStringExtra("Introduction"));
        user_id = getIntent().getStringExtra("Author");
        lawyer_id = getIntent().getStringExtra("id");
        // Only the exact text "1" counts as verified; a missing or different "Status" shows the
        // unverified label.
        if ("1".equals(getIntent().getStringExtra("Status"))) {
            tvItemShare.setText("已认证");
        } else {
            tvItemShare.setText("未认证");
        }


        // Loads the avatar with a 1000 ms cross-fade and caches it on disk, and it falls back to a
        // grey placeholder if loading fails.
        Glide.with(mContext)
                .load(getIntent().getStringExtra("User_img"))
                .crossFade(1000)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(R.drawable.no_mesg_grey)
                .into(ivIcon);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isFirstEnter) {
            refreshLayout.autoRefresh();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back: //返回
                finish();
                break;
            case R.id.btn_intent: //直接去
                // Passes the shown name and the "id" extra, which is the reporter's id, rather
                // than the "user_id" extra.
                startActivity(new Intent(mContext, Jizhe_zixunActivity.class).putExtra("name", tvName.getText().toString()).putExtra("user_id", lawyer_id));
                break;
        }
    }

    public void inithub() {
        hud = KProgressHUD.create(mContext)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(true)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f)
                .show();
    }

    private void getpinglist() {
        String url = mContext.getResources().getString(R.string.url) + "Api/ReporConsultApi/consultList";
        RequestParams rp = new RequestParams();
        rp.put("reporter_id", lawyer_id);
        //不分页
        AsyncHttpClient client = MyAppliction.getAsyncHttpClient(mContext);
        client.post(url, rp, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String content) {
                super.onSuccess(statusCode, headers, content);
                boolean isdataempty = false; //判断data是否为null 防止程序crash
                // Ends the refresh spinner as soon as any reply arrives, before parsing, so a bad
                // body cannot leave it spinning.
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh(true);
                }
                if (content != null && !"".equals(content)) {
                    try {
                        JSONObject json = new JSONObject(content);
                        // opt returns null for a missing key and JSONObject.NULL for a JSON null,
                        // and JSONObject.NULL equals null. So {"data":null}, {"data":""} and a
                        // body without "data" all count as empty.
                        if (json.opt("data") == null || json.opt("data").equals("") || json.opt("data").equals(null)) {
                            isdataempty = true;
                        }
                    } catch (JSONException e) {
                        // A parse failure sets isdataempty, so Gson does not attempt the body.
                        isdataempty = true;
                        e.printStackTrace();
                    }
                    if (!isdataempty) {
                        // Cleared first so each reply replaces the list rather than appending to
                        // it; the shown adapter is told, for a reply with no rows.
                        my_exposuer_list.clear();
                        if (adapter != null) adapter.notifyDataSetChanged();
                        // Gson parses only after the JSON check passes, so the Zixun object here
                        // comes from a body that has a "data" key with a value.
                        datas2 = GsonUtil.GsonToBean(content, Zixun.class);
                        if (datas2 != null) {
                            if (datas2.getData().size() > 0) {
                                my_exposuer_list.addAll(datas2.getData());
                                // The listener reads my_exposuer_list at click time, so a position
                                // always indexes the rows of the latest reply.
                                listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        startActivity(new Intent(mContext, LvShiHuiFuActivity2.class)
                                                .putExtra("id", lawyer_id)
                                                .putExtra("usericon", my_exposuer_list.get(position).getUser_img())
                                                .putExtra("username", my_exposuer_list.get(position).getNickname())
                                                .putExtra("time", my_exposuer_list.get(position).getPostdate())
                                                .putExtra("content", my_exposuer_list.get(position).getContent())
                                                .putExtra("lvshiicon", getIntent().getStringExtra("User_img"))
                                                .putExtra("lvshimingzi", getIntent().getStringExtra("name"))
                                                .putExtra("user_id", lawyer_id)
                                                .putExtra("id", getIntent().getStringExtra("id"))
                                                .putExtra("class", "3")
                                                .putExtra("huifuinfo", (Serializable) my_exposuer_list.get(position).getHuifu_info()));
                                    }
                                });

                                // A new adapter is built for each non-empty reply. It receives the
                                // viewer id, the reporter id, type and the refresh layout, plus
                                // the reporter's avatar and name from the extras.
                                adapter = new Lv_zixun_Adapter2(mContext, my_exposuer_list, my_id, lawyer_id, type, refreshLayout, getIntent().getStringExtra("id"), getIntent().getStringExtra("User_img"), getIntent().getStringExtra("name"));
                                listview.setAdapter(adapter);
                            }
                        }
                    }
                }


            }


            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                // Passing false marks the refresh as failed; the list keeps whatever onRefresh
                // left, which is empty.
                refreshLayout.finishRefresh(false);
                Toast.makeText(mContext, "您的网络不给力，请稍后重试", Toast.LENGTH_SHORT).show();
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the avatar request Glide started for ivIcon, so the load does not target a view
        // that is being destroyed.
        Glide.clear(ivIcon);
    }
}
