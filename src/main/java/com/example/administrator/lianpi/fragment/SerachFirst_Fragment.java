/*
 * Shows a searchable, paged list of articles inside a pull-to-refresh layout. onCreateView
 * resolves the user id from shared preferences, builds the adapter and wires the refresh and
 * load-more listeners. Each listener calls getdata with the shared page counter, a mode ("1"
 * replaces the list, "2" appends to it) and the keyword from the last EventBus search event.
 * getdata asks the server for one page and falls back to the OkGo cache when the request fails. It
 * turns each item into one of two row models by its type and hands them to the adapter. A refresh
 * or a new search resets page to 1, and each reply that has items advances it.
 */
package com.example.administrator.lianpi.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.example.administrator.lianpi.EventBUsEntity;
import com.example.administrator.lianpi.R;
import com.example.administrator.lianpi.adapter.First_Adapter;
import com.example.administrator.lianpi.bean.AircleList;
import com.example.administrator.lianpi.bean.Banner;
import com.example.administrator.lianpi.bean.Frist_Model;
import com.example.administrator.lianpi.bean.Frist_Model2;
import com.google.gson.Gson;
import com.jude.easyrecyclerview.EasyRecyclerView;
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
import com.yyydjk.library.BannerLayout;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/*
* 文章列表
* */
public class SerachFirst_Fragment extends Fragment {


