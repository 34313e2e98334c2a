/*
 * Shows a pull-to-refresh, paged list of complaint entries with an image banner as the list
 * header, plus a floating button that opens the complaint form or the login screen depending on
 * the stored user id. Creating the view resolves that id from two preference files, binds the
 * views and checks connectivity; with a network it fetches banner data and calls initViews, which
 * wires the refresh and load-more listeners, starts an automatic refresh and builds the adapter
 * and header. Refresh resets page to 1 and requests with mode "1", which clears the list;
 * load-more requests the current page with mode "2", which appends. Request failures and a missing
 * network swap the list header for an empty or no-network panel, whose retry goes through
 * isNetworkConnected2, while lifecycle callbacks pause and release video playback.
 */
package com.example.administrator.lianpi.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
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
import com.example.administrator.lianpi.activity.DetailsComplainActivity;
import com.example.administrator.lianpi.activity.LoginActivity;
import com.example.administrator.lianpi.base.MyAppliction;
import com.example.administrator.lianpi.bean.Lv_TouSu;
import com.example.administrator.lianpi.utils.GlideImageLoader;
import com.example.administrator.lianpi.utils.GsonUtil;
import com.example.administrator.lianpi.utils.Lv_TouSu2;
import com.example.administrator.lianpi.viewholder.ViewHolder_TouSu;
import com.velbetec.core.http.AsyncHttpClient;
import com.velbetec.core.http.AsyncHttpResponseHandler;
import com.velbetec.core.http.RequestParams;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.GSYVideoPlayer;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the list, banner and paging state for one screen; the fields bound by ButterKnife are
 * filled in onCreateView and nulled again in onDestroyView.
 */
public class TousuFragment extends Fragment {

