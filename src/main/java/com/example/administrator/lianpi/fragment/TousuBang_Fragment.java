/*
 * Shows a paged list of exposure posts for one ex_class in a pull-to-refresh, load-more list, with
 * an optional banner header and a floating button that opens the complaint screen. onCreateView
 * reads the class argument and a user id from saved preferences, starts the banner request and
 * builds the list through setRecycle, which ends by loading page 1. getdata posts page_num,
 * ex_class and user_id with OkGo, turns each returned item into one of five model classes by its
 * numeric type, and adds the results to the adapter. The page field holds the next page number and
 * is shared by onRefresh, onLoadMore and both reply callbacks. When a banner reply arrives,
 * setRecycle runs again, replacing the adapter and reloading page 1, and the lifecycle methods
 * pause and release video playback.
 */
package com.example.administrator.lianpi.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.example.administrator.lianpi.R;
import com.example.administrator.lianpi.activity.ComplainActivity;
import com.example.administrator.lianpi.activity.DetailsActivity;
import com.example.administrator.lianpi.activity.SearchActivity;
import com.example.administrator.lianpi.activity.WebActivity;
import com.example.administrator.lianpi.adapter.NewsAdapter2;
import com.example.administrator.lianpi.bean.AdModel;
import com.example.administrator.lianpi.bean.AdModel_Three;
import com.example.administrator.lianpi.bean.Banner;
import com.example.administrator.lianpi.bean.CommResponse;
import com.example.administrator.lianpi.bean.OneImageModel;
import com.example.administrator.lianpi.bean.ThreeImageModel;
import com.example.administrator.lianpi.bean.VideoModel;
import com.example.administrator.lianpi.utils.TextUtils;
import com.example.administrator.lianpi.zidingyi.GlideImageLoader;
import com.google.gson.Gson;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.AbsCallback;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.GSYVideoPlayer;
import com.yyydjk.library.BannerLayout;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own refresh and load-more listener: the list calls onRefresh on pull-down and calls
 * onLoadMore when the footer set by setMore comes into view, and both lead into getdata.
 */
public class TousuBang_Fragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnLoadMoreListener {

    /**
     * Next page number to request; onRefresh resets it to 1, and after a non-empty reply, from the
     * network or from cache, it becomes the loaded page plus one.
     */
    private int page = 1;
    /**
     * Progress spinner created by inithub, kept here so it can be dismissed later.
     */
    private KProgressHUD hud;
    private EasyRecyclerView recyclerView;
    private NewsAdapter2 adapter;
    /**
     * Handler bound to the looper of the thread that creates the fragment, normally the main
     * thread.
     */
    private Handler handler = new Handler();
    /**
     * Gate read by onRefresh and onLoadMore: while it is false they pause the footer instead of
     * sending a request. It starts as true.
     */
    private boolean hasNetWork = true;
    /**
     * Banner entries from the last banner reply. getBanner callbacks clear and refill it, and it
     * is read when the banner header view is built and by index when a banner is clicked.
     */
    List<Banner.DataBean> newsList = new ArrayList<>();
    private BannerLayout header;
    /**
     * Image URLs handed to the banner. It is cleared and rebuilt each time the header view is
     * created, so it holds only images from the current newsList.
     */
    final List<String> urls = new ArrayList<>();
    /**
     * Overwritten for every banner entry in the header loop, so after the loop it holds the URL of
     * the last entry; title below follows the same pattern.
     */
    private String url;
    private String title;

    /**
     * User id sent as user_id with each list request. It is the saved "ID", or the WeChat user id
     * when "ID" is missing or "0", and it stays "0" when neither is saved.
     */
    private String id;
    private Context mContext;
    /**
     * Smallest vertical scroll per event, in pixels, that toggles the float button; with a value
     * of 0, any non-zero dy counts.
     */
    private int mScrollThreshold;
    /**
     * ex_class value sent with each list request and used in its cache key; the value "3" also
     * removes the banner header.
     */
    private String types = "1";
    private SharedPreferences sp;
    private Gson gson = new Gson();
    private SharedPreferences sp2;
    private String wx_id;

