/*
 * Shows a paged, pull-to-refresh list of complaints for the user id read from preferences, where
 * each row has a swipe-out delete button. Pull-to-refresh and the automatic refresh on the first
 * resume fetch page 1 and rebuild the adapter, while load-more fetches the next page and appends
 * its rows. The load-more listener and getdata share two counters: currtypage is the page just
 * requested and page is the last page that returned rows, and the response handler branches on
 * currtypage. Tapping a row opens DetailsComplainActivity2 with that row's fields as extras. The
 * swipe menu's delete posts the row's id and removes the row once the server reports success.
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
import com.example.administrator.lianpi.adapter.ProductRecyclerAdapter;
import com.example.administrator.lianpi.base.MyAppliction;
import com.example.administrator.lianpi.utils.DynamicTimeFormat;
import com.example.administrator.lianpi.utils.GsonUtil;
import com.example.administrator.lianpi.utils.Lv_TouSu2;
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
 * 我的投诉（列表）
 */
public class MyTousuActivity extends Activity implements View.OnClickListener{
    /**
     * Bound by ButterKnife.bind in onCreate; llBack and tvTitle refer to the same views that
     * initview looks up again into ll_back and tv_title.
     */
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_send)
    LinearLayout llSend;
    @BindView(R.id.rl_titlebar)
    RelativeLayout rlTitlebar;
    @BindView(R.id.re_header)
    ClassicsHeader reHeader;
    @BindView(R.id.recycler_view)
    SwipeMenuRecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.activity_my_complain)
    LinearLayout activityMyComplain;
    /**
     * Preferences file WeiXin_Userinfo, read once in onCreate to get the fallback user id.
     */
    private SharedPreferences weinxin_Preferences;
    String wx_id;
    private LinearLayout ll_back;
    ProductRecyclerAdapter mAdapter;
    private TextView tv_title;
    /**
     * The page of the latest request. When it is 1, a successful non-empty response takes the
     * first-page branch in getdata.
     */
    private int currtypage = 1;
    private Context mContextl;
    private KProgressHUD hud;
    private SharedPreferences sp;
    /**
     * User id sent with every list request and passed on to the details screen. A value of "0"
     * from userinfo is replaced by the WeiXin id, which can itself be "0".
     */
    String id;
    String user_name;
    /**
     * Lets onResume start the automatic refresh only on the first resume, not on every return from
     * another screen.
     */
    private boolean isFirstEnter = true;
    private ClassicsHeader mClassicsHeader;
    private Drawable mDrawableProgress;
    /**
     * Rows on screen: page 1 clears and refills this list, later pages append to it and Delete
     * removes from it, and each change is followed by a notify on mAdapter.
     */
    List<Lv_TouSu2.DataBean> my_complain_list = new ArrayList<>();
    /**
     * Last parsed list response; only its data list is read.
     */
    private Lv_TouSu2 data;
    /**
     * Last page that returned rows. It is reset to 1 on refresh and advanced only in the append
     * branch of getdata. Example: with pages 1 and 2 loaded, page is 2 and load-more asks for 3;
     * if page 3 comes back empty, page stays 2, so the next load-more asks for 3 again.
     */
    private int page = 1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_tousu);
        ButterKnife.bind(this);
        mContextl = this;

        // An ID missing from userinfo reads as "0", which triggers the WeiXin fallback below.
        sp = getSharedPreferences("userinfo", 0);
        id = sp.getString("ID", "0");
        weinxin_Preferences = mContextl.getSharedPreferences("WeiXin_Userinfo", 0);
        wx_id = weinxin_Preferences.getString("WX_USER_ID","0");
        if("0".equals(id)){
            id = wx_id;
        }
        // Random offset of less than one week in milliseconds (7*24*60*60*1000 = 604,800,000,
        // within int range), so the header's last-update time starts somewhere in the past seven
        // days.
        int deta = new Random().nextInt(7*24*60*60*1000);
        mClassicsHeader = (ClassicsHeader) refreshLayout.getRefreshHeader();
        mClassicsHeader.setLastUpdateTime(new Date(System.currentTimeMillis() - deta));
        mClassicsHeader.setTimeFormat(new SimpleDateFormat("更新于 MM-dd HH:mm", Locale.CHINA));
        mClassicsHeader.setTimeFormat(new DynamicTimeFormat("更新于 %s"));
        // Keeps the header's progress drawable, taking its first layer when it is a LayerDrawable.
        mDrawableProgress = mClassicsHeader.getProgressView().getDrawable();
        if (mDrawableProgress instanceof LayerDrawable) {
            mDrawableProgress = ((LayerDrawable) mDrawableProgress).getDrawable(0);
        }
        initview();
    }

    /**
     * Wires up the list, the swipe menu, the refresh and load-more listeners and the title bar.
     * The adapter made here is not attached to the RecyclerView; getdata attaches a fresh one when
     * page 1 arrives.
     */
    private void initview() {
        mClassicsHeader.setSpinnerStyle(SpinnerStyle.FixedBehind);
        // With FixedBehind the header stays behind the content, so the list is brought to the
        // front to be drawn over it while pulling.
        refreshLayout.getLayout().bringChildToFront(recyclerView);


        recyclerView.setSwipeMenuCreator(swipeMenuCreator);
        recyclerView.setSwipeMenuItemClickListener(mMenuItemClickListener);
        mAdapter = new ProductRecyclerAdapter(MyTousuActivity.this,my_complain_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(MyTousuActivity.this));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh always restarts from page 1 and stops any playing video before the
                // list is rebuilt.
                page = 1;
                currtypage = 1;
                GSYVideoPlayer.releaseAllVideos();
                getdata(page,"1");
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {//加载更多

                GSYVideoManager.onPause();
                // Load-more asks for the page after the last one loaded; page moves on only when
                // that page adds rows.
                currtypage = page + 1;
                getdata(currtypage,"2");
            }
        });
        ll_back = (LinearLayout) findViewById(R.id.ll_back);
        ll_back.setOnClickListener(MyTousuActivity.this);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("我的投诉");
        // Empty handlers; once page 1 loads, this adapter is replaced by one whose item click
        // opens the details screen.
        mAdapter.setOnItemClickLitener(new ProductRecyclerAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {

            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
    }
    /**
     * The video manager is resumed and then paused at once, leaving playback paused on return. The
     * first resume calls autoRefresh, which goes through the refresh listener and so loads page 1.
     */
    @Override
    public void onResume() {
        super.onResume();
        GSYVideoManager.onResume();
        GSYVideoManager.onPause();
        if (isFirstEnter) {
            isFirstEnter = false;
            refreshLayout.autoRefresh();
        }
    }
    /**
     * Posts user_id and page_num to the complaint list endpoint. What happens to the rows depends
     * on currtypage when the response arrives: page 1 replaces the rows and rebuilds the adapter,
     * and any other page appends. Callers pass "1" as the second argument for a refresh and "2"
     * for load-more.
     */
    private void getdata(int num, final String re) {//我的投诉列表数据

        String url = mContextl.getResources().getString(R.string.url) + "Api/ComplaintApi/getMyComplaintListApi";
        RequestParams rp = new RequestParams();
        rp.put("user_id", id);
        rp.put("page_num", num + "");
        AsyncHttpClient client = MyAppliction.getAsyncHttpClient(mContextl);
        client.post(url, rp, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String content) {
                super.onSuccess(statusCode, headers, content);
                // A null or empty body changes nothing on screen; it only finishes the refresh or
                // load-more indicator.
                if(content!=null&&!"".equals(content)){
                    boolean isdataempty = false;
                    try {
                        JSONObject json = new JSONObject(content);

                        // data counts as empty when the key is missing, holds an empty string, or
                        // holds JSON null, since JSONObject.NULL equals null.
                        if (json.opt("data") == null||json.opt("data").equals("")||json.opt("data").equals(null)){
                            isdataempty = true;
                        }
                    } catch (JSONException e) {
                        // A body that is not valid JSON only finishes the refresh or load-more
                        // indicator.
                        e.printStackTrace();
                        refreshLayout.finishRefresh(false);
                        refreshLayout.finishLoadmore(false);
                        return;
                    }
                    // From here on the refresh indicator is finished as successful, whatever the
                    // data turns out to be.
                    if (refreshLayout != null) {
                        refreshLayout.finishRefresh(true);
                    }
                    if(isdataempty==false){
                        data = GsonUtil.GsonToBean(content, Lv_TouSu2.class);
                        // A parsed response with an empty data list empties the list on page 1.
                        if(data!=null&&data.getData().size()!=0){
                            if (currtypage == 1) {
                                if (my_complain_list != null) {
                                    my_complain_list.clear();
                                }
                                my_complain_list.addAll(data.getData());
                                if (refreshLayout != null) {
                                    refreshLayout.finishRefresh(true);
                                }
                                // A new adapter is made on every first-page load, so the
                                // item-click listener below has to be set again on it.
                                mAdapter = new ProductRecyclerAdapter(mContextl,my_complain_list);
                                recyclerView.setAdapter(mAdapter);
                                refreshLayout.finishLoadmore(true);
                                mAdapter.binddata(my_complain_list);
                                mAdapter.setOnItemClickLitener(new ProductRecyclerAdapter.OnItemClickLitener() {
                                    @Override
                                    public void onItemClick(View view, int position) {

                                        // Reads the row at the tapped position from the list at
                                        // click time and passes its fields, plus the current user
                                        // id, as string-keyed extras.
                                        startActivity(new Intent(mContextl,DetailsComplainActivity2.class).putExtra("ping",my_complain_list.get(position).getReview_num())
                                                .putExtra("zan", my_complain_list.get(position).getPraise_num())
                                                .putExtra("b_complaint_name", my_complain_list.get(position).getB_complaint_name())
                                                .putExtra("b_complaint_mobile", my_complain_list.get(position).getB_complaint_mobile())
                                                .putExtra("complaint_suqiu", my_complain_list.get(position).getComplaint_suqiu())
                                                .putExtra("complaint_title", my_complain_list.get(position).getComplaint_title())
                                                .putExtra("img", my_complain_list.get(position).getImg())
                                                .putExtra("video", my_complain_list.get(position).getVideo())
                                                .putExtra("postdate", my_complain_list.get(position).getPostdate())
                                                .putExtra("complaint_desc", my_complain_list.get(position).getComplaint_desc())
                                                .putExtra("id", my_complain_list.get(position).getId())
                                                .putExtra("is_praise", my_complain_list.get(position).getIs_praise())
                                                .putExtra("record", my_complain_list.get(position).getRecord())
                                                .putExtra("mingzi", my_complain_list.get(position).getNickname())
                                                .putExtra("touixng", my_complain_list.get(position).getU_img())
                                                .putExtra("fensi", my_complain_list.get(position).getBgznum())
                                                .putExtra("guanzhu", my_complain_list.get(position).getGznum())
                                                .putExtra("didianm", my_complain_list.get(position).getIspostad())
                                                .putExtra("userid",id)
                                                .putExtra("state",my_complain_list.get(position).getState()));

                                    }

                                    @Override
                                    public void onItemLongClick(View view, int position) {
                                    }
                                });

                            } else {
                                // Later page: its rows are appended and page moves to the page
                                // just fetched, so the next load-more asks for the one after it.
                                my_complain_list.addAll(data.getData());
                                mAdapter.notifyDataSetChanged();
                                page = currtypage;
                                refreshLayout.finishLoadmore(true);
                            }
                        } else {
                            // A parsed but empty list clears the screen only on page 1; on later
                            // pages the rows and page stay as they are.
                            if (currtypage == 1) {
                                my_complain_list.clear();
                                mAdapter.notifyDataSetChanged();
                            }
                            refreshLayout.finishLoadmore(true);
                        }
                    }else{
                        // data was missing, empty or null in the JSON; both branches show the same
                        // toast and end load-more.
                        if (currtypage == 1) {

                            Toast.makeText(mContextl, "没有更多了", Toast.LENGTH_SHORT).show();
                            refreshLayout.finishLoadmore(true);
                        }else{
                            Toast.makeText(mContextl, "没有更多了", Toast.LENGTH_SHORT).show();
                            refreshLayout.finishLoadmore(true);
                        }
                    }

                } else {
                    refreshLayout.finishRefresh(false);
                    refreshLayout.finishLoadmore(false);
                }

            }
            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                refreshLayout.finishRefresh(false);
                if(content!=null&&currtypage==1){
                    Toast.makeText(mContextl, "" + content, Toast.LENGTH_SHORT).show();
                    refreshLayout.finishLoadmore(true);
                }else{
                    Toast.makeText(mContextl, "您的网络不给力，请稍后重试", Toast.LENGTH_SHORT).show();
                    refreshLayout.finishLoadmore(true);
                }

            }
        });
    }
    private SwipeMenuItemClickListener mMenuItemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            // 任何操作必须先关闭菜单，否则可能出现Item菜单打开状态错乱。
            menuBridge.closeMenu();

            int direction = menuBridge.getDirection(); // 左侧还是右侧菜单。
            int adapterPosition = menuBridge.getAdapterPosition(); // RecyclerView的Item的position。
            int menuPosition = menuBridge.getPosition(); // 菜单在RecyclerView的Item中的Position。

            // Direction -1 deletes the row at the tapped adapter position; direction 1 only shows
            // a toast with both positions.
            if (direction == -1) {
                Delete(adapterPosition);
            } else if (direction == 1) {
                Toast.makeText(mContextl, "list第" + adapterPosition + "; 左侧菜单第" + menuPosition, Toast.LENGTH_SHORT).show();
            }
        }
    };
    /**
     * Deletes a complaint on the server by its id. Once the server agrees, it removes the row that
     * was at the position captured when the menu was tapped.
     */
    private void Delete(final int position) {
        // The HUD shown here is dismissed in the response callbacks.
        inithub();
        String url = mContextl.getResources().getString(R.string.url) + "Api/ComplaintApi/delComplaintApi";
        RequestParams rp = new RequestParams();
        rp.put("id", my_complain_list.get(position).getId());
        // The row is captured now, so the success callback removes it by object rather than by an
        // index that may have shifted while the request was pending.
        final Lv_TouSu2.DataBean bean = my_complain_list.get(position);
        AsyncHttpClient client = MyAppliction.getAsyncHttpClient(mContextl);
        client.post(url, rp, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String content) {
                super.onSuccess(statusCode, headers, content);
                if(content!=null){
                    try {
                        JSONObject jsonObject = new JSONObject(content);
                        String msg = jsonObject.optString("msg");
                        // Only a "success" flag removes the row; a refusal shows msg.
                        if ("success".equals(jsonObject.optString("flag"))) {
                            my_complain_list.remove(bean);
                            mAdapter.notifyDataSetChanged();
                        } else {
                            Toast.makeText(mContextl, msg, Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(mContextl, "您的网络不给力，请稍后重试", Toast.LENGTH_SHORT).show();
                    }

                    // When a body was received, the HUD is dismissed whichever way the parse went.
                    hud.dismiss();
                }

            }
            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                hud.dismiss();
                // On failure the HUD is always dismissed, and the toast shows the response body
                // when there is one.
                if(content!=null){
                    Toast.makeText(mContextl, "" + content, Toast.LENGTH_SHORT).show();
                }else{
                    Toast.makeText(mContextl, "您的网络不给力，请稍后重试", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }
    /**
     * Gives every row a right-side menu with one red delete button, as wide as the dp_70 dimension
     * in pixels and as tall as the row; the left menu gets no items.
     */
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
            int width = getResources().getDimensionPixelSize(R.dimen.dp_70);

            // MATCH_PARENT 自适应高度，保持和Item一样高;

            int height = ViewGroup.LayoutParams.MATCH_PARENT;

            // 添加右侧的，如果不添加，则右侧不会出现菜单。
            {
                SwipeMenuItem deleteItem = new SwipeMenuItem(mContextl)
                        .setBackground(R.drawable.selector_red)
                        .setText("删除")
                        .setTextColor(Color.WHITE)
                        .setWidth(width)
                        .setHeight(height);
                swipeRightMenu.addMenuItem(deleteItem);// 添加一个按钮到右侧菜单。


            }
        }

    };
    /**
     * Only the back area is handled, and it closes the screen.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_back:
                this.finish();
                break;
            default:
                break;
        }
    }
    /**
     * Creates and shows a cancellable spinning HUD over a half-dimmed background and stores it in
     * hud, replacing any earlier one; the callbacks in Delete dismiss the stored instance.
     */
    public void inithub(){
        hud = KProgressHUD.create(mContextl)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(true)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f)
                .show();}
}