    @BindView(R.id.re_header)
    ClassicsHeader reHeader;
    @BindView(R.id.recycler)
    EasyRecyclerView recycler;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.float_btn)
    ImageView floatBtn;
    @BindView(R.id.fragment)
    FrameLayout fragment;
    @BindView(R.id.ll_load)
    LinearLayout llLoad;
    @BindView(R.id.fragmenthead)
    FrameLayout fragmenthead;
    @BindView(R.id.restat_empty)
    TextView restatEmpty;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.restat_mes)
    TextView restatMes;
    @BindView(R.id.ll_nomes)
    LinearLayout llNomes;
    /**
     * Banner inside the list header, assigned only when the header view is created; getData stops
     * its autoplay while a page request runs and restarts it on either response.
     */
    private Banner headerbaeaber;
    /**
     * Last parsed banner response; its entries are copied into newsList.
     */
    com.example.administrator.lianpi.bean.Banner images;
    private String url;
    private EasyRecyclerView recyclerView;
    private RecyclerArrayAdapter<Lv_TouSu> adapter;
    /**
     * Last parsed page response from getData.
     */
    Lv_TouSu2 datas;
    private SharedPreferences sp,weinxin_Preferences;
    /**
     * id is the "0" sentinel when neither preference file holds a user id, which is what the
     * floating button checks.
     */
    private String id, wx_id, title;
    /**
     * Next page number to send. Refresh sets it to 1 and each response with usable data increments
     * it: refresh sends "1", page becomes 2, load-more sends "2", page becomes 3.
     */
    private int page = 0;
    private boolean hasNetWork = true;
    Unbinder unbinder;
    private Context mContext;
    private int mScrollThreshold;
    /**
     * Banner entries read by the header's onCreateView to build the image list.
     */
    List<com.example.administrator.lianpi.bean.Banner.DataBean> newsList = new ArrayList<>();
    View view;
    private static boolean isFirstEnter = true;
    /**
     * Banner image URLs, cleared and refilled every time the header view is created.
     */
    final List<String> urls = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated root kept in a field because initViews looks up the recycler through it later.
        view = inflater.inflate(R.layout.fragment_blank, container, false);
        mContext = getActivity();
        sp = getActivity().getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        // The login id is preferred; only when it is missing or "0" is the WeChat id used, and if
        // that is missing too id stays "0".
        id = sp.getString("ID", "0");
        weinxin_Preferences = mContext.getSharedPreferences("WeiXin_Userinfo", Context.MODE_PRIVATE);
        wx_id = weinxin_Preferences.getString("WX_USER_ID", "0");
        if (id.equals("0")) {
            id = wx_id;
        }
        // Binding must come before any use of refreshLayout, floatBtn or the state panels below.
        unbinder = ButterKnife.bind(this, view);
        // A rate above 1 makes a pull move the content further than the finger travels.
        refreshLayout.setDragRate(1.5f);
        // Loads the button image as an animated GIF, caching the source file on disk.
        Glide.with(mContext)
                .load(R.mipmap.yitousu2)
                .asGif()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(floatBtn);
        floatBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A real id opens the complaint form, otherwise the login screen; id is read once
                // in onCreateView, so a login made later is not seen by this listener.
                if (!"0".equals(id)) {
                    Intent intent = new Intent(mContext, ComplainActivity.class);
                    startActivity(intent);
                } else {
                    startActivity(new Intent(mContext, LoginActivity.class));

                }

            }
        });
        // Runs last because both of its outcomes touch the bound views and the inflated root.
        isNetworkConnected(mContext);
        return view;
    }

    /**
     * Lets the host trigger the refresh listener, which reloads from page 1; it relies on
     * initViews having registered that listener.
     */
    public void onAutoRefresh() {
        refreshLayout.autoRefresh();
    }


    @Override
    public void onPause() {
        super.onPause();
        // Pauses any playing video while the fragment is not in the foreground.
        GSYVideoManager.onPause();

    }

    @Override
    public void onStop() {
        super.onStop();
        GSYVideoManager.onPause();
        // Releases all players on stop as well as on destroy, so playback does not continue while
        // the fragment is hidden.
        GSYVideoPlayer.releaseAllVideos();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        GSYVideoPlayer.releaseAllVideos();

    }

    /**
     * 判断网络状态
     */
    public boolean isNetworkConnected(Context context) {
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                getBanner();

                // The list is set up straight away without waiting for the banner; getBanner's
                // success handler calls initViews again once newsList is filled, so the header is
                // rebuilt with banner images.
                initViews();
                return mNetworkInfo.isAvailable();
            }
            else {
                error();
            }
        }
        return false;
    }

    /**
     * 判断网络状态2
     */
    public  boolean isNetworkConnected2(Context context) {
        // Retry path for the no-network and empty panels. It restores the list header, ends any
        // running refresh, and sets up the list if that has not happened yet.
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                llEmpty.setVisibility(View.GONE);
                llNomes.setVisibility(View.GONE);
                fragmenthead.setVisibility(View.VISIBLE);
                if (refreshLayout!=null){
                    refreshLayout.finishRefresh(true);
                }
                if (adapter == null) {
                    getBanner();
                    initViews();
                }
                return mNetworkInfo.isAvailable();
            }
            else {
                error();
            }
        }
        return false;
    }

    /**
     * 获取轮播图地址
     */
    private void getBanner() {
        // The base address comes from a string resource; cid=2 is sent in the query string, so the
        // post body stays empty.
        String url = mContext.getResources().getString(R.string.url) + "Api/AppApi/getBannerApi?cid=2";
        RequestParams rp = new RequestParams();
        AsyncHttpClient client = MyAppliction.getAsyncHttpClient(mContext);
        client.post(url, rp, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String content) {
                super.onSuccess(statusCode, headers, content);
                // Clearing first keeps repeated banner loads from stacking old entries.
                newsList.clear();
                images = GsonUtil.GsonToBean(content, com.example.administrator.lianpi.bean.Banner.class);
                newsList.addAll(images.getData());
                // Builds a fresh adapter and header so the header reads the banner entries just
                // added.
                initViews();

            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                // A banner failure only shows a toast; the list state is left as it is.
                Toast.makeText(mContext, "当前网络不佳，感谢您的耐心等待", Toast.LENGTH_LONG).show();
            }

        });
    }

    /**
     * 加载初始布局
     */
    private void initViews() {
        //找到控件
        recyclerView = (EasyRecyclerView) view.findViewById(R.id.recycler);
        //设置刷新控件
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh always restarts from the first page.
                page = 1;
                // Releases players before the list content is replaced.
                GSYVideoPlayer.releaseAllVideos();
                if (!hasNetWork) {
                    adapter.pauseMore();
                } else {
                    // Mode "1" makes the success handler clear the adapter before adding the new
                    // page.
                    getData(page + "", "1");
                }
            }
        });
        //设置加载控件
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Pauses playback before more rows are appended.
                GSYVideoManager.onPause();
                if (!hasNetWork) {
                    adapter.pauseMore();
                } else {

                    // Mode "2" appends to the rows already shown.
                    getData(page + "", "2");
                }
            }
        });
      // Triggers the refresh listener registered above, so the first page load comes from this
      // call.
      refreshLayout.autoRefresh();
        //设置布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        //绑定适配器
        adapter = new RecyclerArrayAdapter<Lv_TouSu>(getActivity()) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new ViewHolder_TouSu(parent);
            }


        };
        // Shows the adapter with the recycler's progress view until data arrives.
        recyclerView.setAdapterWithProgress(adapter);
        //添加头布局
        adapter.addHeader(new RecyclerArrayAdapter.ItemView() {
            @Override
            public View onCreateView(ViewGroup parent) {
                View view = getActivity().getLayoutInflater().inflate(R.layout.honme_banner2, null);
                headerbaeaber = (Banner) view.findViewById(R.id.banner);
                headerbaeaber.setIndicatorGravity(6);
                headerbaeaber.setIndicatorGravity(1);
                // Without this clear, each re-creation of the header would append the same URLs
                // again.
                urls.clear();
                // Each pass hands the banner the URLs gathered so far and restarts it, so with 3
                // entries start runs 3 times and the final list holds all 3; url and title end up
                // holding the last entry's values, and an empty newsList leaves the banner
                // unstarted.
                for (int i = 0; i < newsList.size(); i++) {
                    urls.add(newsList.get(i).getImg());
                    url = newsList.get(i).getUrl();
                    title = newsList.get(i).getTitle();
                    headerbaeaber.setImages(urls).setImageLoader(new GlideImageLoader()).start();

                }

                return view;
            }

            @Override
            public void onBindView(View headerView) {

            }

        });
        //设置条目点击
        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(int position) {
                // Reads the clicked row from the adapter's current data.
                Lv_TouSu data2 = adapter.getAllData().get(position);
                // Copies each field of the row into extras so the detail screen can render without
                // another request.
                startActivity(new Intent(getActivity(), DetailsComplainActivity.class)
                        .putExtra("ping", data2.getReview_num())
                        .putExtra("zan", data2.getPraise_num())
                        .putExtra("b_complaint_name", data2.getB_complaint_name())
                        .putExtra("b_complaint_mobile", data2.getB_complaint_mobile())
                        .putExtra("complaint_suqiu", data2.getComplaint_suqiu())
                        .putExtra("complaint_title", data2.getComplaint_title())
                        .putExtra("img", data2.getImg())
                        .putExtra("video", data2.getVideo())
                        .putExtra("postdate", data2.getPostdate())
                        .putExtra("complaint_desc", data2.getComplaint_desc())
                        .putExtra("id", data2.getId())
                        .putExtra("is_praise", data2.getIs_praise())
                        .putExtra("record", data2.getRecord())
                        .putExtra("state", data2.getState())
                        .putExtra("userid", data2.getUser_id())
                        .putExtra("mingzi", data2.getNickname())
                        .putExtra("touixng", data2.getU_img())
                        .putExtra("fensi",data2.getBgznum())
                        .putExtra("guanzhu",data2.getGznum())
                        .putExtra("didianm",data2.getIspostad())

                );


            }
        });

    }
    /**
     * 获取列表数据
     */
    private void getData(String num, final String re) {
        // Autoplay is paused while the request is in flight.
        headerbaeaber.stopAutoPlay();
        String url = mContext.getResources().getString(R.string.url) + "api/ComplaintApi/getComplaintListApi";
        RequestParams rp = new RequestParams();
        // Only the page number is sent; the mode string decides on response how the rows are used.
        rp.put("page_num", num);
        AsyncHttpClient client = MyAppliction.getAsyncHttpClient(mContext);
        client.post(url, rp, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String content) {
                headerbaeaber.startAutoPlay();
                super.onSuccess(statusCode, headers, content);
                // llLoad becomes null once the view is unbound, so a late response returns here
                // instead of touching views that no longer exist.
                if (llLoad == null) {
                    return;
                }
                llLoad.setVisibility(View.GONE);
                // Ends the refresh animation whether this response came from a refresh or a
                // load-more.
                if (refreshLayout!=null){
                    refreshLayout.finishRefresh(true);
                }
                boolean isdataempty = false;
                // An empty body only stops the load-more animation; rows and page stay unchanged.
                if (content == null || "".equals(content)) {
                    refreshLayout.finishLoadmore(true);
                    return;
                } else {
                    try {
                        JSONObject json = new JSONObject(content);
                        // A missing "data" key, a JSON null or an empty-string value counts as no
                        // data. A JSONException counts as no data as well, so the body never goes
                        // to Gson.
                        if (json.isNull("data") || json.opt("data").equals("")) {
                            isdataempty = true;
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        isdataempty = true;
                    }

                    if (!isdataempty) {
                        // Only a refresh response replaces the list; a load-more response is added
                        // after the existing rows.
                        if ("1".equals(re)) {
                            adapter.clear();
                        }
                        datas = GsonUtil.GsonToBean(content, Lv_TouSu2.class);
                        // This local list of page rows shadows the banner field of the same name.
                        List<Lv_TouSu2.DataBean> newsList = datas.getData();
                        List<Lv_TouSu> allList = new ArrayList<>();

                        // Converts each response row into the item type the adapter and view
                        // holder use.
                        for (int i = 0; i < newsList.size(); i++) {
                            allList.add(new Lv_TouSu(
                                    newsList.get(i).getId(),
                                    newsList.get(i).getB_complaint_name(),
                                    newsList.get(i).getB_complaint_mobile(),
                                    newsList.get(i).getComplaint_suqiu(),
                                    newsList.get(i).getComplaint_title(),
                                    newsList.get(i).getImg(),
                                    newsList.get(i).getRecord(),
                                    newsList.get(i).getVideo(),
                                    newsList.get(i).getPostdate(),
                                    newsList.get(i).getComplaint_desc(),
                                    newsList.get(i).getReview_num(),    //评论次数
                                    newsList.get(i).getPraise_num(),    //点赞次数
                                    newsList.get(i).getIs_praise(),     //判读是否点赞
                                    newsList.get(i).getState(),
                                    newsList.get(i).getNickname(),      //昵称
                                    newsList.get(i).getBgznum(),     //粉丝
                                    newsList.get(i).getGznum(),       //关注
                                    newsList.get(i).getU_img(),         //头像
                                    newsList.get(i).getUser_id()        //id
                                 ));
                        }
                        refreshLayout.finishLoadmore(true);
                        // Rows are added only when the page holds entries, yet page still advances
                        // below even for an empty list.
                        if (datas.getData() != null && datas.getData().size() != 0) {
                            adapter.addAll(allList);
                            adapter.notifyDataSetChanged();
                        }
                        page++;
                    } else {
                       // With no usable data the load-more animation ends and page stays the same,
                       // so the next load-more asks for the same page.
                       refreshLayout.finishLoadmore(true);

                    }

                }


            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                headerbaeaber.startAutoPlay();
                // A null refreshLayout means the view is already unbound, so nothing on screen is
                // updated.
                if (refreshLayout == null) {
                    return;
                }
               refreshLayout.finishLoadmore(true);
                // A failed page request swaps the list header for the empty panel, whose retry
                // re-checks the network.
                empty();
                Toast.makeText(mContext, "您的网络不给力，请稍后重试", Toast.LENGTH_SHORT).show();
            }

        });


    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls every bound field, which is what the null checks in the response
        // handlers depend on.
        unbinder.unbind();

    }

    /**
     *
     * 网络连接失败页面加载
     **/

    public void error() {
        // Exactly one state panel is visible, here llNomes for no network. A tap on retry
        // re-checks the network and sets up the list if that has not happened yet.
        llLoad.setVisibility(View.GONE);
        // llLoad is hidden first so the loading indicator never shows at the same time as a state
        // panel.
        llEmpty.setVisibility(View.GONE);
        fragmenthead.setVisibility(View.GONE);
        llNomes.setVisibility(View.VISIBLE);
        restatMes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry re-checks connectivity; with a network it hides both panels and restores
                // the list header.
                isNetworkConnected2(mContext);
            }
        });
    }
    /**
     *
     * 获取不到数据跳转页面加载
     **/

    public void empty() {
        // Same layout switch as error, but it shows the empty-data panel, used when a page request
        // fails.
        llLoad.setVisibility(View.GONE);
        llEmpty.setVisibility(View.VISIBLE);
        fragmenthead.setVisibility(View.GONE);
        llNomes.setVisibility(View.GONE);
        restatEmpty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry uses the same path as the no-network panel, so a list that is already set
                // up is not rebuilt.
                isNetworkConnected2(mContext);
            }
        });
    }
}
