/*
 * Shows a paged, pull-to-refresh list for one ex_class category, loading each page from the server
 * with OkGo and turning every entry into one of two row models by its type. onCreateView resolves
 * the user id from shared preferences, creates the recycler and its First_Adapter, then installs
 * the refresh and load-more listeners. Both listeners call getdata with the current page and a
 * mode: "1" replaces the rows and "2" appends to them. The asynchronous callback fills the
 * adapter, advances the shared page counter and stops the SmartRefreshLayout indicators.
 */
package com.example.administrator.lianpi.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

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

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class Id_baoFragment extends Fragment {

    View view;
    Unbinder unbinder;
    First_Adapter adapter;

    private Context mContext;
    @BindView(R.id.recycler)
    EasyRecyclerView recycler;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.re_header)
    ClassicsHeader reHeader;
    private String url, title;
    private SharedPreferences sp2;
    private SharedPreferences sp;
    private String user_id;
    private String wx_id;
    private BannerLayout header;
    private ClassicsHeader mClassicsHeader;
    private Gson gson = new Gson();
    List<Banner.DataBean> newsList = new ArrayList<>();
    final List<String> urls = new ArrayList<>();
    /**
     * Page number of the next request. It starts at 1, a refresh sets it back to 1, and it grows
     * by one after each response whose data list is non-empty.
     */
    private int page = 1;
    private Drawable mDrawableProgress;
    private int mScrollThreshold;
    private boolean hasNetWork = true;
    /**
     * Row models built from a single response; onSuccess clears and refills it each time before
     * passing it to adapter.addAll.
     */
    List allList = new ArrayList<>();
    private KProgressHUD hud;
    /**
     * Static, so every instance of this class in the process shares it: only the first onResume of
     * the first instance triggers the extra autoRefresh.
     */
    private static boolean isFirstEnter = true;
    private Handler handler = new Handler();
    /**
     * Category sent as ex_class; it stays "1" unless the fragment was given arguments.
     */
    private String types = "1";
    /**
     * Both flags are handed to the First_Adapter constructor and stay false here.
     */
    boolean isguanl=false;
    boolean isbanner = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_id_bao, container, false);
        this.mContext = getActivity();
        if (getArguments() != null) {
            // String concatenation turns a missing "ex_class" value (null) into the text "null",
            // so once arguments exist, types is never null.
            types = "" + getArguments().getString("ex_class");
        }
        unbinder = ButterKnife.bind(this, view);
        // getMessData must run before any request because getdata sends user_id; setRecycleview
        // must create adapter before initViews installs listeners that call adapter.pauseMore.
        getMessData();
        setRecycleview();
        initViews();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isFirstEnter) {
            isFirstEnter = false;
            refreshLayout.autoRefresh();
        }
    }
    private void initViews() {
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadmore(true);
        //下拉刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh restarts at page 1, and the mode "1" below makes onSuccess clear the
                // old rows.
                page = 1;
                //释放所有播放
                GSYVideoPlayer.releaseAllVideos();
                recycler.scrollToPosition(0);
                // hasNetWork starts true; while it is false no request is sent and the adapter's
                // load-more is paused instead.
                if (!hasNetWork) {
                    adapter.pauseMore();
                } else {
                    recycler.scrollToPosition(0);
                    getdata(page, "1");
                }

            }
        });
        //上啦加载
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Pauses the playing video before more rows are appended.
                GSYVideoManager.onPause();
                if (!hasNetWork) {
                    adapter.pauseMore();
                } else {
                    // page is not reset, so this asks for the page after the last one that
                    // returned data, e.g. page 3 after pages 1 and 2 loaded.
                    getdata(page, "2");
                }
            }
        });

    }

    private void getMessData() {
        sp = mContext.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        // A missing key reads as "0", which the next check treats as no stored id.
        user_id = sp.getString("ID", "0");
        sp2 = mContext.getSharedPreferences("WeiXin_Userinfo", Context.MODE_PRIVATE);
        wx_id = sp2.getString("WX_USER_ID", "0");
        // Falls back to the WeiXin id; if neither store has an id, user_id stays "0".
        if ("0".equals(user_id)) {
            user_id = wx_id;
        }
    }


    private void setRecycleview() {
        refreshLayout.autoRefresh();
        recycler.setLayoutManager(new LinearLayoutManager(getActivity()));

            // adapter is assigned inside this call, so it is the same object that getdata later
            // clears and fills.
            recycler.setAdapterWithProgress(adapter = new First_Adapter(getActivity(),isbanner,isguanl));


    }

    public void inithub() {
        // Shows a cancellable, indeterminate spinner over a half-dimmed screen and keeps it in
        // hud.
        hud = KProgressHUD.create(mContext)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(true)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f)
                .show();
    }

    /**
     * 获取对应数据
     */
    public void getdata(final int num, final String re) {
        // GET to the base url from resources plus the list path, with page_num, ex_class, u_id
        // (the resolved preference id) and user_id.
        OkGo.get(mContext.getResources().getString(R.string.url) + "Api/AircleApi/getAircleList")
                .params("page_num", num)
                .cacheKey("mnewslist")
                .params("ex_class","" + types)
                .params("u_id", user_id)
                .params("user_id", getActivity().getIntent().getStringExtra("userid"))
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .execute(new AbsCallback<AircleList>() {

                    @Override
                    public AircleList convertSuccess(Response response) throws Exception {
                        // The body is read once as text, then parsed twice: first as a JSONObject
                        // to test "data", then by Gson into the bean.
                        String resResult = response.body().string();
                        AircleList bean = new AircleList();
                        try {
                            JSONObject json = new JSONObject(resResult);
                            // Gson runs only when "data" exists and is not the empty string;
                            // otherwise, or on a JSONException, the AircleList made by its no-arg
                            // constructor above is returned.
                            if (json.opt("data") != null && !json.opt("data").equals("")) {
                                bean = gson.fromJson(resResult, AircleList.class);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        return bean;
                    }

                    @Override
                    public void onSuccess(AircleList aircleList, Call call, okhttp3.Response response) {
                        if (refreshLayout != null){
                            // Stops the pull-down indicator whether or not the page held data.
                            refreshLayout.finishRefresh(true);
                        }

                        // Only a non-null, non-empty data list changes rows or page; otherwise the
                        // else branch just stops the load-more indicator.
                        if (aircleList.getData()!=null && aircleList.getData().size()!=0 &&  !"".equals(aircleList.getData())){
                            List<AircleList.DataBean> newsList = aircleList.getData();
                            // Clearing happens only after usable data arrived, so a refresh that
                            // returns nothing keeps the old rows on screen.
                            if ("1".equals(re)) {
                                adapter.clear();
                            }
                            if (!"".equals(aircleList.getData())) {
                                allList.clear();
                                for (int i = 0; i < newsList.size(); i++) {
                                    if (newsList.get(i) != null) {
                                        // Type 1 entries become Frist_Model and type 2 entries
                                        // Frist_Model2, copying the same fields; null entries and
                                        // any other type are skipped, so a page can add fewer rows
                                        // than it received.
                                        switch (newsList.get(i).getType()) {
                                            case 1:

                                                if (!newsList.isEmpty()) {
                                                    allList.add(new Frist_Model(newsList.get(i).getId(), newsList.get(i).getType(), newsList.get(i).getImg(),
                                                            newsList.get(i).getVideo(), newsList.get(i).getVideotime(), newsList.get(i).getTitle(), newsList.get(i).getPostdate(),
                                                            newsList.get(i).getU_id(), newsList.get(i).getNickname(), newsList.get(i).getU_img(), newsList.get(i).getIs_likes(),
                                                            newsList.get(i).getLikes_count(), newsList.get(i).getReview_count(), newsList.get(i).getIs_review(),
                                                            newsList.get(i).getCollection_count(), newsList.get(i).getIs_collection(), newsList.get(i).getShare_count(),
                                                            newsList.get(i).getUrl(), newsList.get(i).getIs_guanzhu(), newsList.get(i).getIs_shares(),
                                                            newsList.get(i).getGznum(), newsList.get(i).getBgznum()));
                                                }
                                                break;
                                            case 2:
                                                if (!newsList.isEmpty()) {
                                                    allList.add(new Frist_Model2(newsList.get(i).getId(), newsList.get(i).getType(), newsList.get(i).getImg(),
                                                            newsList.get(i).getVideo(), newsList.get(i).getVideotime(), newsList.get(i).getTitle(), newsList.get(i).getPostdate(),
                                                            newsList.get(i).getU_id(), newsList.get(i).getNickname(), newsList.get(i).getU_img(), newsList.get(i).getIs_likes(),
                                                            newsList.get(i).getLikes_count(), newsList.get(i).getReview_count(), newsList.get(i).getIs_review(),
                                                            newsList.get(i).getCollection_count(), newsList.get(i).getIs_collection(), newsList.get(i).getShare_count(),
                                                            newsList.get(i).getUrl(), newsList.get(i).getIs_guanzhu(), newsList.get(i).getIs_shares(),
                                                            newsList.get(i).getGznum(), newsList.get(i).getBgznum()));
                                                }
                                                break;
                                            default:
                                                break;

                                        }
                                    }
                                }
                                if (newsList != null && newsList.size() != 0) {
                                    // Appends this page's models; on a refresh the adapter was
                                    // emptied above, so they become the whole list.
                                    adapter.addAll(allList);
                                    adapter.notifyDataSetChanged();
                                    if ("1".equals(re) && recycler != null) {
                                        // After a refresh, jumps back to the top; recycler is
                                        // checked because the reply can arrive after unbinding.
                                        recycler.scrollToPosition(0);
                                    }
                                    if (refreshLayout != null){
                                        refreshLayout.finishLoadmore(true);
                                    }
                                }

                            }
                            // Advanced after every non-empty page, even if the switch skipped
                            // every entry: a refresh requests page 1 and leaves page at 2 for the
                            // next load-more.
                            page++;
                        }else {
                            // Empty or missing data: the load-more indicator stops, page stays,
                            // and the existing rows are left.
                            if (refreshLayout != null){
                                refreshLayout.finishLoadmore(true);
                            }

                        }



                    }

                    @Override
                    public void onError(Call call, okhttp3.Response response, Exception e) {
                        if (refreshLayout != null){
                            // On failure both indicators stop, the pull-down one marked
                            // unsuccessful, and page is unchanged, so the next load-more asks for
                            // the same page again.
                            refreshLayout.finishRefresh(false);
                            refreshLayout.finishLoadmore(true);
                        }
                    }

                    @Override
                    public void parseError(Call call, Exception e) {
                        super.parseError(call, e);
                        Log.d("BlankFragment", e.getStackTrace()+"解析数据失败");
                    }

                    @Override
                    public void onCacheError(Call call, Exception e) {
                        Log.d("BlankFragment", e.getStackTrace()+"读取缓存错误");
                    }
                });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound view fields are null; the request callbacks check refreshLayout and
        // recycler for that reason.
        unbinder.unbind();
    }
}