    /**
     * Builds and shows a modal spinner at once, dimming the screen to half. Because it is
     * cancellable, the user can dismiss it with back. It reads mContext, so it must run after
     * onCreateView has set that field.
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
     * Handle returned by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    /**
     * Set when ButterKnife.bind runs, so it is null before that call and must not be used after
     * unbind.
     */
    @BindView(R.id.float_btn)
    ImageView floatBtn;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept for the network callbacks and intents, which run later and need a context.
        mContext = getActivity();
        if (getArguments() != null) {
            // String concatenation turns a missing argument into the text "null", so types is
            // never null, but that value then matches no class the server knows.
            types = "" + getArguments().getString("ex_class");
        }
        // Inflated with a null parent, so the layout_ attributes on the root element are not
        // applied; the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_tousu_bang_, null);
        recyclerView = (EasyRecyclerView) view.findViewById(R.id.recycler);
        sp = mContext.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        id = sp.getString("ID", "0");
        //微信
        sp2 = mContext.getSharedPreferences("WeiXin_Userinfo", Context.MODE_PRIVATE);
        wx_id = sp2.getString("WX_USER_ID", "0");
        // The WeChat fallback is used only when the stored id is exactly the string "0".
        if (("0").equals(id)) {
            id = wx_id;
        }
        // getBanner only queues a request. Its callbacks run later and call setRecycle again,
        // which rebuilds the list with the banner data in the header.
        getBanner();
        // Builds the adapter with an empty banner header and starts loading page 1 at once, so the
        // list does not wait for the banner reply.
        setRecycle();
        // Binding runs after setRecycle. This works because floatBtn is read only inside the
        // scroll and click callbacks, and those fire later on user input.
        unbinder = ButterKnife.bind(this, view);
        floatBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ComplainActivity.class);
                startActivity(intent);
            }
        });
        return view;
    }

    /**
     * Posts for banner group cid 1 under the cache key "bannerlist", and the stored reply is read
     * only when the request fails. A reply from either source replaces newsList and rebuilds the
     * list through setRecycle.
     */
    private void getBanner() {
        OkGo.<Banner>post(mContext.getResources().getString(R.string.url) + "/Api/AppApi/getBannerApi" + "?cid=" + 1)
                .cacheKey("bannerlist")
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .execute(new AbsCallback<Banner>() {
                    @Override
                    public Banner convertSuccess(Response response) throws Exception {
                        String s = response.body().string();
                        Banner banner = gson.fromJson(s, Banner.class);
                        return banner;
                    }

                    @Override
                    public void onSuccess(Banner commResponse, Call call, Response response) {
                        // Clearing first makes newsList match this reply alone, so entries from an
                        // earlier reply are dropped.
                        newsList.clear();
                        newsList.addAll(commResponse.getData());
                        // Rebuilds the adapter so the header is recreated from the new newsList.
                        // This also resets the list to page 1 through onRefresh.
                        setRecycle();
                    }

                    @Override
                    public void onCacheError(Call call, Exception e) {
                        Toast.makeText(mContext, "e.getStackTrace()", Toast.LENGTH_SHORT).show();
                        Log.d("BlankFragment", e.getStackTrace() + "读取缓存错误");
                    }

                    @Override
                    public void onCacheSuccess(Banner commResponse, Call call) {
                        newsList.clear();
                        newsList.addAll(commResponse.getData());
                        setRecycle();
                    }
                });
    }

    /**
     * Each call creates a new adapter, wires the scroll, header, footer, click and error handlers,
     * and then loads page 1. Because the adapter is replaced, rows shown before are discarded and
     * the list starts again at page 1.
     */
    private void setRecycle() {
        //设置滑动的监听
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Using the absolute value lets one threshold apply to both scroll directions.
                boolean isSignificantDelta = Math.abs(dy) > mScrollThreshold;
                if (isSignificantDelta) {
                    if (dy > 0) {
                        onScrollUp();
                    } else {
                        onScrollDown();
                    }
                }
            }

            public void onScrollUp() {
                floatBtn.setVisibility(View.GONE);
            }

            public void onScrollDown() {
                floatBtn.setVisibility(View.VISIBLE);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // setAdapterWithProgress shows the progress view until the adapter gets data. Assigning
        // the field inside the call keeps it pointing at the adapter now on screen, which the
        // click, error and load callbacks read.
        recyclerView.setAdapterWithProgress(adapter = new NewsAdapter2(getActivity()));
        // Lists for ex_class "3" have no banner header, so their first position is the first data
        // row.
        if (!types.equals("3")) {
            adapter.addHeader(new RecyclerArrayAdapter.ItemView() {
                @Override
                public View onCreateView(final ViewGroup parent) {
                    View viewroot = getActivity().getLayoutInflater().inflate(R.layout.honme_banner, null);
                    header = (BannerLayout) viewroot.findViewById(R.id.banner);
                    urls.clear();
                    // Each pass adds one image and sets the loader, the URL list and the click
                    // listener again, so the end state is one loader, all URLs and one listener.
                    // For example, three entries leave urls holding three images after the third
                    // pass.
                    for (int i = 0; i < newsList.size(); i++) {
                        urls.add(newsList.get(i).getImg());
                        url = newsList.get(i).getUrl();
                        title = newsList.get(i).getTitle();
                        header.setImageLoader(new GlideImageLoader());
                        header.setViewUrls(urls);
                        header.setOnBannerItemClickListener(new BannerLayout.OnBannerItemClickListener() {
                            @Override
                            public void onItemClick(int position) {
                                startActivity(new Intent(mContext, WebActivity.class)
                                        .putExtra("url", newsList.get(position).getUrl())
                                        .putExtra("title", newsList.get(position).getTitle()));
                            }
                        });
                    }
                    return viewroot;
                }

                @Override
                public void onBindView(View headerView) {

                }
            });
        }
        // The more footer calls onLoadMore when it scrolls into view, and the nomore footer
        // appears after stopMore.
        adapter.setMore(R.layout.view_more, this);
        adapter.setNoMore(R.layout.view_nomore);
        // A long press on any row opens the search screen, whatever the row type.
        adapter.setOnItemLongClickListener(new RecyclerArrayAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(int position) {
                Intent intent = new Intent(mContext, SearchActivity.class);
                startActivity(intent);
                return true;
            }
        });
        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Each cast assumes the view type equals the type code that getdata used to pick
                // the model class: 1 for OneImageModel, 2 for ThreeImageModel, 4 for AdModel and 5
                // for AdModel_Three. Type 3 video rows and unknown types match no case, so a click
                // on them does nothing.
                switch (adapter.getViewType(position)) {
                    case 1:
                        OneImageModel data = (OneImageModel) adapter.getAllData().get(position);
                        String url = data.getExposure_url();
                        String news_id = data.getId();
                        // A row whose exposure URL fails the TextUtils.isNull check opens nothing.
                        if (!TextUtils.isNull(url)) {
                            // Sends the review and praise counts, the praise flag and the display
                            // fields as extras. The type 1 path also sends desc, title, time and
                            // img.
                            startActivity(new Intent(getActivity(), DetailsActivity.class)
                                    .putExtra("url", url)
                                    .putExtra("id", news_id)
                                    .putExtra("ping", data.getReview_num())
                                    .putExtra("zan", data.getPraise_num())
                                    .putExtra("is_praise", data.getIs_praise())
                                    .putExtra("desc", data.getDesc())
                                    .putExtra("title", data.getTitle())
                                    .putExtra("time", data.getPostdate())
                                    .putExtra("img", data.getImg())
                            );
                        }
                        break;
                    case 2:
                        // Three-image rows send fewer extras than single-image rows: no desc,
                        // title or time.
                        ThreeImageModel data2 = (ThreeImageModel) adapter.getAllData().get(position);
                        String url2 = data2.getExposure_url();
                        String news_id2 = data2.getId();
                        if (!TextUtils.isNull(url2)) {
                            startActivity(new Intent(getActivity(), DetailsActivity.class)
                                    .putExtra("url", url2)
                                    .putExtra("id", news_id2)
                                    .putExtra("ping", data2.getReview_num())
                                    .putExtra("zan", data2.getPraise_num())
                                    .putExtra("is_praise", data2.getIs_praise())
                                    .putExtra("img", data2.getImg())
                            );
                        }
                        break;
                    case 4:
                        // Ad rows open their exposure URL in the web screen without checking the
                        // URL first.
                        AdModel data3 = (AdModel) adapter.getAllData().get(position);
                        String ad_url = data3.getExposure_url();
                        String ad_title = data3.getTitle();
                        startActivity(new Intent(getContext(), WebActivity.class)
                                .putExtra("url", ad_url)
                                .putExtra("title", ad_title));
                        break;
                    case 5:
                        AdModel_Three data4 = (AdModel_Three) adapter.getAllData().get(position);
                        String ad_url2 = data4.getExposure_url();
                        String ad_title2 = data4.getTitle();
                        startActivity(new Intent(getContext(), WebActivity.class)
                                .putExtra("url", ad_url2)
                                .putExtra("title", ad_title2));
                        break;
                }
            }
        });
        // When the error footer appears and again when it is tapped, resumeMore puts the footer
        // back into its load-more state, so reaching it asks for the page again.
        adapter.setError(R.layout.view_error, new RecyclerArrayAdapter.OnErrorListener() {
            @Override
            public void onErrorShow() {
                adapter.resumeMore();
            }

            @Override
            public void onErrorClick() {
                adapter.resumeMore();
            }
        });
        // A pull-down calls onRefresh on this fragment.
        recyclerView.setRefreshListener(this);//下拉刷新
        // Loads page 1 right away for the new adapter. Together with the banner callback, this
        // runs once for every setRecycle call.
        onRefresh();
    }

    @Override
    public void onLoadMore() {
        if (hasNetWork == false) {
            adapter.pauseMore();
        } else {
            getdata("" + page);
        }
    }

    @Override
    public void onRefresh() {
        page = 1;
        if (hasNetWork == false) {
            adapter.pauseMore();
        } else {
            getdata("" + page);
        }
    }

    /**
     * num is the page as a decimal string. After a non-empty reply it is parsed back with
     * Integer.parseInt, so it must be numeric.
     */
    public void getdata(final String num) {
        // The request sends page_num, ex_class and user_id. The cache key "mnewslist" is extended
        // with the ex_class and page, so each list page has its own entry. With REQUEST_FAILED_READ_CACHE, the cache is read
        // only when the network request fails, and what comes back is whatever was last stored
        // under that key.
        OkGo.<CommResponse>post(mContext.getResources().getString(R.string.url) + "Api/ExposureApi/getExposureListApi")
                .params("page_num", num)
                .cacheKey("mnewslist_" + types + "_" + num)
                .params("ex_class", "" + types)
                .params("user_id", id)
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .execute(new AbsCallback<CommResponse>() {
                    @Override
                    public CommResponse convertSuccess(Response response) throws Exception {

                        String resResult = response.body().string();
                        CommResponse com = new CommResponse();
                        try {
                            JSONObject json = new JSONObject(resResult);
                            if (json.opt("data") == null || json.opt("data").equals("")) {
                                return com;
                            }
                            // Gson parses the full text a second time, this time into the typed
                            // response.
                            com = gson.fromJson(resResult, CommResponse.class);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        return com;
                    }

                    @Override
                    public void onSuccess(CommResponse commResponse, Call call, Response response) {
                        // Only a non-null, non-empty data list is shown; any other reply stops
                        // load-more.
                        if (commResponse.getData() != null && commResponse.getData().size() != 0
                                && !"".equals(commResponse.getData())) {
                            // Only a page-1 reply clears the adapter, so a refresh replaces the
                            // rows while later pages append to them.
                            if ("1".equals(num)) {
                                adapter.clear();
                            }
                            List allList = new ArrayList<>();
                            allList.clear();
                            List<CommResponse.DataBean> newsList = commResponse.getData();
                            if (!"".equals(commResponse.getData())) {
                                for (int i = 0; i < newsList.size(); i++) {
                                    if (newsList.get(i) != null) {
                                        // Each item becomes a model chosen by its type code, and
                                        // null items or codes outside 1 to 5 are dropped. For
                                        // example, types 1, 3, null and 7 give an OneImageModel
                                        // and a VideoModel, so two rows are added.
                                        switch (newsList.get(i).getType()) {
                                            case 1:
                                                if (!newsList.isEmpty()) {
                                                    allList.add(new OneImageModel(newsList.get(i).getId(),
                                                            newsList.get(i).getTitle(),
                                                            newsList.get(i).getDesc(),
                                                            newsList.get(i).getImg(),
                                                            newsList.get(i).getType(),
                                                            newsList.get(i).getVideo(),
                                                            newsList.get(i).getPostdate(),
                                                            newsList.get(i).getApplies(),
                                                            newsList.get(i).getExposure_url(),
                                                            newsList.get(i).getReview_num(),
                                                            newsList.get(i).getPraise_num(),
                                                            newsList.get(i).getIs_praise()));
                                                }
                                                break;
                                            case 2:
                                                if (!newsList.isEmpty()) {
                                                    allList.add(new ThreeImageModel(newsList.get(i).getId(),
                                                            newsList.get(i).getTitle(),
                                                            newsList.get(i).getDesc(),
                                                            newsList.get(i).getImg(),
                                                            newsList.get(i).getType(),
                                                            newsList.get(i).getVideo(),
                                                            newsList.get(i).getPostdate(),
                                                            newsList.get(i).getApplies(),
                                                            newsList.get(i).getExposure_url(),
                                                            newsList.get(i).getReview_num(),
                                                            newsList.get(i).getPraise_num(),
                                                            newsList.get(i).getIs_praise()));
                                                }
                                                break;
                                            case 3:
                                                if (!newsList.isEmpty()) {
                                                    allList.add(new VideoModel(newsList.get(i).getId(),
                                                            newsList.get(i).getTitle(),
                                                            newsList.get(i).getDesc(),
                                                            newsList.get(i).getImg(),
                                                            newsList.get(i).getType(),
                                                            newsList.get(i).getVideo(),
                                                            newsList.get(i).getPostdate(),
                                                            newsList.get(i).getApplies(),
                                                            newsList.get(i).getExposure_url(),
                                                            newsList.get(i).getReview_num(),
                                                            newsList.get(i).getPraise_num(),
                                                            newsList.get(i).getIs_praise()));
                                                }
                                                break;
                                            case 4:
                                                if (!newsList.isEmpty()) {
                                                    // Ad types 4 and 5 also carry the business field,
                                                    // which the other three models do not take.
                                                    allList.add(new AdModel(newsList.get(i).getId(),
                                                            newsList.get(i).getTitle(),
                                                            newsList.get(i).getDesc(),
                                                            newsList.get(i).getImg(),
                                                            newsList.get(i).getType(),
                                                            newsList.get(i).getVideo(),
                                                            newsList.get(i).getPostdate(),
                                                            newsList.get(i).getApplies(),
                                                            newsList.get(i).getExposure_url(),
                                                            newsList.get(i).getReview_num(),
                                                            newsList.get(i).getPraise_num(),
                                                            newsList.get(i).getIs_praise(),
                                                            newsList.get(i).getBusiness()));
                                                }
                                                break;
                                            case 5:
                                                if (!newsList.isEmpty()) {
                                                    allList.add(new AdModel_Three(newsList.get(i).getId(),
                                                            newsList.get(i).getTitle(),
                                                            newsList.get(i).getDesc(),
                                                            newsList.get(i).getImg(),
                                                            newsList.get(i).getType(),
                                                            newsList.get(i).getVideo(),
                                                            newsList.get(i).getPostdate(),
                                                            newsList.get(i).getApplies(),
                                                            newsList.get(i).getExposure_url(),
                                                            newsList.get(i).getReview_num(),
                                                            newsList.get(i).getPraise_num(),
                                                            newsList.get(i).getIs_praise(),
                                                            newsList.get(i).getBusiness()));
                                                }
                                                break;
                                        }
                                    }
                                }

                                // addAll appends after the rows already loaded; for page 1 the
                                // adapter was cleared above.
                                if (newsList != null && newsList.size() != 0) {
                                    adapter.addAll(allList);
                                    // Redraws every row, including the ones already shown.
                                    adapter.notifyDataSetChanged();
                                }
                            }
                            // page moves to the one after the page loaded, and only after a reply
                            // with a non-empty data list. For example, page 1 loads and page becomes
                            // 2 (also when two page-1 replies come back), and the next load-more
                            // asks for page_num "2". An empty reply takes the else branch, which
                            // stops load-more and leaves page unchanged.
                            page = Integer.parseInt(num) + 1;
                        } else {
                            // stopMore switches the footer to the nomore view, which ends
                            // load-more until the next refresh.
                            adapter.stopMore();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        adapter.stopMore();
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

                    @Override
                    public void onCacheSuccess(CommResponse commResponse, Call call) {
                        Toast.makeText(mContext, "获取缓存成功", Toast.LENGTH_SHORT).show();
                        // An absent or empty cached list stops load-more, the same as an empty
                        // network reply.
                        if (commResponse.getData() != null && commResponse.getData().size() != 0) {
                            if ("1".equals(num)) {
                                adapter.clear();
                            }
                            List allList = new ArrayList<>();
                            allList.clear();
                            List<CommResponse.DataBean> newsList = commResponse.getData();
                            if (newsList.size() != 0) {
                                for (int i = 0; i < newsList.size(); i++) {
                                    if (newsList.get(i) != null) {
                                        switch (newsList.get(i).getType()) {
                                            case 1:
                                                if (!newsList.isEmpty()) {
                                                    allList.add(new OneImageModel(newsList.get(i).getId(),
                                                            newsList.get(i).getTitle(),
                                                            newsList.get(i).getDesc(),
                                                            newsList.get(i).getImg(),
                                                            newsList.get(i).getType(),
                                                            newsList.get(i).getVideo(),
                                                            newsList.get(i).getPostdate(),
                                                            newsList.get(i).getApplies(),
                                                            newsList.get(i).getExposure_url(),
                                                            newsList.get(i).getReview_num(),
                                                            newsList.get(i).getPraise_num(),
                                                            newsList.get(i).getIs_praise()));
                                                }
                                                break;
                                            case 2:
                                                if (!newsList.isEmpty()) {
                                                    allList.add(new ThreeImageModel(newsList.get(i).getId(),
                                                            newsList.get(i).getTitle(),
                                                            newsList.get(i).getDesc(),
                                                            newsList.get(i).getImg(),
                                                            newsList.get(i).getType(),
                                                            newsList.get(i).getVideo(),
                                                            newsList.get(i).getPostdate(),
                                                            newsList.get(i).getApplies(),
                                                            newsList.get(i).getExposure_url(),
                                                            newsList.get(i).getReview_num(),
                                                            newsList.get(i).getPraise_num(),
                                                            newsList.get(i).getIs_praise()));
                                                }
                                                break;
                                            case 3:
                                                if (!newsList.isEmpty()) {
                                                    allList.add(new VideoModel(newsList.get(i).getId(),
                                                            newsList.get(i).getTitle(),
                                                            newsList.get(i).getDesc(),
                                                            newsList.get(i).getImg(),
                                                            newsList.get(i).getType(),
                                                            newsList.get(i).getVideo(),
                                                            newsList.get(i).getPostdate(),
                                                            newsList.get(i).getApplies(),
                                                            newsList.get(i).getExposure_url(),
                                                            newsList.get(i).getReview_num(),
                                                            newsList.get(i).getPraise_num(),
                                                            newsList.get(i).getIs_praise()));
                                                }
                                                break;
                                            case 4:
                                                if (!newsList.isEmpty()) {
                                                    allList.add(new AdModel(newsList.get(i).getId(),
                                                            newsList.get(i).getTitle(),
                                                            newsList.get(i).getDesc(),
                                                            newsList.get(i).getImg(),
                                                            newsList.get(i).getType(),
                                                            newsList.get(i).getVideo(),
                                                            newsList.get(i).getPostdate(),
                                                            newsList.get(i).getApplies(),
                                                            newsList.get(i).getExposure_url(),
                                                            newsList.get(i).getReview_num(),
                                                            newsList.get(i).getPraise_num(),
                                                            newsList.get(i).getIs_praise(),
                                                            newsList.get(i).getBusiness()));
                                                }
                                                break;
                                            case 5:
                                                if (!newsList.isEmpty()) {
                                                    allList.add(new AdModel_Three(newsList.get(i).getId(),
                                                            newsList.get(i).getTitle(),
                                                            newsList.get(i).getDesc(),
                                                            newsList.get(i).getImg(),
                                                            newsList.get(i).getType(),
                                                            newsList.get(i).getVideo(),
                                                            newsList.get(i).getPostdate(),
                                                            newsList.get(i).getApplies(),
                                                            newsList.get(i).getExposure_url(),
                                                            newsList.get(i).getReview_num(),
                                                            newsList.get(i).getPraise_num(),
                                                            newsList.get(i).getIs_praise(),
                                                            newsList.get(i).getBusiness()));
                                                }
                                                break;
                                        }
                                    }
                                }

                                if (newsList != null && newsList.size() != 0) {
                                    // Unlike onSuccess, this path does not call
                                    // notifyDataSetChanged after addAll.
                                    adapter.addAll(allList);
                                }
                            }
                            // A page served from cache advances page the same way, so the next
                            // load-more asks for the page after it.
                            page = Integer.parseInt(num) + 1;
                        } else {
                            adapter.stopMore();
                        }
                    }
                });
    }

    @Override
    public void onPause() {
        super.onPause();
        GSYVideoManager.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        GSYVideoManager.onPause();
        GSYVideoPlayer.releaseAllVideos();
    }

    @Override
    public void onResume() {
        super.onResume();
        GSYVideoManager.onResume();
        GSYVideoManager.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        GSYVideoPlayer.releaseAllVideos();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
