/*
 * Shows a paged feed of posts fetched with OkGo from the server's getAircleList endpoint inside a
 * SmartRefreshLayout, with First2_Adapter rendering the rows. Pull-to-refresh resets the page
 * counter to 1 and replaces the list, while load-more requests the current page and appends to it.
 * Each response is parsed into AircleList, and its items are turned into Frist_Model or
 * Frist_Model2 according to their type before being added to the adapter. The requesting user id
 * comes from shared preferences, falling back to a WeChat id, and must be read before the first
 * request goes out.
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
import com.example.administrator.lianpi.adapter.First2_Adapter;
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
import com.lzy.okgo.request.GetRequest;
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

public class Id2_baoFragment extends Fragment {
    View view;
    private Drawable mDrawableProgress;
    private ClassicsHeader mClassicsHeader;
    @BindView(R.id.recycler)
    EasyRecyclerView recycler;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Static, so it is shared by every instance in the process: only the first instance to resume
     * triggers the automatic refresh in onResume.
     */
    private static boolean isFirstEnter = true;
    private Context mContext;
    Unbinder unbinder;
    private int mScrollThreshold;
    private String url,title;
    private BannerLayout header;
    private SharedPreferences sp,sp2;
    @BindView(R.id.re_header)
    ClassicsHeader reHeader;
    First2_Adapter adapter;
    private String user_id,wx_id;
    private Gson gson = new Gson();
    List<Banner.DataBean> newsList = new ArrayList<>();
    final List<String> urls = new ArrayList<>();
    /**
     * Next page to request: reset to 1 on refresh and incremented after each response that carries
     * data, so load-more continues from where the last page ended.
     */
    private int page = 1;
    private boolean hasNetWork=true;
    /**
     * Reused as a scratch buffer holding only the rows built from the latest response before they
     * are appended to the adapter.
     */
    List allList=new ArrayList<>();
    private KProgressHUD hud;
    private Handler handler=new Handler();
    /**
     * Sent as the ex_class parameter on every request; nothing shown here changes it from "1".
     */
    private String types = "1";

    public static Id2_baoFragment newInstance() {
        return new Id2_baoFragment();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_id_bao, container, false);
        mContext = getActivity();
        unbinder = ButterKnife.bind(this, view);
        // The preferences are read first so user_id is set before any request, and the adapter is
        // created before initViews installs listeners that call adapter.pauseMore.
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
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh always restarts at page 1, and the "1" flag tells onSuccess to clear
                // the adapter before adding rows; existing players are released because those rows
                // are about to be replaced.
                page = 1;
                GSYVideoPlayer.releaseAllVideos();
                if (!hasNetWork) {
                    adapter.pauseMore();
                } else {
                    getdata(page, "1");
                }
            }
        });

        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                GSYVideoManager.onPause();
                // Without network the adapter's load-more is paused instead of sending a request;
                // otherwise the current page is fetched with flag "2", which appends.
                if (!hasNetWork) {
                    adapter.pauseMore();
                } else {
                    getdata(page, "2");
                }

            }
        });

    }


    private void getMessData() {
        sp=mContext.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        user_id=sp.getString("ID", "0");
        sp2=mContext.getSharedPreferences("WeiXin_Userinfo", Context.MODE_PRIVATE);
        wx_id=sp2.getString("WX_USER_ID", "0");
        // Both ids default to "0"; for example, with no ID stored but WX_USER_ID "57", user_id
        // becomes "57", and with neither stored it stays "0".
        if("0".equals(user_id)){
            user_id=wx_id;
        }
    }

    private void setRecycleview() {
        refreshLayout.autoRefresh();
        recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        recycler.setAdapterWithProgress(adapter = new First2_Adapter(getActivity()));
    }

    /**
     * Builds and immediately shows a cancellable, indeterminate spinner over a half-dimmed screen,
     * and keeps it in hud.
     */
    public void inithub(){
        hud = KProgressHUD.create(mContext)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(true)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f)
                .show();
    }

    public void getdata(final int num, final String re) {

        // The base URL comes from a string resource, u_id carries the resolved id, and user_id is
        // read from the hosting activity's intent extra "userid". With REQUEST_FAILED_READ_CACHE,
        // a failed request falls back to the entry stored under "mnewslist"; that key does not
        // include the page number, so every page shares one cached response.
        OkGo.<AircleList>get(mContext.getResources().getString(R.string.url) + "Api/AircleApi/getAircleList")
                .params("page_num", num)
                .cacheKey("mnewslist")
                .params("ex_class", ""+types)
                .params("u_id", user_id)
                .params("user_id",getActivity().getIntent().getStringExtra("userid"))
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .execute(new AbsCallback<AircleList>() {
                    @Override
                    public AircleList convertSuccess(Response response) throws Exception {
                        // The body stream can only be read once, so it is read into a string that
                        // both JSONObject and Gson then parse.
                        String resResult = response.body().string();
                        AircleList mnewslist = new AircleList();
                        try {
                            JSONObject json=new JSONObject(resResult);


                            // A missing or empty-string "data" field, such as {"data":""}, yields
                            // a blank AircleList instead of a Gson parse; malformed JSON also ends
                            // with the blank object after the stack trace is printed.
                            if (json.opt("data")==null||json.opt("data").equals("")){
                                // 没有数据时返回空对象
                            }else {
                                mnewslist = gson.fromJson(resResult, AircleList.class);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        return mnewslist;
                    }

                    @Override
                    public void onSuccess(AircleList result, Call call, Response response) {
                         // The refresh indicator is stopped whether or not the page has rows; the
                         // null checks cover callbacks that arrive after onDestroyView has unbound
                         // the views.
                         if (refreshLayout != null) {
                         refreshLayout.finishRefresh(true);
                         }
                     if (result.getData() != null && result.getData().size() != 0&&!"".equals(result.getData())) {
                        List<AircleList.DataBean> newsList = result.getData();
                         // Only a refresh clears the existing rows; a load-more keeps them and
                         // appends.
                         if ("1".equals(re)) {
                             adapter.clear();
                         }


                         if (!"".equals(result.getData())) {
                             // Cleared for each response so rows from a previous page are not
                             // appended twice.
                             allList.clear();
                             for (int i = 0; i < newsList.size(); i++) {
                                 if (newsList.get(i) != null) {
                                     // Null entries are skipped, type 1 becomes Frist_Model, type
                                     // 2 becomes Frist_Model2, and any other type is dropped; for
                                     // example, types [1, 3, 2] produce two rows.
                                     switch (newsList.get(i).getType()) {
                                         case 1:
                                             if (!newsList.isEmpty()) {
                                                 allList.add(new Frist_Model(newsList.get(i).getId(), newsList.get(i).getType(),newsList.get(i).getImg(),newsList.get(i).getVideo(), newsList.get(i).getVideotime() ,newsList.get(i).getTitle(),newsList.get(i).getPostdate(),newsList.get(i).getU_id(),newsList.get(i).getNickname(), newsList.get(i).getU_img(),newsList.get(i).getIs_likes(),newsList.get(i).getLikes_count(),newsList.get(i).getReview_count(),newsList.get(i).getIs_review(),newsList.get(i).getCollection_count(),newsList.get(i).getIs_collection(),newsList.get(i).getShare_count(),newsList.get(i).getUrl(),newsList.get(i).getIs_guanzhu(),newsList.get(i).getIs_shares(),newsList.get(i).getGznum(),newsList.get(i).getBgznum()));
                                             }
                                             break;
                                         case 2:
                                             if (!newsList.isEmpty()) {
                                                 allList.add(new Frist_Model2(newsList.get(i).getId(), newsList.get(i).getType(),newsList.get(i).getImg(),newsList.get(i).getVideo(), newsList.get(i).getVideotime() ,newsList.get(i).getTitle(),newsList.get(i).getPostdate(),newsList.get(i).getU_id(),newsList.get(i).getNickname(), newsList.get(i).getU_img(),newsList.get(i).getIs_likes(),newsList.get(i).getLikes_count(),newsList.get(i).getReview_count(),newsList.get(i).getIs_review(),newsList.get(i).getCollection_count(),newsList.get(i).getIs_collection(),newsList.get(i).getShare_count(),newsList.get(i).getUrl(),newsList.get(i).getIs_guanzhu(),newsList.get(i).getIs_shares(), newsList.get(i).getGznum(),newsList.get(i).getBgznum()));
                                             }
                                             break;
                                         default:
                                             break;
                                     }
                                 }
                             }

                            if (newsList != null && newsList.size() != 0) {
                                // Appending after the type filter means the adapter can grow by
                                // fewer rows than the server returned.
                                adapter.addAll(allList);
                                adapter.notifyDataSetChanged();
                                if (refreshLayout != null) {
                                    refreshLayout.finishLoadmore(true);
                                }
                            }
                        }
                        // The counter advances only after a response with data; for example, a
                        // refresh loads page 1 and leaves page at 2 for the next load-more.
                        page++;
                    } else {
                        // Empty data stops the load-more spinner without advancing the page, so
                        // the next load-more asks for the same page again.
                        if (refreshLayout != null) {
                            refreshLayout.finishLoadmore(true);
                        }
                    }
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    if (refreshLayout != null) {
                        // A network error marks the refresh as failed but ends load-more normally,
                        // so both indicators stop spinning.
                        refreshLayout.finishRefresh(false);
                        refreshLayout.finishLoadmore(true);
                    }
                }

                @Override
                public void parseError(Call call, Exception e) {
                    super.parseError(call, e);
                    // Parse failures are logged on top of the default handling from the
                    // superclass.
                    Log.d("BlankFragment", e.getStackTrace() + "解析数据失败");
                }

                @Override
                public void onCacheError(Call call, Exception e) {
                    // A failed cache read is only logged; the refresh indicators are not touched
                    // here.
                    Log.d("BlankFragment", e.getStackTrace() + "读取缓存错误");
                }
            });

    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings made in onCreateView, which also nulls the bound views
        // that the callbacks check.
        unbinder.unbind();
    }
}
