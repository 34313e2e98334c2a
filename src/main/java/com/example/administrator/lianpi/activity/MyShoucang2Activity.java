/*
 * Shows the user's collected posts in a pull-to-refresh list and lets a row be removed by swiping
 * it. onCreate resolves the user id from shared preferences and sets up the refresh header,
 * initview wires the list and refresh listeners, and the first onResume starts an automatic
 * refresh. Each refresh or load-more calls getdata, which posts the user id to the collection
 * endpoint and fills my_exposuer_list from the JSON reply. Tapping a row opens Main2Activity with
 * that post's fields as extras. The swipe menu's delete item calls Delete, which asks the server
 * to drop the entry and removes the row only when the reply flags success.
 */
package com.example.administrator.lianpi.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.administrator.lianpi.R;
import com.example.administrator.lianpi.adapter.ProductRecyclerAdapter2;
import com.example.administrator.lianpi.base.MyAppliction;
import com.example.administrator.lianpi.bean.ShouCang;
import com.example.administrator.lianpi.utils.DynamicTimeFormat;
import com.example.administrator.lianpi.utils.GsonUtil;
import com.velbetec.core.http.AsyncHttpClient;
import com.velbetec.core.http.AsyncHttpResponseHandler;
import com.velbetec.core.http.RequestParams;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.GSYVideoPlayer;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener; only the back button is routed to onClick.
 */
public class MyShoucang2Activity extends Activity implements View.OnClickListener {

