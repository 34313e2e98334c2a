/*
 * Builds a scrollable feed screen whose content type is chosen by the "ex_class" argument. On view
 * creation it reads the stored user id and checks connectivity. With a network it requests the
 * banner list; that reply builds the adapter, with or without a banner header, and installs the
 * refresh, load-more, scroll and button listeners. Refresh and load-more page through the article
 * list via getdata, which converts each item into one of two model types for the adapter. Video
 * playback is released when the playing row scrolls out of view, unless the screen is landscape.
 * Views for no network and for an empty result offer a retry through isNetworkConnected2.
 */
package com.example.administrator.lianpi.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.example.administrator.lianpi.R;
import com.example.administrator.lianpi.activity.ComplainActivity;
import com.example.administrator.lianpi.activity.LoginActivity;
import com.example.administrator.lianpi.activity.Main2Activity;
import com.example.administrator.lianpi.adapter.First_Adapter;
import com.example.administrator.lianpi.base.MyAppliction;
import com.example.administrator.lianpi.bean.AircleList;
import com.example.administrator.lianpi.bean.Frist_Model;
import com.example.administrator.lianpi.bean.Frist_Model2;
import com.example.administrator.lianpi.utils.GlideImageLoader;
import com.google.gson.Gson;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.AbsCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.GSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.youth.banner.Banner;
import com.yyydjk.library.BannerLayout;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 */
public class First_Fragment extends Fragment {
    /**
     * Root view inflated in onCreateView and returned to the fragment manager.
     */
    View view;
    private SharedPreferences sp;
    private SharedPreferences sp2;
    /**
     * WeChat user id read from its own preferences file; used only as a fallback when no "ID" is
     * stored.
     */
    private String wx_id;
    /**
     * User id sent as u_id with every list request; "0" means neither preference file held an id.
     */
    private String user_id;
    private Gson gson = new Gson();
    private String url, title;
    /**
     * Banner entries from the last successful banner reply, read by the header view when it is
     * created.
     */
    List<com.example.administrator.lianpi.bean.Banner.DataBean> newsList = new ArrayList<>();
    /**
     * Image URLs for the banner header, rebuilt from newsList each time the header view is
     * created.
     */
    final  List<String> urls=new ArrayList<>();
    private Banner headerbaeaber;
    /**
     * Next page number to request. A refresh resets it to 1, and each non-empty reply advances it
     * by one.
     */
    private int page = 1;
    private boolean hasNetWork = true;
    LinearLayoutManager linearLayoutManager;
    /**
     * Scratch list of converted models for one reply; cleared before each conversion and then
     * handed to the adapter.
     */
    List allList = new ArrayList<>();
    /**
     * Feed category sent as ex_class. The value "3" selects the layout without a banner header and
     * hides the floating button.
     */
    private String types = "1";
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    boolean isbanner;
    boolean isguan = true;
    private ClassicsHeader mClassicsHeader;
    First_Adapter adapter;
    private BannerLayout header;
    private Drawable mDrawableProgress;
    private int mScrollThreshold;
    private KProgressHUD hud;
    Unbinder unbinder;
    @BindView(R.id.float_btn)
    ImageView floatBtn;
    @BindView(R.id.fragment)
    FrameLayout fragment;
    @BindView(R.id.fragmenthead)
    FrameLayout fragmenthead;
    @BindView(R.id.layout_root)
    LinearLayout layoutRoot;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.ll_load)
    LinearLayout llLoad;
    @BindView(R.id.ll_nomes)
    LinearLayout llNomes;
    @BindView(R.id.re_header)
    ClassicsHeader reHeader;
    @BindView(R.id.recycler)
    EasyRecyclerView recycler;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.restat_empty)
    TextView restatEmpty;
    @BindView(R.id.restat_mes)
    TextView restatMes;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_first_, container, false);
        // mContext must be set before getMessData and isNetworkConnected run, because both read
        // preferences or system services through it.
        mContext = getActivity();
        if (getArguments() != null) {
            // String concatenation turns a missing argument into the text "null" rather than a
            // null reference.
            types = "" + getArguments().getString("ex_class");
        }
        // Binding must happen before isNetworkConnected, which changes the visibility of the bound
        // layouts.
        unbinder = ButterKnife.bind(this,view);
        // The user id is loaded before any list request is made, so the first getdata call already
        // carries it.
        getMessData();
        isNetworkConnected(mContext);
        // Automatic load-more starts a page request when the list reaches its end, without an
        // extra pull.
        refreshLayout.setEnableAutoLoadmore(true);
        // The header can be dragged up to 1.5 times its height; the footer can be dragged only to
        // its own height.
        refreshLayout.setHeaderMaxDragRate(1.5f);
        refreshLayout.setFooterMaxDragRate(1.0f);
        refreshLayout.setEnableFooterFollowWhenLoadFinished(false);
        refreshLayout.setEnableScrollContentWhenLoaded(true);//是否在加载完成时滚动列表显示新的内容
        refreshLayout.setEnableScrollContentWhenRefreshed(true);
        refreshLayout.setDragRate(1);
        return view;

    }
    /**
     * Public hook so a host can start the same refresh a pull-down would, which reloads page 1
     * through the refresh listener.
     */
    public void onAutoRefresh(){
        refreshLayout.autoRefresh();
    }
    public First_Fragment() {
        // Required empty public constructor
    }
    private static boolean isFirstEnter=true;
    /**
     * Factory that stores the category in the arguments, which survive recreation of the fragment
     * and are read back in onCreateView.
     */
    public static First_Fragment newInstance(String ex_class) {
        First_Fragment homeFragment = new First_Fragment();
        Bundle args=new Bundle();
        args.putString("ex_class",ex_class);
        homeFragment.setArguments(args);
        return homeFragment;
    }

    @ Override
    public void onDestroy() {
        super.onDestroy();
        // Stops any player still running from this feed when the fragment is destroyed.
        GSYVideoPlayer.releaseAllVideos();
    }
    private Context mContext;
    /**
     * Installs the listeners. It is called from the banner reply after setRecycleview, so the
     * adapter and layout manager it uses already exist.
     */
    private void initViews() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh always restarts paging, so the reply of getdata(1, "1") replaces the
                // list instead of appending to it.
                page = 1;

                // Players are released before the rows holding them are cleared and rebuilt.
                GSYVideoPlayer.releaseAllVideos();
                if (!hasNetWork) {
                    adapter.pauseMore();
                } else {
                    recycler.scrollToPosition(0);
                    getdata(page, "1");
                }
            }
        });

        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Playback is paused, not released, on load-more, because the current rows stay in
                // the list.
                GSYVideoManager.onPause();

                if (!hasNetWork) {
                    adapter.pauseMore();
                } else {

                    // Asks for the current page value. After a refresh that returned data, this is
                    // 2.
                    getdata(page, "2");
                }

            }
        });
        floatBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no stored app or WeChat id, user_id is still "0", so the button opens login
                // instead of the complaint screen.
                if (!"0".equals(user_id)){
                    Intent intent=new Intent(mContext, ComplainActivity.class);
                    startActivity(intent);
                }else {
                    Intent intent=new Intent(mContext,LoginActivity.class);
                    startActivity(intent);
                }
            }
        });

        recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int firstVisibleItem;
            int lastVisibleItem;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // These bounds come from the layout manager set in setRecycleview, in adapter
                // positions.
                firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();

                Log.e("qweuihqweq", "onScrolled: " + GSYVideoManager.instance().getPlayPosition());

                // A negative play position means no list item is playing, so there is nothing to
                // check.
                if (GSYVideoManager.instance().getPlayPosition() >= 0) {
                    //当前播放的位置
                    int position = GSYVideoManager.instance().getPlayPosition();
                    //对应的播放列表TAG
                    if (GSYVideoManager.instance().getPlayTag().equals("RecyclerView2List")
                            && (position < firstVisibleItem || position > lastVisibleItem) && !mFull) {
                        // the playing item scrolled out of view outside fullscreen
                        GSYVideoPlayer.releaseAllVideos();
                        // Redraws every row so the released player's row returns to its idle
                        // state.
                        adapter.notifyDataSetChanged();
                    }
                }

            }

        });
    }

    public int firstVisible = 0;
    public int visibleCount = 0;
    public int totalCount = 0;

    /**
     * Starts the first player, scanning the first visibleCount children, whose visible rect covers
     * its whole height. It records that player in the application object and returns. If none is
     * fully shown, playback is paused and the record cleared. For a player 300 px tall, rect top 0
     * and bottom 300 qualifies, but a rect from 0 to 120 does not.
     */
    void autoPlayVideo(RecyclerView view) {

        Log.e("videoTest", "firstVisiblePos  =  " + firstVisible + "visibleItemCount =  " + visibleCount);


        for (int i = 0; i < visibleCount; i++) {
            // Rows without the video_item_player view are skipped, so rows without a video never
            // start playback.
            if (view != null && view.getChildAt(i) != null && view.getChildAt(i).findViewById(R.id.video_item_player) != null) {
                StandardGSYVideoPlayer videoPlayerStandard1 = (StandardGSYVideoPlayer) view.getChildAt(i).findViewById(R.id.video_item_player);

                Rect rect = new Rect();
                videoPlayerStandard1.getLocalVisibleRect(rect);
                int videoheight3 = videoPlayerStandard1.getHeight();
                Log.e("videoTest", "i=" + i + "===" + "videoheight3:" + videoheight3 + "===" + "rect.top:" + rect.top
                        + "===" + "rect.bottom:" + rect.bottom);
                // play the first player that is fully visible
                if (rect.top == 0 && rect.bottom == videoheight3) {
                    Log.e("videoTest", "-1" + "======================performClick======================");
                    videoPlayerStandard1.startPlayLogic();
                    MyAppliction.getInstance().VideoPlaying = videoPlayerStandard1;
                    return;
                }


            }
        }
        Log.e("videoTest", "======================releaseAllVideos=====================");
        GSYVideoManager.onPause();
        MyAppliction.getInstance().VideoPlaying = null;

    }


    /**
     * True only when the list is idle and the last visible row is the final adapter item. With 20
     * items and last visible position 19, an idle list returns true, but while scrolling it
     * returns false.
     */
    public static boolean isVisBottom(EasyRecyclerView recyclerView) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView
                .getRecyclerView().getLayoutManager();
        //屏幕中最后一个可见子项的position
        int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
        //当前屏幕所看到的子项个数
        int visibleItemCount = layoutManager.getChildCount();
        //当前RecyclerView的所有子项个数
        int totalItemCount = layoutManager.getItemCount();
        //RecyclerView的滑动状态
        int state = recyclerView.getRecyclerView().getScrollState();
        // The visibleItemCount check keeps an empty list from matching, because there no row can
        // be visible.
        if (visibleItemCount > 0 && lastVisibleItemPosition == totalItemCount - 1 && state == recyclerView.getRecyclerView().SCROLL_STATE_IDLE) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Compares scroll geometry instead of positions. With extent 1000, offset 2000 and range 3000
     * the sum reaches the range, so it returns true; with offset 1500 it returns false.
     */
    public static boolean isSlideToBottom(EasyRecyclerView recyclerView) {
        if (recyclerView == null) return false;
        if (recyclerView.getRecyclerView().computeVerticalScrollExtent() + recyclerView.getRecyclerView().computeVerticalScrollOffset()
                >= recyclerView.getRecyclerView().computeVerticalScrollRange())
            return true;
        return false;
    }

    /**
     * Resolves the user id: the app login id first, then the WeChat id, and "0" when neither
     * preference file has one.
     */
    private void getMessData() {
        sp = mContext.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        user_id = sp.getString("ID", "0");
        //获取W微信
        sp2 = mContext.getSharedPreferences("WeiXin_Userinfo", Context.MODE_PRIVATE);
        wx_id = sp2.getString("WX_USER_ID", "0");
        if ("0".equals(user_id)) {
            user_id = wx_id;
        }
    }

    /**
     * 监听网络
     */
    public boolean isNetworkConnected(Context context) {
        // A null context returns false without touching any view.
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            // An active network shows the content frame and starts the banner request, which leads
            // to the list being built. The returned flag is the network's availability, not the
            // outcome of the request.
            if (mNetworkInfo != null) {
                llEmpty.setVisibility(View.GONE);
                llNomes.setVisibility(View.GONE);
                fragmenthead.setVisibility(View.VISIBLE);
                getBanner();
                return mNetworkInfo.isAvailable();
            } else {
                // No active network shows the no-network view, whose retry button goes through
                // isNetworkConnected2.
                error();
            }
        }

        return false;
    }

    /**
     * This is the retry path from the error and empty screens. It restores the list views and ends
     * the refresh animation; when no list was built yet (no network at start), it requests the
     * banner, whose reply builds the list.
     */
    public boolean isNetworkConnected2(Context context) {
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                llEmpty.setVisibility(View.GONE);
                llNomes.setVisibility(View.GONE);
                fragmenthead.setVisibility(View.VISIBLE);
                // An existing adapter means the list and its listeners are already installed;
                // requesting the banner again would rebuild them.
                if (adapter == null) getBanner();
                if (refreshLayout != null)
                    refreshLayout.finishRefresh(true);

                return mNetworkInfo.isAvailable();
            } else {
                error();
            }
        }

        return false;
    }
    /**
     * Posts for the banner list. When the request fails, a copy cached under "bannerlist" is read
     * instead.
     */
    private void getBanner() {
        String url= mContext.getResources().getString(R.string.url)+"/Api/AppApi/getBannerApi?cid=1";

        OkGo.post(url).cacheKey("bannerlist").cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE).execute(new AbsCallback<com.example.administrator.lianpi.bean.Banner>() {
            @Override
            public com.example.administrator.lianpi.bean.Banner convertSuccess(Response response) throws Exception {
                // Runs in OkGo's conversion step. The body is read once here and parsed by Gson
                // into the banner bean.
                String json = response.body().string();
                com.example.administrator.lianpi.bean.Banner user = gson.fromJson(json, com.example.administrator.lianpi.bean.Banner.class);

                return user;
            }
            @Override
            public void onSuccess(com.example.administrator.lianpi.bean.Banner o, Call call, Response response) {
               // Replaced rather than appended, so a repeated banner reply does not duplicate
               // entries.
               newsList.clear();
                newsList.addAll(o.getData());
                // A reply that arrives after onDestroyView finds the bound views null.
                if (refreshLayout == null)
                    return;
              // The list is built only from a network reply. onCacheSuccess is empty, so a cached
              // banner alone never builds the list.
              setRecycleview();
              initViews();
            }

            @Override
            public void onCacheSuccess(com.example.administrator.lianpi.bean.Banner o, Call call) {
            }

            @Override
            public void onCacheError(Call call, Exception e) {
                // Shows a fixed text, not the exception's details.
                Toast.makeText(mContext,"e.getStackTrace()",Toast.LENGTH_SHORT).show();

                Log.d("BlankFragment", e.getStackTrace() +"读取缓存错误");
            }

        });
    }

    /**
     * Creates the layout manager and adapter, and the banner header for categories other than "3".
     * It also wires the item clicks. The refresh it requests is answered by the listener that
     * initViews installs once this method returns.
     */
    private void setRecycleview() {
        // The loading view stays visible until the first list reply hides it in getdata.
        llLoad.setVisibility(View.VISIBLE);
        if (getArguments() != null && types.equals("3")) {
            // For category "3" the arguments are read again into types, and a refresh is requested
            // here as well as on the next line.
            types = "" + getArguments().getString("ex_class");
            refreshLayout.autoRefresh();
        }
        refreshLayout.autoRefresh();
        linearLayoutManager = new LinearLayoutManager(mContext);
        recycler.setLayoutManager(linearLayoutManager);
        if (!types.equals("3")) {
            isbanner = true;
            // isbanner is true for this branch, which tells the adapter that a header holds
            // position 0.
            adapter = new First_Adapter(getActivity(), isbanner, isguan);
            recycler.setAdapterWithProgress(adapter);
            // The floating button shows an animated GIF, loaded without disk caching.
            Glide.with(mContext).load(R.mipmap.yitousu2).asGif().diskCacheStrategy(DiskCacheStrategy.NONE).into(floatBtn);
            adapter.addHeader(new RecyclerArrayAdapter.ItemView() {
                @Override
                public View onCreateView(ViewGroup parent) {
                    View header = getActivity().getLayoutInflater().inflate(R.layout.honme_banner2, null);
                    headerbaeaber = (Banner) header.findViewById(R.id.banner);
                    // The second call overrides the first, so the indicator uses gravity 1.
                    headerbaeaber.setIndicatorGravity(6);
                    headerbaeaber.setIndicatorGravity(1);
                    urls.clear();
                    // Each pass adds one URL and restarts the banner with the list so far, so the
                    // final pass gives it every image. url and title are overwritten each pass and
                    // hold the last entry's values.
                    for (int n = 0; n < newsList.size(); n++) {
                         urls.add(newsList.get(n).getImg());
                            url = newsList.get(n).getUrl();
                            title = newsList.get(n).getTitle();

                        headerbaeaber.setImages(urls)
                                .setImageLoader(new GlideImageLoader()).start();

                    }

                    // The header is built once when the adapter creates it. Banner data arriving
                    // later does not reach it, because onBindView is empty.
                    return header;
                }

                @Override
                public void onBindView(View headerView) {

                }
            });


        } else {
            floatBtn.setVisibility(View.GONE);
            isbanner = false;
            adapter = new First_Adapter(getActivity(), isbanner, isguan);
            recycler.setAdapterWithProgress(adapter);
        }
        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

                // The view type tells which model class sits at this position, so the cast below
                // matches what getdata stored. Other types do nothing on click.
                switch (adapter.getViewType(position)) {
                    case 1:
                        Frist_Model list = (Frist_Model) adapter.getAllData().get(position);

                        // Opens the detail screen with show_type "1" and every field the detail
                        // needs as string extras, including follower counts made into strings.
                        mContext.startActivity(new Intent(mContext, Main2Activity.class).putExtra("title", list.getTitle())
                                .putExtra("show_type", "1").
                                        putExtra("name", list.getNickname())
                                .putExtra("time", list.getPostdate())
                                .putExtra("img_url", list.getU_img())
                                .putExtra("video", list.getVideo()).
                                        putExtra("video_time", list.getVideotime())
                                .putExtra("video_img", list.getImg()).
                                        putExtra("newsid", list.getId())
                                .putExtra("zan_num", list.getLikes_count()).
                                        putExtra("ping_num", list.getReview_count())
                                .putExtra("is_likes", list.getIs_likes())
                                .putExtra("img", list.getImg())
                                .putExtra("url", list.getIs_shares())
                                .putExtra("s_num", list.getCollection_count())
                                .putExtra("is_shou", list.getIs_collection())
                                .putExtra("userid",list.getU_id())
                                .putExtra("g_num",""+list.getGznum())
                                .putExtra("fensi",""+list.getBgznum())
                                .putExtra("is_show","no")
                        );
                        break;
                    case 2:
                        Frist_Model2 list2 = (Frist_Model2) adapter.getAllData().get(position);
                        // Same detail screen with show_type "2". It also passes shou_tum, which
                        // holds the collection count again.
                        mContext.startActivity(new Intent(mContext, Main2Activity.class).putExtra("title", list2.getTitle())
                                .putExtra("show_type", "2")
                                .putExtra("name", list2.getNickname())
                                .putExtra("time", list2.getPostdate())
                                .putExtra("img_url", list2.getU_img())
                                .putExtra("video", list2.getVideo())
                                .putExtra("video_time", list2.getVideotime())
                                .putExtra("video_img", list2.getImg())
                                .putExtra("newsid", list2.getId())
                                .putExtra("zan_num", list2.getLikes_count())
                                .putExtra("ping_num", list2.getReview_count())
                                .putExtra("is_likes", list2.getIs_likes())
                                .putExtra("img", list2.getImg())
                                .putExtra("s_num", list2.getCollection_count())
                                .putExtra("is_shou", list2.getIs_collection())
                                .putExtra("url", list2.getIs_shares())
                                .putExtra("shou_tum", list2.getCollection_count())
                                .putExtra("userid",list2.getU_id())
                                .putExtra("g_num",""+list2.getGznum())
                                .putExtra("fensi",""+list2.getBgznum()) .putExtra("is_show","no")
                        );
                        break;


                }
            }
        });
    }

    /**
     * Builds and at once shows a cancellable spinning progress dialog with a half-dim backdrop,
     * kept in hud for later dismissal.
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
     * Created on the thread that builds the fragment. Message 2 switches the screen to the empty
     * view there, which a conversion failure in parseError needs.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 2) {
                empty();
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Loads one page of the list. re "1" replaces the adapter contents (refresh), and re "2"
     * appends (load-more). When the request fails, the copy cached under "mnewslist" is read
     * instead.
     */
    public void getdata(int num, final String re) {
        // This path has no leading slash, unlike the banner path, so the two requests join the
        // base string differently.
        String url = mContext.getResources().getString(R.string.url) + "Api/AircleApi/getAircleList";
        OkGo.get(url)
                .params("page_num", num)
                .cacheKey("mnewslist")
                .params("ex_class", "" + types)
                .params("u_id", user_id)
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .execute(new AbsCallback<AircleList>() {
                    @Override
                    public AircleList convertSuccess(Response response) throws Exception {
                        String res = response.body().string();
                        AircleList data = new AircleList();
                        // Gson is only applied when "data" is present and not an empty string.
                        // Otherwise, or when the JSON is malformed, the default AircleList is
                        // returned instead.
                        try {
                            JSONObject jsonObject = new JSONObject(res);
                            if (jsonObject.opt("data") != null && !jsonObject.opt("data").equals("")) {
                                data = gson.fromJson(res, AircleList.class);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        return data;
                    }

                    @Override
                    public void onSuccess(AircleList o, Call call, Response response) {
                        // Bound views are null after onDestroyView, so each view use in the reply
                        // is guarded.
                        if ( llLoad != null) {
                            llLoad.setVisibility(View.GONE);

                        }
                        if (refreshLayout != null)
                            refreshLayout.finishRefresh(true);
                        if ("1".equals(re)) {
                            // A refresh empties the adapter before the new page is added, even
                            // when the reply turns out to have no items.
                            adapter.clear();
                        }
                        if (o.getData() != null && o.getData().size() != 0 && !"".equals(o.getData())) {
                            List<AircleList.DataBean> newsList = o.getData();
                            if (!"".equals(o.getData())) {
                                allList.clear();
                                // Each non-null entry becomes a Frist_Model when its type is 1 and
                                // a Frist_Model2 when it is 2. Any other type is dropped, so the
                                // adapter can hold fewer rows than the reply had.
                                for (int i = 0; i < newsList.size(); i++) {

                                    if (newsList.get(i) != null) {
                                        switch (newsList.get(i).getType()) {
                                            case 1:
                                                if (!newsList.isEmpty()) {
                                                    allList.add(new Frist_Model(newsList.get(i).getId(),
                                                            newsList.get(i).getType(),
                                                            newsList.get(i).getImg(),
                                                            newsList.get(i).getVideo(),
                                                            newsList.get(i).getVideotime(),
                                                            newsList.get(i).getTitle(),
                                                            newsList.get(i).getPostdate(),
                                                            newsList.get(i).getU_id(),
                                                            newsList.get(i).getNickname(),
                                                            newsList.get(i).getU_img(),
                                                            newsList.get(i).getIs_likes(),
                                                            newsList.get(i).getLikes_count(),
                                                            newsList.get(i).getReview_count(),
                                                            newsList.get(i).getIs_review(),
                                                            newsList.get(i).getCollection_count(),
                                                            newsList.get(i).getIs_collection(),
                                                            newsList.get(i).getShare_count(),
                                                            newsList.get(i).getUrl(),
                                                            newsList.get(i).getIs_guanzhu(),
                                                            newsList.get(i).getIs_shares(),
                                                            newsList.get(i).getGznum(),
                                                            newsList.get(i).getBgznum()));
                                                }
                                                break;
                                            case 2:
                                                if (!newsList.isEmpty()) {
                                                    allList.add(new Frist_Model2(newsList.get(i).getId(),
                                                            newsList.get(i).getType(),
                                                            newsList.get(i).getImg(),
                                                            newsList.get(i).getVideo(),
                                                            newsList.get(i).getVideotime(),
                                                            newsList.get(i).getTitle(),
                                                            newsList.get(i).getPostdate(),
                                                            newsList.get(i).getU_id(),
                                                            newsList.get(i).getNickname(),
                                                            newsList.get(i).getU_img(),
                                                            newsList.get(i).getIs_likes(),
                                                            newsList.get(i).getLikes_count(),
                                                            newsList.get(i).getReview_count(),
                                                            newsList.get(i).getIs_review(),
                                                            newsList.get(i).getCollection_count(),
                                                            newsList.get(i).getIs_collection(),
                                                            newsList.get(i).getShare_count(),
                                                            newsList.get(i).getUrl(),
                                                            newsList.get(i).getIs_guanzhu(),
                                                            newsList.get(i).getIs_shares(),
                                                            newsList.get(i).getGznum(),
                                                            newsList.get(i).getBgznum()));
                                                }
                                                break;

                                        }

                                    }
                                }
                                if (o.getData() != null && o.getData().size() != 0) {
                                    // addAll appends after the rows already present, which is how
                                    // load-more pages accumulate.
                                    adapter.addAll(allList);
                                    adapter.notifyDataSetChanged();
                                    if (refreshLayout != null)
                                        refreshLayout.finishLoadmore(true);
                                    if ("1".equals(re) && recycler != null) {
                                        // Only a refresh scrolls back to the top, so load-more
                                        // keeps the reader's place.
                                        recycler.scrollToPosition(0);
                                    }

                                }

                            }
                            // Advanced only after a non-empty reply. An empty page leaves the
                            // number unchanged, so the next load-more asks for the same page
                            // again.
                            page++;
                        } else {
                            // An empty reply only ends the load-more animation. The list and page
                            // number stay as they were.
                            if (refreshLayout != null)
                                refreshLayout.finishLoadmore(true);
                        }

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        if (refreshLayout != null) {
                            // A failed request ends the refresh as unsuccessful and ends load-more
                            // as finished, keeping the current rows.
                            refreshLayout.finishRefresh(false);
                            refreshLayout.finishLoadmore(true);
                        }
                    }

                    @Override
                    public void parseError(Call call, Exception e) {
                        super.parseError(call, e);
                        // Unlike the other callbacks, this does not check refreshLayout for null
                        // before using it.
                        refreshLayout.finishLoadmore(true);
                        // The empty view is shown through the handler rather than directly from
                        // this callback.
                        handler.sendEmptyMessage(2);

                    }

                    @Override
                    public void onCacheError(Call call, Exception e) {
                        Log.d("BlankFragment", e.getStackTrace() + "读取缓存错误");
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views. Network replies that come later see null fields, which is why
        // they check before touching views.
        unbinder.unbind();
    }

    /**
     * Shows only the no-network view and hides loading, empty and content. Its retry button
     * rechecks the network without rebuilding an existing list.
     */
    public void error() {
       llLoad.setVisibility(View.GONE);
        llEmpty.setVisibility(View.GONE);
        fragmenthead.setVisibility(View.GONE);
        llNomes.setVisibility(View.VISIBLE);
        restatMes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isNetworkConnected2(mContext);
            }
        });


    }

    /**
     * Shows only the empty-result view; the retry path is the same as for the no-network view.
     */
    public void empty() {
         llLoad.setVisibility(View.GONE);
        llEmpty.setVisibility(View.VISIBLE);
        fragmenthead.setVisibility(View.GONE);
        llNomes.setVisibility(View.GONE);
        restatEmpty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isNetworkConnected2(mContext);

            }
        });


    }


    /**
     * True while the device is in landscape. The scroll listener then keeps the player running
     * even when its row is off-screen.
     */
    boolean mFull = false;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Any orientation other than landscape, portrait included, clears the flag.
        if (newConfig.orientation != Configuration.ORIENTATION_LANDSCAPE) {
            mFull = false;
        } else {
            mFull = true;
        }
    }

}
