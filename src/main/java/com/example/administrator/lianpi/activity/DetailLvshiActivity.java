/*
 * Shows a lawyer's profile page and the consultations addressed to that lawyer. The header (name,
 * profession, office, specialities, licence number, introduction, certification, avatar) comes
 * straight from the launching Intent's extras. The consultation list is fetched by POST and
 * rebuilt on each pull-to-refresh. onCreate binds views, then initData fills the header and
 * decides whether the viewer is the lawyer, then initViews wires the refresh listener; onResume
 * starts the refresh, whose listener clears the shared list and calls getpinglist, whose response
 * handler refills that list and installs a new adapter and item click handler.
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
import com.example.administrator.lianpi.adapter.Lv_zixun_Adapter;
import com.example.administrator.lianpi.base.MyAppliction;
import com.example.administrator.lianpi.bean.Lvshi;
import com.example.administrator.lianpi.bean.Zixun;
import com.example.administrator.lianpi.utils.GsonUtil;
import com.example.administrator.lianpi.utils.StatusBarUtil;
import com.example.administrator.lianpi.zidingyi.ListViewForScrollView;
import com.example.administrator.lianpi.zidingyi.pullfreshview.PullToRefreshLayout;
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

public class DetailLvshiActivity extends Activity implements View.OnClickListener {


    private Context mContext;
    public ImmersionBar mImmersionBar;
    /**
     * sp holds the locally logged-in user ("userinfo") and sp2 the WeChat login
     * ("WeiXin_Userinfo"); both are read only in initData.
     */
    private SharedPreferences sp, sp2;
    /**
     * Viewer's id: the local "ID", or the WeChat user id when the local one is the default "0".
     */
    private String my_id;
    private KProgressHUD hud;
    private String id;
    private PullToRefreshLayout RefreshLayout;
    private PullToRefreshLayout pullToLayout;
    private List<Lvshi.DataBean> dataBeanList;
    Zixun datas2;
    Lvshi datas;
    Lv_zixun_Adapter adapter;
    /**
     * Rows shown by the list; the same list object is handed to every adapter built in
     * getpinglist, so clearing it and notifying the adapter empties the visible list.
     */
    List<Zixun.DataBean> my_exposuer_list = new ArrayList<>();
    private int currtypage = 1;
    private ListViewForScrollView Listitem;


    @BindView(R.id.ll_back)
    LinearLayout llBack;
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
    @BindView(R.id.toolbar)
    LinearLayout toolbar;
    @BindView(R.id.xus)
    LinearLayout xus;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_titlebar)
    RelativeLayout rlTitlebar;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.re_header)
    ClassicsHeader reHeader;
    @BindView(R.id.btn_intent)
    Button btnIntent;

    
    boolean isvisble = true;
    private int page = 1;
    private boolean hasNetWork = true;

    private String user_id;    //律师的user_id
    private String lawyer_id;    //律师的id
    /**
     * Static, so it is shared by every instance of this activity for the life of the process.
     */
    private static boolean isFirstEnter = true; // 是否是第一次进入
    /**
     * "1" when the viewer is the lawyer shown, otherwise left null; passed to the adapter.
     */
    private String type;

    private String wx_id;
    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_detail_lvshi);
        // Binding must come before initData, which touches btnIntent, refreshLayout and the header
        // views; without it those fields are null.
        ButterKnife.bind(this);
        mContext = this;

        // initData runs first because it needs mContext and sets the header before the first
        // refresh is started.
        initData();
        initViews();


    }

    private void initViews() {


        dataBeanList = new ArrayList<>();
        mImmersionBar.with((Activity) mContext)
                .fitsSystemWindows(true)
                .statusBarColor("#D23931")
                .init();
        refreshLayout.setEnableRefresh(true);
        // Only pull-down refresh is enabled; getpinglist sends no page number and always loads the
        // whole list.
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {

                // A refresh stops all GSY videos and empties the rows before the request, so
                // nothing stale is shown while loading.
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


        sp = mContext.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        my_id = sp.getString("ID", "0");
        sp2 = mContext.getSharedPreferences("WeiXin_Userinfo",Context.MODE_PRIVATE);
        wx_id = sp2.getString("WX_USER_ID", "0");

        // Example: a viewer not logged in locally has ID "0" and falls back to WX_USER_ID; if both
        // are absent my_id stays "0".
        if ("0".equals(my_id)){
            my_id= wx_id;
        }
        // When the viewer is the lawyer being shown, the consult button is hidden and the refresh
        // layout's margins are zeroed to take up its space. The cast requires refreshLayout's
        // parent to be a RelativeLayout.
        if (my_id.equals(getIntent().getStringExtra("user_id"))) {
            type = "1";
            btnIntent.setVisibility(View.GONE);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) refreshLayout.getLayoutParams();
            lp.setMargins(0, 0, 0, 0);
            refreshLayout.setLayoutParams(lp);

        }
        ivIcon.setOnClickListener(this);
        // id and lawyer_id both come from the same "id" extra.
        id = getIntent().getStringExtra("id");
        llBack.setOnClickListener(this);
        btnIntent.setOnClickListener(this);
        findViewById(R.id.tv_allzixun).setOnClickListener(this);
        tvTitle.setText("律师详情");
        StatusBarUtil.immersive(this);


        tvName.setText(getIntent().getStringExtra("name"));
        tvZhiye.setText(getIntent().getStringExtra("Profession"));
        tvItemShare2.setText(getIntent().getStringExtra("Office"));
        tvShanchang.setText(getIntent().getStringExtra("Proficient"));
        zhiyeId.setText(getIntent().getStringExtra("Profe_card"));
        tvJianjie.setText(getIntent().getStringExtra("Introduction"));

        // The "Author" extra is stored but only the "user_id" extra is compared with my_id above.
        user_id = getIntent().getStringExtra("Author");
        lawyer_id = getIntent().getStringExtra("id");

        // Only the exact string "1" counts as certified; a missing or any other Status shows the
        // uncertified label.
        if ("1".equals(getIntent().getStringExtra("Status"))) {
            tvItemShare.setText("已认证");
        } else {
            tvItemShare.setText("未认证");

        }

        // Avatar fades in over 1000 ms, is cached on disk in all forms, and falls back to
        // no_mesg_grey on error.
        Glide.with(mContext).load(getIntent().getStringExtra("User_img")).crossFade(1000)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(R.drawable.no_mesg_grey).into(ivIcon);

    }

    @Override
    public void onResume() {
        super.onResume();
        // 第一次进入自动刷新
        if (isFirstEnter) {
            refreshLayout.autoRefresh();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.btn_intent:
                // The consult screen receives lawyer_id under the key "user_id".
                startActivity(new Intent(mContext, Lvshi_zixuActivity.class).putExtra("name", tvName.getText().toString()).putExtra("user_id", lawyer_id));

                break;
            case R.id.tv_allzixun:
                // The all-consultations screen receives the lawyer id, name and avatar URL.
                startActivity(new Intent(mContext, Allzixun_Activity.class).putExtra("id", lawyer_id).putExtra("name", tvName.getText().toString()).putExtra("User_img", getIntent().getStringExtra("User_img")));
                break;
        }
    }


    /**
     * Builds and shows a cancellable spinning progress HUD with the screen dimmed by half.
     */
    public void inithub() {
        hud = KProgressHUD.create(mContext)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(true)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f)
                .show();
    }


    /**
     * Loads the consultations addressed to this lawyer.
     */
    private void getpinglist() {
        // The server base comes from the R.string.url resource, with the consult list path
        // appended.
        String url = mContext.getResources().getString(R.string.url) + "Api/ConsultApi/consultList";


        RequestParams rp = new RequestParams();
        rp.put("lawyer_id", lawyer_id);
        AsyncHttpClient client = MyAppliction.getAsyncHttpClient(mContext);
        client.post(url, rp, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String content) {
                super.onSuccess(statusCode, headers, content);

                boolean isdataempty = false;
                // Refresh is finished first so the header stops spinning whatever the body holds.
                if (refreshLayout != null) {

                    refreshLayout.finishRefresh(true);
                }
                // An empty body changes nothing: existing rows and adapter stay as they were.
                if (content == null || "".equals(content)) {

                } else {

                    JSONObject json = null;

                    try {
                        json = new JSONObject(content);
                        // opt returns null for a missing key, and JSONObject.NULL.equals(null) is
                        // true, so a missing, empty-string or JSON-null "data" all count as empty.
                        if (json.opt("data") == null || json.opt("data").equals("") || json.opt("data").equals(null)) {
                            isdataempty = true;
                        } else {
                            isdataempty = false;
                        }

                    } catch (JSONException e) {
                        // On a parse failure isdataempty becomes true, so the Gson parse below
                        // is skipped.
                        isdataempty = true;
                        e.printStackTrace();
                    }


                    if (!isdataempty) {
                        // The old rows are cleared only after "data" is known to be present. If
                        // "data" is an empty array, the list is left empty and the shown adapter is
                        // told so.
                        my_exposuer_list.clear();
                        if (adapter != null) adapter.notifyDataSetChanged();
                        // The whole body is parsed again with Gson into Zixun; a null result
                        // leaves the list cleared.
                        datas2 = GsonUtil.GsonToBean(content, Zixun.class);
                        if (datas2 != null) {

                            // An empty data array keeps the cleared list and the previous adapter,
                            // whose rows are already gone.
                            if (datas2.getData().size() > 0) {
                                my_exposuer_list.addAll(datas2.getData());

                                LvshiZixun callback = new LvshiZixun() {
                                    @Override
                                    public void data(Zixun.DataBean mBean) {

                                    }
                                };
                                // The listener reads my_exposuer_list by position at click time,
                                // so it follows whatever the list holds then. The second "id"
                                // extra overwrites the first, though both carry the same "id"
                                // value.
                                listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        startActivity(new Intent(mContext, LvShiHuiFuActivity2.class).putExtra("id", lawyer_id).putExtra("usericon", my_exposuer_list.get(position).getUser_img()).
                                                putExtra("username", my_exposuer_list.get(position).getNickname()).putExtra("time", my_exposuer_list.get(position).getPostdate()).putExtra("content", my_exposuer_list.get(position).getContent()).
                                                putExtra("lvshiicon", getIntent().getStringExtra("User_img")).putExtra("lvshimingzi", getIntent().getStringExtra("name")).
                                                putExtra("user_id", lawyer_id).putExtra("huifuinfo", (Serializable) my_exposuer_list.get(position).getHuifu_info()).putExtra("class", "2").putExtra("id", getIntent().getStringExtra("id")));
                                    }
                                });
                                // A new adapter is built on every non-empty load, given the viewer
                                // id, the lawyer id, type, the refresh layout and the lawyer's
                                // avatar and name.
                                adapter = new Lv_zixun_Adapter(mContext, my_exposuer_list, my_id, lawyer_id, type, refreshLayout, getIntent().getStringExtra("id"), getIntent().getStringExtra("User_img"), getIntent().getStringExtra("name"));
                                listview.setAdapter(adapter);
                            }
                        }
                    }

                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                // Failure marks the refresh as failed and tells the user the network is poor; the
                // existing rows are kept.
                refreshLayout.finishRefresh(false);
                refreshLayout.finishLoadmore(true);
                Toast.makeText(mContext, "您的网络不给力，请稍后重试", Toast.LENGTH_SHORT).show();
            }
        });


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears Glide's request on the avatar view so a pending load no longer targets this
        // destroyed activity's view.
        Glide.clear(ivIcon);
    }

}