    View view;
    Unbinder unbinder;
    @BindView(R.id.recycler)
    EasyRecyclerView recycler;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.re_header)
    ClassicsHeader reHeader;
    @BindView(R.id.float_btn)
    ImageView floatBtn;
    private SharedPreferences sp;
    private SharedPreferences sp2;
    /**
     * user_id is filled by getMessData and sent as "u_id" on every request, so getMessData has to
     * run before the first getdata.
     */
    private String user_id, wx_id;
    private String title, url;
    private Gson gson = new Gson();
    private Context mContext;
    List<Banner.DataBean> newsList = new ArrayList<>();
    private int mScrollThreshold;
    private BannerLayout header;
    private KProgressHUD hud;
    private ClassicsHeader mClassicsHeader;
    private Drawable mDrawableProgress;
    final List<String> urls = new ArrayList<>();
    /**
     * Next page to request. It is reset to 1 by a refresh or a search event and advanced after
     * each reply with items, so load-more always asks for the page after the last one received.
     */
    private int page = 1;
    /**
     * When false, refresh and load-more only call adapter.pauseMore and send no request.
     */
    private boolean hasNetWork = true;
    /**
     * Static, so it is shared by every instance in the process. Only the first onResume of the
     * first instance triggers the extra autoRefresh.
     */
    private static boolean isFirstEnter = true;
    First_Adapter adapter;
    /**
     * Holds the latest search event. Refresh and load-more reuse its getSearch value as the
     * keyword, so paging stays inside the current search. Until an event arrives it is a default
     * instance.
     */
    EventBUsEntity eventBUsEntity = new EventBUsEntity();
    /**
     * Scratch list that is rebuilt from each reply before its rows are added to the adapter.
     */
    List allList = new ArrayList();
    private Handler handler = new Handler();
    /**
     * Sent as the "ex_class" query parameter. It stays "1" unless newInstance supplied an
     * argument.
     */
    private String types = "1";
    private ArrayList<Fragment> mFragments = new ArrayList<Fragment>();
    /**
     * Both flags are only passed to the First_Adapter constructor in setRecycleview.
     */
    boolean ishasBanner = false; //是否有banner
    boolean isshowUse = true;

    /**
     * Puts ex into the arguments under "ex_class", where onCreateView reads it into types.
     */
    public static SerachFirst_Fragment newInstance(String ex) {
        SerachFirst_Fragment fragment = new SerachFirst_Fragment();
        Bundle args = new Bundle();
        args.putString("ex_class", ex);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_first_, container, false);
        mContext = getActivity();
        // The bound views must exist before setRecycleview and initViews use recycler,
        // refreshLayout and floatBtn.
        unbinder = ButterKnife.bind(this, view);
        // Registration is paired with the unregister in onDestroyView, so each created view
        // subscribes once.
        EventBus.getDefault().register(this);
        if (getArguments() != null) {
            // When the argument is missing, the current value "1" is kept as the default.
            types = getArguments().getString("ex_class", types);
        }
        getMessData();
        // The return value is not used here. The only effect is the toast shown when there is no
        // active network.
        isNetworkConnected(mContext);
        setRecycleview();
        initViews();
        return view;
    }

    public void onAutoRefresh() {

    }

    /**
     * Runs on the main thread, so it can touch the adapter directly. Mode "1" makes the result
     * replace the list, from page 1; the search word is kept for refresh and load-more.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onDataSynEvent(EventBUsEntity eventBUsEntity) {
        this.eventBUsEntity = eventBUsEntity;
        page = 1;
        getdata(page, "1", (eventBUsEntity.getSearch()));
    }


    @Override
    public void onResume() {
        super.onResume();
        GSYVideoManager.onResume();
        GSYVideoManager.onPause();
        // Because the flag is static and cleared here, later instances skip this extra refresh.
        if (isFirstEnter) {
            isFirstEnter = false;
            refreshLayout.autoRefresh();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops and releases every video player when the fragment is destroyed.
        GSYVideoPlayer.releaseAllVideos();
    }

    /**
     * Refresh resets page to 1, releases video players, scrolls to the top and requests mode "1".
     * Load-more pauses playback and requests the current page in mode "2". Both use the keyword of
     * the stored search event.
     */
    private void initViews() {
        floatBtn.setVisibility(View.GONE);
        refreshLayout.setEnableRefresh(true);//启用下拉刷新
        refreshLayout.setEnableLoadmore(true);//启用上拉刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                GSYVideoPlayer.releaseAllVideos();
                if (!hasNetWork) {
                    adapter.pauseMore();
                } else {
                    recycler.scrollToPosition(0);
                    getdata(page, "1", eventBUsEntity.getSearch());
                }
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                GSYVideoManager.onPause();
                if (!hasNetWork) {
                    adapter.pauseMore();
                } else {
                    getdata(page, "2", eventBUsEntity.getSearch());
                }
            }
        });
        floatBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recycler.scrollToPosition(0);
            }
        });
    }

    /**
     * user_id falls back to the WeChat id whenever "ID" is missing or "0". Example: with no "ID"
     * saved, user_id becomes "0", then takes WX_USER_ID, which is itself "0" if that is also
     * absent.
     */
    private void getMessData() {
        sp = mContext.getSharedPreferences("userinfo", 0);
        user_id = sp.getString("ID", "0");
        sp2 = mContext.getSharedPreferences("WeiXin_Userinfo", 0);
        wx_id = sp2.getString("WX_USER_ID", "0");
        if ("0".equals(user_id)) {
            user_id = wx_id;
        }
    }


    /**
     * Returns isAvailable for the active network. With no active network it shows a toast and
     * returns false. A null context returns false without a toast.
     */
    public boolean isNetworkConnected(Context context) {
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                return mNetworkInfo.isAvailable();
            }
            Toast.makeText(mContext, "网络未链接", Toast.LENGTH_LONG).show();
        }
        return false;
    }

    //添加
    private void setRecycleview() {
        refreshLayout.autoRefresh();
        recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter is created before initViews installs the listeners that call its pauseMore.
        adapter = new First_Adapter(getActivity(), ishasBanner, isshowUse);
        recycler.setAdapterWithProgress(adapter);
    }

    /**
     * Builds, shows and stores a cancellable spinner that dims the screen by half.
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
     * num is the page to fetch, re is the mode ("1" replaces the list, anything else appends) and
     * keyword is the search text.
     */
    public void getdata(final int num, final String re, String keyword) {
        //OkGo缓存
        String url = mContext.getResources().getString(R.string.url) + "Api/AircleApi/getAircleList";
        // The cache key is the same for every page and keyword. When a request fails,
        // REQUEST_FAILED_READ_CACHE can return whatever reply was cached last under "mnewslist".
        OkGo.get(url)
                .params("page_num", num)
                .cacheKey("mnewslist")
                .params("ex_class", "" + types)
                .params("u_id", user_id)
                .params("keyword", keyword)
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)//请求失败时读取缓存
                .execute(new AbsCallback<AircleList>() {

                    @Override
                    public AircleList convertSuccess(Response response) throws Exception {
                        String resResult = response.body().string();
                        AircleList allTypes = new AircleList();
                        try {
                            JSONObject json = new JSONObject(resResult);
                            if (json.opt("data") == null || json.opt("data").equals("")) {
                                // 无数据时返回空对象
                            } else {
                                allTypes = gson.fromJson(resResult, AircleList.class);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        return allTypes;
                    }
                    @Override
                    public void onSuccess(final AircleList aircleList, Call call, Response response) {
                        // ButterKnife's unbind in onDestroyView nulls the bound views, so a reply
                        // that arrives after the view is gone is dropped here.
                        if (refreshLayout == null) {
                            return;
                        }
                        // The refresh indicator is finished for every successful reply, including
                        // load-more replies.
                        refreshLayout.finishRefresh(true);
                        if (aircleList.getData() != null && aircleList.getData().size() != 0 && !"".equals(aircleList.getData())) {
                            final List<AircleList.DataBean> newsList = aircleList.getData();
                            // In replace mode the old rows are cleared first, so the list shows
                            // only this reply.
                            if ("1".equals(re)) {
                                adapter.clear();
                            }
                            if (!"".equals(aircleList.getData())) {
                                // Cleared so that only this page's rows are added below, not rows
                                // from the previous page again.
                                allList.clear();
                                for (int i = 0; i < newsList.size(); i++) {
                                    if (newsList.get(i) != null) {
                                        // Type 1 becomes Frist_Model, type 2 becomes Frist_Model2,
                                        // and any other type or null item is skipped. Example:
                                        // items of types 1, 3, 2 add two rows.
                                        switch (newsList.get(i).getType()) {
                                            case 1:
                                                if (!newsList.isEmpty()) {
                                                    allList.add(new Frist_Model(newsList.get(i).getId(), newsList.get(i).getType(), newsList.get(i).getImg(),
                                                            newsList.get(i).getVideo(), newsList.get(i).getVideotime(), newsList.get(i).getTitle(),
                                                            newsList.get(i).getPostdate(), newsList.get(i).getU_id(), newsList.get(i).getNickname(),
                                                            newsList.get(i).getU_img(), newsList.get(i).getIs_likes(), newsList.get(i).getLikes_count(),
                                                            newsList.get(i).getReview_count(), newsList.get(i).getIs_review(),
                                                            newsList.get(i).getCollection_count(), newsList.get(i).getIs_collection(), newsList.get(i).getShare_count(),
                                                            newsList.get(i).getUrl(), newsList.get(i).getIs_guanzhu(), newsList.get(i).getIs_shares(), newsList.get(i).getGznum(), newsList.get(i).getBgznum()));

                                                }
                                                break;
                                            case 2:
                                                if (!newsList.isEmpty()) {
                                                    allList.add(new Frist_Model2(newsList.get(i).getId(), newsList.get(i).getType(), newsList.get(i).getImg(),
                                                            newsList.get(i).getVideo(), newsList.get(i).getVideotime(), newsList.get(i).getTitle(),
                                                            newsList.get(i).getPostdate(), newsList.get(i).getU_id(), newsList.get(i).getNickname(),
                                                            newsList.get(i).getU_img(), newsList.get(i).getIs_likes(), newsList.get(i).getLikes_count(),
                                                            newsList.get(i).getReview_count(), newsList.get(i).getIs_review(),
                                                            newsList.get(i).getCollection_count(), newsList.get(i).getIs_collection(), newsList.get(i).getShare_count(),
                                                            newsList.get(i).getUrl(), newsList.get(i).getIs_guanzhu(), newsList.get(i).getIs_shares(), newsList.get(i).getGznum(), newsList.get(i).getBgznum()));

                                                }
                                                break;
                                            default:
                                                break;
                                        }
                                    }
                                }
                                if (newsList != null && newsList.size() != 0) {
                                    // The rows are appended to whatever is already in the adapter,
                                    // which is empty in replace mode after the clear above.
                                    adapter.addAll(allList);
                                    adapter.notifyDataSetChanged();
                                    refreshLayout.finishLoadmore(true);
                                }
                            }
                            // The page advances only when the reply had items. Example: page 1
                            // returns rows, so page becomes 2 and the next load-more asks for page
                            // 2.
                            page++;
                        } else {
                            // A reply with no items leaves page unchanged. In replace mode it also
                            // empties the list, so a search without hits shows no old rows.
                            if ("1".equals(re)) {
                                adapter.clear();
                            }
                            refreshLayout.finishLoadmore(true);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        if (refreshLayout == null) {
                            return;
                        }
                        // Both the refresh and the load-more indicators are finished here.
                        refreshLayout.finishRefresh(false);
                        refreshLayout.finishLoadmore(true);
                    }

                    @Override
                    public void parseError(Call call, Exception e) {
                        super.parseError(call, e);
                        Log.d("BlankFragment", e.getStackTrace() + "解析数据失败");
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
        // Undoes the registration from onCreateView. unbind nulls the views, which the request
        // callbacks check through refreshLayout.
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }
}