    @BindView(R.id.re_header)
    ClassicsHeader reHeader;
    /**
     * Holds the last parsed reply; each successful getdata overwrites it before its rows are
     * copied into my_exposuer_list.
     */
    private ShouCang data;//我收藏过的视频数据
    private ClassicsHeader mClassicsHeader;
    private Drawable mDrawableProgress;
    private Context mContextl;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_send)
    LinearLayout llSend;
    @BindView(R.id.recycler_view)
    SwipeMenuRecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.activity_my_complain)
    LinearLayout activityMyComplain;

    /**
     * getdata reads this to choose its path: at 1 it replaces the list and attaches a new adapter,
     * at any other value it appends to the existing rows.
     */
    private int currtypage = 1;

    /**
     * Lets onResume start the automatic refresh only on the first resume, not on each return to
     * this screen.
     */
    private boolean isFirstEnter = true;
    @BindView(R.id.rl_titlebar)
    RelativeLayout rlTitlebar;

    private LinearLayout ll_back;
    private TextView tv_title;
    private SharedPreferences sp;
    /**
     * Account id sent as u_id in both requests; resolved once in onCreate.
     */
    String id;
    private SharedPreferences weinxin_Preferences;
    String wx_id;

    /**
     * Backing rows for the list; the same object is handed to every adapter created here, and
     * getdata and Delete change it in place before notifying the adapter.
     */
    List<ShouCang.DataBean> my_exposuer_list = new ArrayList<>();

    ProductRecyclerAdapter2 mAdapter;

    /**
     * Reset to 1 on each pull-to-refresh and passed to getdata by both listeners.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_shoucang2);
        ButterKnife.bind(this);
        mContextl = this;

        sp = getSharedPreferences("userinfo", 0);
        // With no "ID" stored, the default "0" is read and replaced by WX_USER_ID, which itself
        // defaults to "0" when that is also missing.
        id = sp.getString("ID", "0");

        weinxin_Preferences = mContextl.getSharedPreferences("WeiXin_Userinfo", 0);
        wx_id = weinxin_Preferences.getString("WX_USER_ID", "0");
        if ("0".equals(id)) {
            id = wx_id;
        }


        // Picks a random offset below one week, 7*24*60*60*1000 = 604800000 ms, so the header's
        // last-update time starts somewhere in the past seven days.
        int deta = new Random().nextInt(7 * 24 * 60 * 60 * 1000);
        mClassicsHeader = (ClassicsHeader) refreshLayout.getRefreshHeader();
        mClassicsHeader.setLastUpdateTime(new Date(System.currentTimeMillis() - deta));
        mClassicsHeader.setTimeFormat(new SimpleDateFormat("更新于 MM-dd HH:mm", Locale.CHINA));
        mClassicsHeader.setTimeFormat(new DynamicTimeFormat("更新于 %s"));
        // When the progress drawable is layered, only its first layer (index 0) is kept.
        mDrawableProgress = mClassicsHeader.getProgressView().getDrawable();
        if (mDrawableProgress instanceof LayerDrawable){
            mDrawableProgress = ((LayerDrawable) mDrawableProgress).getDrawable(0);
        }
       // initview calls setSpinnerStyle on mClassicsHeader, so it has to run after the header is
       // read above.
       initview();

    }


    private void initview() {
        // The list is brought to the front of the refresh layout's children so it draws over the
        // header, which is set to FixedBehind.
        mClassicsHeader.setSpinnerStyle(SpinnerStyle.FixedBehind);
        refreshLayout .getLayout().bringChildToFront(recyclerView);
        recyclerView.setSwipeMenuCreator(swipeMenuCreator);
        recyclerView.setSwipeMenuItemClickListener(mMenuItemClickListener);
        // This adapter is not attached to the list here; setAdapter is first called when getdata
        // receives a non-empty first page, and that call uses a new instance.
        mAdapter = new ProductRecyclerAdapter2(MyShoucang2Activity.this, my_exposuer_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(MyShoucang2Activity.this));// 布局管理器。

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                   // A refresh restarts at page 1 and releases all videos before the rows are
                   // replaced.
                   page = 1;
                GSYVideoPlayer.releaseAllVideos();

                getdata(page,"1");
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Load-more pauses the current video rather than releasing all videos, then
                // requests with the unchanged page value.
                GSYVideoManager.onPause();
                getdata(page,"2");
            }
        });


        // These look up the same ids that ButterKnife already bound to llBack and tvTitle.
        ll_back = findViewById(R.id.ll_back);
        ll_back.setOnClickListener(this);
        tv_title = findViewById(R.id.tv_title);
        tv_title.setText("我的收藏");
    }

    @Override
    public void onResume() {
        super.onResume();
        GSYVideoManager.onResume();
        GSYVideoManager.onPause();

        // autoRefresh runs the refresh listener set in initview, so the first data load happens
        // here rather than in onCreate.
        if (isFirstEnter) {
            isFirstEnter = false;
            refreshLayout.autoRefresh();
        }
    }



    /**
     * 获取我收藏过的视频数据的数据接口
     */
    private void getdata(int page, final String re) {
        // Posts u_id and applies to the collection endpoint under the base url resource; the
        // handlers below call finishRefresh and finishLoadmore to stop the header and footer
        // animations.
        String url = mContextl.getResources().getString(R.string.url) + "Api/AircleApi/getMyCollectionApi";
        com.velbetec.core.http.RequestParams rp = new com.velbetec.core.http.RequestParams();
        rp.put("u_id", id);
        rp.put("applies","android ");

        AsyncHttpClient client = MyAppliction.getAsyncHttpClient(mContextl);
        client.post(url, rp, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String content) {
                super.onSuccess(statusCode, headers, content);
                // A null or empty body changes nothing on screen; it only finishes the refresh or
                // load-more.
                if (content != null && !"".equals(content)) {
                    // Set when "data" is missing or blank; parsing is then skipped and "没有更多了" is
                    // shown.
                    boolean isdataempty = false;
                    JSONObject json = null;
                    try {
                        json = new JSONObject(content);
                        // "data" counts as empty when missing, an empty string or JSON null
                        // (JSONObject.NULL equals null). A body that is not valid JSON only
                        // finishes the refresh or load-more.
                        if(json.opt("data") == null || json.opt("data").equals("")||json.opt("data").equals(null)){
                             isdataempty=true;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        if (refreshLayout != null) refreshLayout.finishRefresh(false);
                        refreshLayout.finishLoadmore(false);
                        return;
                    }

                    // Reached only for parseable JSON; the refresh is marked successful even when
                    // "data" is empty.
                    if (refreshLayout != null) refreshLayout.finishRefresh(true);
                    if (!isdataempty){
                        // The whole body is parsed again with Gson into ShouCang; a null result or
                        // an empty row list falls to the else-if below.
                        data = GsonUtil.GsonToBean(content, ShouCang.class);
                        if (data != null && data.getData() != null && data.getData().size() != 0) {
                            // On the first page the list is cleared and refilled, and a new
                            // adapter with a new item click listener is attached; otherwise the
                            // new rows are appended to the existing ones.
                            if (currtypage == 1) {
                                if (my_exposuer_list != null) {
                                    my_exposuer_list.clear();
                                }
                                my_exposuer_list.addAll(data.getData());
                                //给adapter实例赋值
                                mAdapter = new ProductRecyclerAdapter2(mContextl, my_exposuer_list);
                                recyclerView.setAdapter(mAdapter);
                                // finishLoadmore(true) here also ends a load-more that lands on
                                // this branch.
                                refreshLayout.finishLoadmore(true);
                                mAdapter.binddata(my_exposuer_list);


                                // The listener reads my_exposuer_list at click time, so a tap uses
                                // the row's current contents after later appends or deletes.
                                mAdapter.setOnItemClickLitener(new ProductRecyclerAdapter2.OnItemClickLitener() {
                                    @Override
                                    public void onItemClick(View view, int position) {

                                        // Both branches send the same extras from the tapped row
                                        // and differ only in show_type: a row of type "1" sends
                                        // "1", and any other type, including null, sends "2".
                                        if ("1".equals(my_exposuer_list.get(position).getType())) {

                                            mContextl.startActivity(new Intent(mContextl, Main2Activity.class).putExtra("title", my_exposuer_list.get(position).getTitle()).putExtra("show_type", "1").putExtra("name", my_exposuer_list.get(position).getNickname()).putExtra("time", my_exposuer_list.get(position).getPostdate()).putExtra("img_url", my_exposuer_list.get(position).getU_img()).putExtra("video", my_exposuer_list.get(position).getVideo()).putExtra("video_time", my_exposuer_list.get(position).getVideotime()).putExtra("video_img", my_exposuer_list.get(position).getImg()).putExtra("newsid", my_exposuer_list.get(position).getId()).putExtra("zan_num", my_exposuer_list.get(position).getLikes_count()).putExtra("ping_num", my_exposuer_list.get(position).getReview_count()).putExtra("is_likes", my_exposuer_list.get(position).getIs_likes()).putExtra("img", my_exposuer_list.get(position).getImg()).putExtra("s_num",my_exposuer_list.get(position).getCollection_count()).putExtra("is_shou",my_exposuer_list.get(position).getIs_collection()).putExtra("url",my_exposuer_list.get(position).getIs_shares()).putExtra("is_show","no"));

                                        } else {

                                            mContextl.startActivity(new Intent(mContextl, Main2Activity.class).putExtra("title", my_exposuer_list.get(position).getTitle()).putExtra("show_type", "2").putExtra("name", my_exposuer_list.get(position).getNickname()).putExtra("time", my_exposuer_list.get(position).getPostdate()).putExtra("img_url", my_exposuer_list.get(position).getU_img()).putExtra("video", my_exposuer_list.get(position).getVideo()).putExtra("video_time", my_exposuer_list.get(position).getVideotime()).putExtra("video_img", my_exposuer_list.get(position).getImg()).putExtra("newsid", my_exposuer_list.get(position).getId()).putExtra("zan_num", my_exposuer_list.get(position).getLikes_count()).putExtra("ping_num", my_exposuer_list.get(position).getReview_count()).putExtra("is_likes", my_exposuer_list.get(position).getIs_likes()).putExtra("img", my_exposuer_list.get(position).getImg()).putExtra("s_num",my_exposuer_list.get(position).getCollection_count()).putExtra("is_shou",my_exposuer_list.get(position).getIs_collection()).putExtra("url",my_exposuer_list.get(position).getIs_shares()).putExtra("is_show","no"));

                                        }

                                    }

                                    @Override
                                    public void onItemLongClick(View view, int position) {

                                    }
                                });
                            } else {
                                // Appends after the existing rows; notifyDataSetChanged redraws
                                // the whole list.
                                my_exposuer_list.addAll(data.getData());
                                mAdapter.notifyDataSetChanged();
                                refreshLayout.finishLoadmore(true);

                            }
                        } else if (currtypage == 1) {
                            // An empty first page clears rows still shown from an earlier load.
                            my_exposuer_list.clear();
                            mAdapter.notifyDataSetChanged();
                            refreshLayout.finishLoadmore(true);
                        }
                    }else {
                        if (currtypage == 1) {
                            Toast.makeText(mContextl, "没有更多了", Toast.LENGTH_SHORT).show();
                            refreshLayout.finishLoadmore(true);
                        } else {
                            Toast.makeText(mContextl, "没有更多了", Toast.LENGTH_SHORT).show();
                            refreshLayout.finishLoadmore(true);
                        }
                    }




                } else {
                    // A null or empty body counts as a failed refresh and a failed load-more.
                    if (refreshLayout != null) refreshLayout.finishRefresh(false);
                    refreshLayout.finishLoadmore(false);
                }


            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                // On the first page a non-null server message is shown as it is; otherwise a
                // generic network-error toast is shown. Load-more is finished in both cases.
                if (refreshLayout != null) refreshLayout.finishRefresh(false);
                if (content != null && currtypage == 1) {
                    Toast.makeText(mContextl, content + "", Toast.LENGTH_SHORT).show();
                    refreshLayout.finishLoadmore(true);
                } else {
                    Toast.makeText(mContextl, "您的网络不给力，请稍后重试", Toast.LENGTH_SHORT).show();
                    refreshLayout.finishLoadmore(true);
                }
            }
        });
    }


    /**
     * Menu创建器。在Item要创建菜单的时候调用。
     */
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
            // One item on the right side only: 70dp wide (from the dp_70 dimension) and as tall as
            // the row, with a red selector background and white 删除 text.
            int width = getResources().getDimensionPixelSize(R.dimen.dp_70);

            int height = ViewGroup.LayoutParams.MATCH_PARENT;

            SwipeMenuItem deleteItem = new SwipeMenuItem(mContextl)
                    .setBackground(R.drawable.selector_red)
                    .setText("删除")
                    .setTextColor(Color.WHITE)
                    .setWidth(width)
                    .setHeight(height);
            swipeRightMenu.addMenuItem(deleteItem); // 添加一个按钮到右侧菜单。
        }
    };

    /**
     * RecyclerView的Item的Menu点击监听。
     */
    private SwipeMenuItemClickListener mMenuItemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            // The menu is closed before acting, so it is not left open over a row that is about to
            // change.
            menuBridge.closeMenu();
            int direction = menuBridge.getDirection(); // 左侧还是右侧菜单。
            int adapterPosition = menuBridge.getAdapterPosition(); // RecyclerView的Item的position。
            int menuPosition = menuBridge.getPosition(); // 菜单在RecyclerView的Item中的Position。
            // Direction -1 is the right menu, the only one swipeMenuCreator fills, so taps reach
            // Delete; the left-menu branch only shows the positions.
            if (direction == -1){ // 右侧菜单
                Delete(adapterPosition);
            }else if (direction == 1){ // 左侧菜单
                Toast.makeText(mContextl, "list第" + adapterPosition + "; 左侧菜单第" + menuPosition, Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * Progress spinner shown during a delete request; inithub replaces it each time.
     */
    private KProgressHUD hud;
    /**
     * Id of the row being deleted, sent as af_id.
     */
    String afid;

    /**
     * 删除
     */
    private void Delete(final int position) {
        inithub();

        // The row and its id are captured before the request, so the reply removes the same object
        // even if positions shift meanwhile; remove(bean) drops the first element equal to it.
        afid  =""+my_exposuer_list.get(position).getId();
        final ShouCang.DataBean bean = my_exposuer_list.get(position);

        String url = mContextl.getResources().getString(R.string.url) + "Api/AircleApi/delMyCollection";
        com.velbetec.core.http.RequestParams rp = new RequestParams();
        rp.put("af_id",afid);
        rp.put("u_id",id);
        AsyncHttpClient client = MyAppliction.getAsyncHttpClient(mContextl);
        client.post(url, rp, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String content) {
                super.onSuccess(statusCode, headers, content);
                if (content != null) {
                    JSONObject json = null;
                    try {
                        json = new JSONObject(content);

                        String data = json.optString("msg");
                        // Only a "success" flag removes the row that was at position at the swipe
                        // time; a refusal shows "msg".
                        if ("success".equals(json.optString("flag"))) {
                            my_exposuer_list.remove(bean); // 删除数据。
                            // 如果打开了Item菜单，删除了Item，菜单就不会回去了，这是一个bug。
                            // 所以adapter.notifyDataSetChanged()一下，这样Item没了，菜单也回去了。
                            mAdapter.notifyDataSetChanged();
                        } else {
                            Toast.makeText(mContextl, data, Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(mContextl, "您的网络不给力，请稍后重试", Toast.LENGTH_SHORT).show();
                    }

                    // Dismissed after both the success path and the parse-error path.
                    hud.dismiss();
                }

            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                hud.dismiss();
                if (content != null) {

                    Toast.makeText(mContextl, content + "", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(mContextl, "您的网络不给力，请稍后重试", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        // Only the back button is handled; any other view id is ignored.
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
        }
    }


    /**
     * Creates and shows a dimmed (0.5) spinning indicator that the user can cancel; each call
     * stores a new instance in hud.
     */
    public void inithub() {
        hud = KProgressHUD.create(mContextl)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(true)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f)
                .show();

    }
}
