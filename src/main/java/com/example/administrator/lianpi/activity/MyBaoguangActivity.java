/*
 * Shows a paged list of posts fetched for a stored user id, with pull-to-refresh, load-more and a
 * swipe menu to delete a post. onCreate reads the user id from the "userinfo" preferences, falling
 * back to the WeiXin id, and sets up the refresh header; initview then wires the list, its swipe
 * menu and the refresh listeners. The first onResume starts an automatic refresh, which calls
 * getdata for page 1; load-more calls it for page+1, and each reply either replaces or extends
 * my_exposuer_list, the list the adapter shows. The right-side menu item calls Delete, which asks
 * the server to remove the post and then drops it from that same list.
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

public class MyBaoguangActivity extends Activity implements View.OnClickListener{

    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_send)
    LinearLayout llSend;
    @BindView(R.id.rl_titlebar)
    RelativeLayout rlTitlebar;
    /**
     * Context used for resources, toasts, HTTP clients and intents; it is set to this activity in
     * onCreate.
     */
    private Context mContextl;
    @BindView(R.id.re_header)
    ClassicsHeader reHeader;
    @BindView(R.id.recycler_view)
    SwipeMenuRecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.activity_my_complain)
    LinearLayout activityMyComplain;
    /**
     * Page number of the most recent getdata request. The response callbacks read it to choose
     * between replacing the list (1) and appending to it (anything else).
     */
    private int currtypage=1;
    /**
     * Lets only the first onResume trigger the automatic refresh.
     */
    private boolean isFirstEnter = true;
    /**
     * Backing list shared with the adapter. It is changed in place by clear, addAll and remove,
     * and the adapter is then notified.
     */
    List<ShouCang.DataBean> my_exposuer_list=new ArrayList<>();
    /**
     * Progress spinner created by inithub and dismissed by Delete's callbacks.
     */
    private KProgressHUD hud;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_baoguang);
        // Must run after setContentView so the views exist when MyBaoguangActivity_ViewBinding
        // looks them up by id.
        ButterKnife.bind(this);
        mContextl=this;
        // An id of "0" means no regular login is stored, so the WeiXin user id is used instead.
        // That id also defaults to "0" when it is absent, in which case "0" is what getdata sends
        // as user_id.
        sp = getSharedPreferences("userinfo", 0);
        id=sp.getString("ID", "0");
        weinxin_Preferences = mContextl.getSharedPreferences("WeiXin_Userinfo", 0);
        wx_id=weinxin_Preferences.getString("WX_USER_ID", "0");
        if ("0".equals(id)){
            id=wx_id;
        }
        Random mRandom = new Random();
        // 604800000 ms is seven days, so the header's "last updated" time lands somewhere in the
        // past week. For example, a draw of 86400000 shows exactly one day ago.
        int deta = mRandom.nextInt(604800000);
        mClassicsHeader = (ClassicsHeader) refreshLayout.getRefreshHeader();
        mClassicsHeader.setLastUpdateTime(new Date(System.currentTimeMillis() - deta));
        // setTimeFormat is called twice in a row. The DynamicTimeFormat set on the next line is
        // the last one applied.
        mClassicsHeader.setTimeFormat(new SimpleDateFormat("更新于 MM-dd HH:mm", Locale.CHINA));
        mClassicsHeader.setTimeFormat(new DynamicTimeFormat("更新于 %s"));

        mDrawableProgress = mClassicsHeader.getProgressView().getDrawable();
        // When the header's progress view uses a layered drawable, only its first layer is kept in
        // mDrawableProgress.
        if (mDrawableProgress instanceof LayerDrawable) {
            mDrawableProgress = ((LayerDrawable) mDrawableProgress).getDrawable(0);
        }

        initview();
    }

    private void initview() {
        // FixedBehind keeps the header fixed behind the content. Bringing the list to the front
        // next keeps the list drawn above it while it is pulled down.
        mClassicsHeader.setSpinnerStyle(SpinnerStyle.FixedBehind);
        refreshLayout.getLayout().bringChildToFront(recyclerView);
        recyclerView.setSwipeMenuCreator(swipeMenuCreator);
        recyclerView.setSwipeMenuItemClickListener(mMenuItemClickListener); // 菜单点击监听。
        // This adapter is not attached to the list here; getdata attaches a fresh one when page 1
        // returns rows. Building it now keeps mAdapter non-null, so the empty-page-1 branch can
        // call notifyDataSetChanged before any rows have ever arrived.
        mAdapter = new ProductRecyclerAdapter2(MyBaoguangActivity.this,my_exposuer_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh starts over from page 1 and releases every playing video before
                // reloading.
                page=1;
                GSYVideoPlayer.releaseAllVideos();
                getdata(page,"1");
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(final RefreshLayout refreshlayout) {
                GSYVideoManager.onPause();
                // Load-more pauses playback and requests the page after the last one loaded. The
                // second argument is not read by getdata.
                getdata(page+1,"2");
            }
        });

        ll_back=(LinearLayout)findViewById(R.id.ll_back);
        ll_back.setOnClickListener(this);

        tv_title=(TextView)findViewById(R.id.tv_title);
        tv_title.setText("我的曝光");
    }


    @Override
    public void onResume() {
        super.onResume();
        // Resuming and then at once pausing the video manager brings it back in a paused state
        // rather than playing.
        GSYVideoManager.onResume();
        GSYVideoManager.onPause();
        if (isFirstEnter) {
            isFirstEnter = false;
            // autoRefresh runs the OnRefreshListener set in initview, so the first load goes
            // through getdata(1).
            refreshLayout.autoRefresh();
        }
    }

    /**
     * Posts user_id and page_num to the list endpoint and handles the reply. Page 1 replaces the
     * list and attaches a new adapter; any other page appends and advances page. Because page only
     * advances when a later page returns rows, a failed or empty load-more repeats the same page
     * next time: with page 3, load-more asks for 4, and only when 4 brings rows does page become
     * 4.
     */
    private void getdata(int curpage,final String re) {
        String url = mContextl.getResources().getString(R.string.url) + "Api/AircleApi/getAircleList";//我的曝光
        RequestParams rp = new RequestParams();
        rp.put("user_id",id);
        rp.put("page_num",""+curpage);
        // Stored before the request so the asynchronous callbacks know which page they are
        // answering.
        currtypage=curpage;
        AsyncHttpClient client = MyAppliction.getAsyncHttpClient(mContextl);
        client.post(url, rp, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String content) {
                super.onSuccess(statusCode, headers, content);
                // A null or empty body finishes both refresh and load-more as failed.
                if (content != null && !"".equals(content)) {
                    boolean isdataempty=false;
                    try {
                        JSONObject json=new JSONObject(content);
                        // Treats the payload as empty when "data" is absent, an empty string, or
                        // JSON null (JSONObject.NULL equals null). If the JSON fails to parse, the
                        // refresh or load-more is only finished.
                        if (json.opt("data") == null || json.opt("data").equals("") || json.opt("data").equals(null)){
                            isdataempty=true;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        refreshLayout.finishRefresh(false);
                        refreshLayout.finishLoadmore(false);
                        return;
                    }
                    if (refreshLayout != null) {
                        // Refresh is marked finished for every parsed reply, including replies to
                        // load-more requests.
                        refreshLayout.finishRefresh(true);
                    }
                    if (!isdataempty){
                            // Gson maps the whole body onto ShouCang. The rows come from its
                            // getData() list.
                            data = GsonUtil.GsonToBean(content, ShouCang.class);
                            if (data!=null){
                                // An empty "data" list empties the list on page 1 and
                                // finishes load-more.
                                if (data.getData().size()!=0){
                                    if (currtypage == 1) {
                                        if (my_exposuer_list!=null){
                                            my_exposuer_list.clear();
                                        }
                                        my_exposuer_list.addAll(data.getData());
                                        // A new adapter is attached on every page-1 load, so the
                                        // item click listener below is registered again each time.
                                        mAdapter=new ProductRecyclerAdapter2(mContextl,my_exposuer_list);
                                        recyclerView.setAdapter(mAdapter);
                                        // Finishing load-more here also ends a load-more that may
                                        // have been pending while the refresh ran.
                                        refreshLayout.finishLoadmore(true);
                                        mAdapter.binddata(my_exposuer_list);
                                        mAdapter.setOnItemClickLitener(new ProductRecyclerAdapter2.OnItemClickLitener() {

                                            @Override
                                            public void onItemClick(View view, int position) {
                                                // A type of "1" opens Main2Activity with show_type
                                                // "1"; any other type sends show_type "2". All other
                                                // extras are the same in both branches: getImg fills
                                                // both "video_img" and "img", getIs_shares fills
                                                // "url", and is_show is always "no".
                                                if ("1".equals(my_exposuer_list.get(position).getType())){
                                                    mContextl.startActivity(new Intent(mContextl, Main2Activity.class)
                                                            .putExtra("title",my_exposuer_list.get(position).getTitle())
                                                            .putExtra("show_type","1")
                                                            .putExtra("name",my_exposuer_list.get(position).getNickname())
                                                            .putExtra("time",my_exposuer_list.get(position).getPostdate())
                                                            .putExtra("img_url",my_exposuer_list.get(position).getU_img())
                                                            .putExtra("video",my_exposuer_list.get(position).getVideo())
                                                            .putExtra("video_time",my_exposuer_list.get(position).getVideotime())
                                                            .putExtra("video_img",my_exposuer_list.get(position).getImg())
                                                            .putExtra("newsid",my_exposuer_list.get(position).getId())
                                                            .putExtra("zan_num",my_exposuer_list.get(position).getLikes_count())
                                                            .putExtra("ping_num",my_exposuer_list.get(position).getReview_count())
                                                            .putExtra("is_likes",my_exposuer_list.get(position).getIs_likes())
                                                            .putExtra("img",my_exposuer_list.get(position).getImg())
                                                            .putExtra("s_num",my_exposuer_list.get(position).getCollection_count())
                                                            .putExtra("is_shou",my_exposuer_list.get(position).getIs_collection())
                                                            .putExtra("url",my_exposuer_list.get(position).getIs_shares())
                                                            .putExtra("is_show","no")
                                                    );
                                                }else {
                                                    mContextl.startActivity(new Intent(mContextl, Main2Activity.class)
                                                            .putExtra("title",my_exposuer_list.get(position).getTitle())
                                                            .putExtra("show_type","2")
                                                            .putExtra("name",my_exposuer_list.get(position).getNickname())
                                                            .putExtra("time",my_exposuer_list.get(position).getPostdate())
                                                            .putExtra("img_url",my_exposuer_list.get(position).getU_img())
                                                            .putExtra("video",my_exposuer_list.get(position).getVideo())
                                                            .putExtra("video_time",my_exposuer_list.get(position).getVideotime())
                                                            .putExtra("video_img",my_exposuer_list.get(position).getImg())
                                                            .putExtra("newsid",my_exposuer_list.get(position).getId())
                                                            .putExtra("zan_num",my_exposuer_list.get(position).getLikes_count())
                                                            .putExtra("ping_num",my_exposuer_list.get(position).getReview_count())
                                                            .putExtra("is_likes",my_exposuer_list.get(position).getIs_likes())
                                                            .putExtra("img",my_exposuer_list.get(position).getImg())
                                                            .putExtra("s_num",my_exposuer_list.get(position).getCollection_count())
                                                            .putExtra("is_shou",my_exposuer_list.get(position).getIs_collection())
                                                            .putExtra("url",my_exposuer_list.get(position).getIs_shares())
                                                            .putExtra("is_show","no")
                                                    );
                                                }
                                            }

                                            @Override
                                            public void onItemLongClick(View view, int position) {
                                            }
                                        });
                                    } else {
                                        // Later pages extend the same list object the adapter
                                        // holds, so notifyDataSetChanged is enough to show them.
                                        my_exposuer_list.addAll(data.getData());
                                        mAdapter.notifyDataSetChanged();
                                        // Only a page that returned rows becomes the new base for
                                        // the next load-more.
                                        page=currtypage;
                                        refreshLayout.finishLoadmore(true);
                                    }
                                } else {
                                    // An empty row list on page 1 clears what was shown; on a
                                    // later page the list is left as it is.
                                    if (currtypage == 1) {
                                        my_exposuer_list.clear();
                                        mAdapter.notifyDataSetChanged();
                                    }
                                    refreshLayout.finishLoadmore(true);
                                }
                            }
                    } else {
                        // No "data" at all shows a "no more" toast and ends load-more, whichever
                        // page was asked for.
                        if (currtypage==1){
                            Toast.makeText(mContextl, "没有更多了", Toast.LENGTH_SHORT).show();
                            refreshLayout.finishLoadmore(true);
                        }else {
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
                // Refresh ends as failed. Load-more still ends with true, so its footer does not
                // show an error.
                refreshLayout.finishRefresh(false);
                // Text from the server is shown only for page-1 requests; otherwise a generic
                // network message appears.
                if (content!=null && currtypage==1){
                    Toast.makeText(mContextl, content+ "", Toast.LENGTH_SHORT).show();
                    refreshLayout.finishLoadmore(true);
                }else {
                    Toast.makeText(mContextl,"您的网络不给力，请稍后重试", Toast.LENGTH_SHORT).show();
                    refreshLayout.finishLoadmore(true);
                }
            }
        });
    }

    /**
     * Deletes the post at the given adapter position on the server and, once the server agrees,
     * removes that post's row locally.
     */
    private void Delete(final int position) {
        // 根据待删除的条目容器，删除特定位置
        inithub();
        // The id is kept in afid, and the row object is captured too. remove(bean) later removes
        // that object even if positions have shifted while the request was running.
        afid=""+my_exposuer_list.get(position).getId();
        final ShouCang.DataBean bean = my_exposuer_list.get(position);
        String url = mContextl.getResources().getString(R.string.url) + "Api/AircleApi/delAircle";
        RequestParams rp = new RequestParams();
        rp.put("id",afid);
        AsyncHttpClient client = MyAppliction.getAsyncHttpClient(mContextl);
        client.post(url, rp, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String content) {
                super.onSuccess(statusCode, headers, content);
                if (content != null) {
                    try {
                        JSONObject json=new JSONObject(content);
                        String msg=json.optString("msg");
                        // Only a "success" flag removes the post that was at position when the menu
                        // was tapped; a refusal shows "msg".
                        if ("success".equals(json.optString("flag"))) {
                            my_exposuer_list.remove(bean);
                            mAdapter.notifyDataSetChanged();
                        } else {
                            Toast.makeText(mContextl, msg, Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(mContextl, "您的网络不给力，请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                    // The spinner is dismissed after both the success and refusal toasts, and also
                    // after a JSON error.
                    hud.dismiss();
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                // The spinner is closed before the error toast. Server text is shown when present,
                // otherwise a generic network message.
                hud.dismiss();
                if (content!=null){
                    Toast.makeText(mContextl, content + "", Toast.LENGTH_SHORT).show();
                }else {
                    Toast.makeText(mContextl,"您的网络不给力，请稍后重试", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    /**
     * Handles taps on swipe menu items. Only the right menu is given an item, by swipeMenuCreator,
     * and a right tap deletes the row at its adapter position.
     */
    private SwipeMenuItemClickListener mMenuItemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            // 任何操作必须先关闭菜单，否则可能出现Item菜单打开状态错乱。
            menuBridge.closeMenu();

            // 左侧还是右侧菜单：
            int direction = menuBridge.getDirection();
            // 菜单在Item中的Position：
            int adapterPosition = menuBridge.getAdapterPosition();
            int menuPosition = menuBridge.getPosition();

            if (direction == SwipeMenuRecyclerView.RIGHT_DIRECTION) {
                Delete(adapterPosition);
            } else if (direction == SwipeMenuRecyclerView.LEFT_DIRECTION) {
                // Shows the list position and menu position as a toast; no action is taken.
                Toast.makeText(mContextl, "list第" + adapterPosition + "; 左侧菜单第" + menuPosition, Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * 菜单创建器，在Item要创建菜单的时候调用。
     */
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
            // dp_70 is turned into pixels here so every menu button has the same fixed width.
            int width = getResources().getDimensionPixelSize(R.dimen.dp_70);
            // 1. MATCH_PARENT 自适应高度，保持和Item一样高;
            // 2. 指定具体的高，比如80;
            // 3. WRAP_CONTENT，自身高度，不推荐;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            {
            // MATCH_PARENT 自适应高度，保持和Item一样高;
            SwipeMenuItem deleteItem = new SwipeMenuItem(mContextl)
                    .setBackground(R.drawable.selector_red)
                    .setText("删除")
                    .setTextColor(Color.WHITE)
                    .setWidth(width)
                    .setHeight(height);
            // The delete button goes only into the right menu, and the left menu stays empty.
            swipeRightMenu.addMenuItem(deleteItem);
            }
        }
    };

    /**
     * The last page loaded; load-more asks for the one after it. Refresh resets it to 1.
     */
    private int page=1;
    /**
     * Last successfully parsed list response; getdata reads its rows right after parsing.
     */
    private ShouCang data;

    /**
     * Adapter currently shown by the list, or the unattached one from initview until the first
     * page-1 rows arrive.
     */
    ProductRecyclerAdapter2 mAdapter;
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * WeiXin user id read in onCreate; it is used as id when the regular id is "0".
     */
    String wx_id;
    /**
     * Id sent as user_id in getdata.
     */
    String id;
    private SharedPreferences sp;
    String user_name;
    private LinearLayout ll_back;
    private TextView tv_title;
    private Drawable mDrawableProgress;
    private ClassicsHeader mClassicsHeader;
    private SharedPreferences weinxin_Preferences;
    /**
     * Id of the post most recently sent for deletion.
     */
    String afid;
    /**
     * Creates and shows a new dim, cancellable, indeterminate spinner on each call and stores it
     * in hud. The dialog from the previous call is replaced in that field.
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
