/*
 * Shows one category of a paged news list in a pull-to-refresh EasyRecyclerView, with an image
 * banner header above the list for every category except "3". The category comes from the
 * "ex_class" argument set by newInstance, and the user id comes from shared preferences.
 * onCreateView asks for the banner through OkGo and builds the list through setRecycle, which
 * makes a new NewsAdapter with its header and then calls onRefresh to load page 1. After that, the
 * adapter's load-more footer calls onLoadMore, which asks for the page held in the page field.
 * Each response, from the network or from OkGo's cache, is turned into item models by type code
 * and appended, and taps open detail, web or search screens.
 */
package com.example.administrator.lianpi.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.example.administrator.lianpi.R;
import com.example.administrator.lianpi.activity.DetailsActivity;
import com.example.administrator.lianpi.activity.SearchActivity;
import com.example.administrator.lianpi.activity.WebActivity;
import com.example.administrator.lianpi.adapter.NewsAdapter;
import com.example.administrator.lianpi.base.MyAppliction;
import com.example.administrator.lianpi.bean.AdModel;
import com.example.administrator.lianpi.bean.AdModel_Three;
import com.example.administrator.lianpi.bean.Banner;
import com.example.administrator.lianpi.bean.CommResponse;
import com.example.administrator.lianpi.bean.News;
import com.example.administrator.lianpi.bean.OneImageModel;
import com.example.administrator.lianpi.bean.ThreeImageModel;
import com.example.administrator.lianpi.bean.VideoModel;
import com.example.administrator.lianpi.utils.GsonUtil;
import com.example.administrator.lianpi.utils.TextUtils;
import com.example.administrator.lianpi.zidingyi.GlideImageLoader;
import com.google.gson.Gson;
import com.velbetec.core.http.AsyncHttpClient;
import com.velbetec.core.http.AsyncHttpResponseHandler;
import com.velbetec.core.http.RequestParams;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.request.BaseRequest;
import com.lzy.okgo.request.PostRequest;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.GSYVideoPlayer;
import com.yyydjk.library.BannerLayout;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as both the recycler view's refresh listener and the adapter's load-more listener, so
 * pulling down and reaching the footer both end in getdata, and they share the page counter.
 */
public class BlankFragment extends Fragment implements
        SwipeRefreshLayout.OnRefreshListener
        , RecyclerArrayAdapter.OnLoadMoreListener {
    /**
     * Next page number to request. It starts at 1, is reset to 1 by onRefresh and is set to the
     * page after each page that returned data.
     */
    private int page = 1;
    private Handler handler = new Handler();
    /**
     * Gates both onRefresh and onLoadMore: while it is false they pause the footer instead of
     * sending a request. It starts out true.
     */
    private boolean hasNetWork = true;
    /**
     * The hosting activity, captured in onCreateView. The toasts, preference reads, resource
     * lookups and HTTP clients all use it, so none of them can run before onCreateView.
     */
    private Context mContext;
    /**
     * Banner entries, refilled by the banner callbacks and read by the header builder and the
     * banner click handler. The list-loading methods declare local lists with the same name, so
     * they never touch this field.
     */
    List<Banner.DataBean> newsList = new ArrayList<>();
    /**
     * Last banner response parsed by getBanner2.
     */
    Banner images;
    /**
     * Last list response parsed by getdata2.
     */
    News news;
    /**
     * Replaced by a new NewsAdapter on every setRecycle call. The click, error and response
     * handlers read this field rather than a captured value, so they always act on the adapter
     * that is current when they run.
     */
    private NewsAdapter adapter;
    private EasyRecyclerView recyclerView;
    /**
     * Banner view inside the header most recently created by the adapter.
     */
    private BannerLayout header;
    /**
     * Image URLs handed to the banner. The reference never changes, but the contents are cleared
     * and refilled each time the header view is created.
     */
    final List<String> urls = new ArrayList<>();
    /**
     * User id from the "WeiXin_Userinfo" preferences, defaulting to "0"; used only when the
     * "userinfo" id is "0".
     */
    private String wx_id;
    /**
     * User id sent as "user_id" with every list request. It comes from "userinfo" under "ID" and
     * falls back to wx_id.
     */
    private String id;
    private SharedPreferences sp;
    private SharedPreferences sp2;
    /**
     * Set from each banner entry while the header is built, so both end up holding the last
     * entry's URL and title. Banner clicks read the tapped entry from newsList instead.
     */
    private String url;
    private String title;
    /**
     * Spinner created and shown by inithub; getdata2 and its failure path dismiss it.
     */
    private KProgressHUD hud;
    /**
     * List category, sent as "ex_class" and built into getdata's cache key; "3" suppresses the
     * banner header. It defaults to "1" when there are no arguments.
     */
    private String types = "1";
    /**
     * Shared by the OkGo convertSuccess callbacks to turn response bodies into Banner or
     * CommResponse objects.
     */
    private Gson gson=new Gson();

    /**
     * Puts the category into the fragment's arguments under "ex_class" rather than a field,
     * because Android keeps arguments when it recreates a fragment, and onCreateView reads them
     * back into types.
     */
    public static BlankFragment newInstance(String ex) {
        BlankFragment fragment = new BlankFragment();
        Bundle args = new Bundle();
        args.putString("ex_class", ex);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Creates and shows a spinning, cancellable progress overlay that dims the screen by half, and
     * keeps it in hud. Each call replaces the reference held in hud.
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
     * Builds the view and starts both loads. recyclerView is looked up before the banner request
     * so that the banner's asynchronous callbacks can call setRecycle. setRecycle is then called
     * at once, so the list starts loading without waiting for the banner.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mContext = getActivity();
        if (getArguments() != null) {
            // Appending "" turns a missing "ex_class" into the text "null" rather than a null
            // reference, so later equals calls on types cannot throw.
            types = getArguments().getString("ex_class") + "";
        }
        View view = inflater.inflate(R.layout.fragment_blank, null);
        recyclerView = (EasyRecyclerView) view.findViewById(R.id.recycler);
        sp = mContext.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        id = sp.getString("ID", "0");
        sp2 = mContext.getSharedPreferences("WeiXin_Userinfo", Context.MODE_PRIVATE);
        wx_id = sp2.getString("WX_USER_ID", "0");
        // A user with no "userinfo" id ("0") is identified by the WeChat id instead. If both are
        // missing, "0" is sent as user_id.
        if ("0".equals(id)) {
            id = wx_id;
        }
        // Called for its side effect of requesting the banner; its boolean result is not used
        // here.
        isNetworkConnected(mContext);
        setRecycle();
        return view;
    }

    //判断网络
    public boolean isNetworkConnected(Context context) {
        if (context != null) {
            // Requests the banner whenever there is any active network, before checking
            // isAvailable. With no active network it only shows a toast, skips the banner and
            // returns false.
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                getBanner();
                return mNetworkInfo.isAvailable();
            } else {
                Toast.makeText(mContext, "网络未链接", Toast.LENGTH_LONG).show();
            }
        }
        return false;
    }

    /**
     * Loads the banner through the application's AsyncHttpClient, showing the spinner first. On
     * success it replaces newsList with the parsed entries and rebuilds the list.
     */
    private void getBanner2() {
        inithub();
        String url = mContext.getResources().getString(R.string.url) + "/Api/AppApi/getBannerApi?cid=1";
        RequestParams rp = new RequestParams();
        com.velbetec.core.http.AsyncHttpClient client = MyAppliction.getAsyncHttpClient(mContext);
        client.post(url, rp, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String content) {
                super.onSuccess(statusCode, headers, content);
                // Clearing first makes each response replace the banner entries instead of adding
                // to them.
                newsList.clear();
                images = GsonUtil.GsonToBean(content, Banner.class);
                newsList.addAll(images.getData());
                // The header reads newsList only when its view is created, so the adapter must be
                // rebuilt for new entries to appear.
                setRecycle();
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                Toast.makeText(mContext, "当前网络不佳，感谢您的耐心等待", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Loads the banner through OkGo with a single cache key, "bannerlist", shared by all
     * categories. In REQUEST_FAILED_READ_CACHE mode OkGo tries the network first and, if that
     * fails, delivers the stored copy through onCacheSuccess.
     */
    private void getBanner() {
        String urlll = mContext.getResources().getString(R.string.url) + "/Api/AppApi/getBannerApi?cid=1";
        OkGo.post(urlll).cacheKey("bannerlist").cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .execute(new AbsCallback<Banner>() {

                    @Override
                    public Banner convertSuccess(Response response) throws Exception {
                        // Runs before onSuccess and reads the body once, parsing it straight into
                        // a Banner.
                        return gson.fromJson(response.body().string(),Banner.class);
                    }

                    @Override
                    public void onSuccess(Banner banner, Call call, Response response) {
                    // Replaces the banner entries, then rebuilds the adapter so the header picks
                    // them up. Because setRecycle ends in onRefresh, each banner delivery also
                    // reloads page 1 of the list.
                    newsList.clear();
                    newsList.addAll(banner.getData());
                    setRecycle();
                    }

                    @Override
                    public void onCacheError(Call call, Exception e) {
                        Toast.makeText(mContext,"e.getStackTrace()",Toast.LENGTH_SHORT).show();
                        Log.d("BlankFragment",e.getStackTrace()+"读取缓存错误");
                    }

                    @Override
                    public void onCacheSuccess(Banner banner, Call call) {
                        newsList.clear();
                        newsList.addAll(banner.getData());
                        setRecycle();
                    }
                });
    }

    /**
     * Rebuilds the whole list: a new layout manager, a new adapter with its header, footers and
     * click handlers, then a page-1 load through onRefresh. onCreateView and every banner callback
     * call it, so each call discards the items shown before and fetches them again.
     */
    private void setRecycle() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // setAdapterWithProgress shows the recycler's progress view until the adapter receives
        // data.
        recyclerView.setAdapterWithProgress(adapter = new NewsAdapter(getActivity()));
        // Category "3" gets no banner header, so its adapter positions start at the first news
        // item.
        if (!types.equals("3")) {
            adapter.addHeader(new RecyclerArrayAdapter.ItemView() {

                @Override
                public View onCreateView(ViewGroup parent) {
                    // Runs when the adapter creates the header, so the banner shows whatever
                    // newsList holds at that moment.
                    View view = getActivity().getLayoutInflater().inflate(R.layout.honme_banner, null);
                    header = (BannerLayout) view.findViewById(R.id.banner);
                    // Clearing keeps rebuilt headers from stacking the URLs of earlier builds.
                    urls.clear();
                    // The loader, URL list and click listener are set again on every pass, so the
                    // last pass decides what the banner holds. For example, with three entries,
                    // urls holds three image URLs and url and title hold the third entry's values.
                    // With no entries the loop never runs and the banner gets no loader or URLs.
                    for (int i = 0; i < newsList.size(); i++) {
                        urls.add(newsList.get(i).getImg());
                        url = newsList.get(i).getUrl();
                        title = newsList.get(i).getTitle();
                        header.setImageLoader(new GlideImageLoader());
                        header.setViewUrls(urls);
                        header.setOnBannerItemClickListener(new BannerLayout.OnBannerItemClickListener() {
                            @Override
                            public void onItemClick(int position) {
                                // The position indexes newsList, so tapping banner image 1 opens
                                // WebActivity with the second entry's URL and title.
                                startActivity(new Intent(mContext, WebActivity.class).putExtra("url", newsList.get(position).getUrl()).putExtra("title", newsList.get(position).getTitle()));
                            }
                        });
                    }
                    return view;
                }

                @Override
                public void onBindView(View headerView) {

                }
            });
        }
        // Shows view_more at the bottom and calls this fragment's onLoadMore to fetch the next
        // page.
        adapter.setMore(R.layout.view_more, this);
        // Shown once stopMore is called, when a page comes back without data or the request fails.
        adapter.setNoMore(R.layout.view_nomore);
        // A long press on any item opens the search screen, whatever the item type, and consumes
        // the event.
        adapter.setOnItemLongClickListener(new RecyclerArrayAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(int position) {
                startActivity(new Intent(mContext, SearchActivity.class));
                return true;
            }
        });
        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                String url;
                String news_id;
                // The cases assume the adapter's view type for a position matches the item's model
                // class. Type 1 is read as OneImageModel, type 2 as ThreeImageModel, type 4 as
                // AdModel and type 5 as AdModel_Three. Type 3 has no case, so tapping a video item does nothing here.
                switch (adapter.getViewType(position)) {
                    // Single-image items carry the fullest set of extras to DetailsActivity,
                    // including description, title, post date and image.
                    case 1:
                        OneImageModel iv1 = (OneImageModel) adapter.getAllData().get(position);
                        url = iv1.getExposure_url();
                        news_id = iv1.getId();
                        // The details screen opens only when TextUtils.isNull reports the exposure
                        // URL as present; otherwise the tap is ignored.
                        if (!TextUtils.isNull(url)) {
                            startActivity(new Intent(getActivity(), DetailsActivity.class).putExtra
                                    ("url", url).putExtra("id", news_id).putExtra("ping", iv1.getReview_num())
                                    .putExtra("zan", iv1.getPraise_num()).putExtra("is_praise", iv1.getIs_praise())
                                    .putExtra("desc", iv1.getDesc()).putExtra("title", iv1.getTitle()).putExtra("time", iv1.getPostdate()).putExtra("img", iv1.getImg()));
                        }
                        break;
                    // Three-image items pass the URL, id, counts, praise flag and image, but no
                    // title, description or date.
                    case 2:
                        ThreeImageModel iv = (ThreeImageModel) adapter.getAllData().get(position);
                        url = iv.getExposure_url();
                        news_id = iv.getId();
                        if (!TextUtils.isNull(url)) {
                            startActivity(new Intent(getActivity(), DetailsActivity.class).putExtra("url", url).putExtra("id", news_id)
                                    .putExtra("ping", iv.getReview_num()).putExtra("zan", iv.getPraise_num()).putExtra("is_praise", iv.getIs_praise())
                                    .putExtra("img", iv.getImg()));
                        }
                        break;
                    // Ad items open in WebActivity with their URL and title, with no check on the
                    // URL.
                    case 4:
                        AdModel ad_first = (AdModel) adapter.getAllData().get(position);
                        String ad_url = ad_first.getExposure_url();
                        String ad_title = ad_first.getTitle();
                        startActivity(new Intent(getContext(), WebActivity.class)
                                .putExtra("url", ad_url)
                                .putExtra("title", ad_title)
                        );
                        break;
                    case 5:
                        AdModel_Three ad_three = (AdModel_Three) adapter.getAllData().get(position);
                        String ad_url2 = ad_three.getExposure_url();
                        String ad_title2 = ad_three.getTitle();
                        startActivity(new Intent(getContext(), WebActivity.class)
                                .putExtra("url", ad_url2)
                                .putExtra("title", ad_title2)
                        );
                        break;
                }
            }
        });
        // Both when the error footer appears and when it is tapped, resumeMore asks the adapter to
        // load more again.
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
        // Pull-to-refresh calls onRefresh on this fragment, which starts again at page 1.
        recyclerView.setRefreshListener(this);
        // Loads page 1 into the adapter that was just built.
        onRefresh();
    }

    /**
     * The footer asks for the page after the last one loaded. For example, after page 1 succeeds,
     * page is 2, so this requests "2", and a successful reply moves page to 3. If page 3 then
     * returns no data, stopMore is called and page stays 3.
     */
    @Override
    public void onLoadMore() {
        if (!hasNetWork) {
            adapter.pauseMore();
        }else {
            getdata(page + "");
        }
    }

    /**
     * Resetting page before the request makes getdata receive "1", which is the value that clears
     * the adapter before the new items are added.
     */
    @Override
    public void onRefresh() {
        page = 1;
        if (!hasNetWork) {
            adapter.pauseMore();
        }else {
            getdata(page + "");
        }
    }

    /**
     * Loads one page of the list through AsyncHttpClient, posting the page number, category and
     * user id. An empty "data" field stops the footer. Otherwise each item is turned into a model
     * by type code and appended.
     */
    private void getdata2(String num) {
        RequestParams rp = new RequestParams();
        rp.put("page_num", num);
        // Reads the category again from the arguments, with the same "null" text for a missing
        // key.
        if (getArguments() != null) {
            types = getArguments().getString("ex_class") + "";
        }
        rp.put("ex_class", types + "");
        rp.put("user_id", id);
        String murl = mContext.getResources().getString(R.string.url) + "Api/ExposureApi/getExposureListApi";
        com.velbetec.core.http.AsyncHttpClient hc = MyAppliction.getAsyncHttpClient(mContext);
        hc.post(murl, rp, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String content) {
                super.onSuccess(statusCode, headers, content);
                boolean isdataempty = false;
                // A null or empty body does nothing: no items, no page change and no footer
                // change.
                if (!"".equals(content) && content != null) {
                    try {
                        JSONObject json = new JSONObject(content);
                        // A missing "data" key or an empty-string value counts as no data. If the
                        // body is not JSON, the exception is printed and the body still goes to
                        // Gson.
                        if (json.opt("data") == null || json.opt("data").equals("")) {
                            isdataempty = true;
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (!isdataempty) {
                        news = GsonUtil.GsonToBean(content, News.class);
                        List allList = new ArrayList<>();
                        // This local list shadows the banner field of the same name, so banner
                        // entries are untouched.
                        List<News.DataBean> newsList = news.getData();
                        if (newsList.size() != 0) {
                            for (int i = 0; i < newsList.size(); i++) {
                                if (newsList.get(i) != null) {
                                    // Type codes 1 to 5 map to one-image, three-image, video, ad
                                    // and three-image ad models. Null entries and any other code
                                    // add nothing.
                                    switch (newsList.get(i).getType()) {
                                        case 1:
                                            if (!(news.getData().equals("")) && newsList != null && newsList.size() != 0) {
                                                allList.add(new OneImageModel(newsList.get(i).getId(), newsList.get(i).getTitle(), newsList.get(i).getDesc(), newsList.get(i).getImg(), newsList.get(i).getType(), newsList.get(i).getVideo(),
                                                        newsList.get(i).getPostdate(), newsList.get(i).getApplies(), newsList.get(i).getExposure_url(), newsList.get(i).getReview_num(), newsList.get(i).getPraise_num(), newsList.get(i).getIs_praise()));
                                            }
                                            break;
                                        case 2:
                                            if (!(news.getData().equals("")) && newsList != null && newsList.size() != 0) {
                                                allList.add(new ThreeImageModel(newsList.get(i).getId(), newsList.get(i).getTitle(), newsList.get(i).getDesc(), newsList.get(i).getImg(), newsList.get(i).getType(), newsList.get(i).getVideo(),
                                                        newsList.get(i).getPostdate(), newsList.get(i).getApplies(), newsList.get(i).getExposure_url(), newsList.get(i).getReview_num(), newsList.get(i).getPraise_num(), newsList.get(i).getIs_praise()));
                                            }
                                            break;
                                        case 3:
                                            if (!(news.getData().equals("")) && newsList != null && newsList.size() != 0) {
                                                allList.add(new VideoModel(newsList.get(i).getId(), newsList.get(i).getTitle(), newsList.get(i).getDesc(), newsList.get(i).getImg(), newsList.get(i).getType(),
                                                        newsList.get(i).getVideo(), newsList.get(i).getPostdate(), newsList.get(i).getApplies(), newsList.get(i).getExposure_url(), newsList.get(i).getReview_num(), newsList.get(i).getPraise_num(), newsList.get(i).getIs_praise()));
                                            }
                                            break;
                                        case 4:
                                            if (!(news.getData().equals("")) && newsList != null && newsList.size() != 0) {
                                                allList.add(new AdModel(newsList.get(i).getId(), newsList.get(i).getTitle(), newsList.get(i).getDesc(), newsList.get(i).getImg(), newsList.get(i).getType(),
                                                        newsList.get(i).getVideo(), newsList.get(i).getPostdate(), newsList.get(i).getApplies(), newsList.get(i).getExposure_url(), newsList.get(i).getReview_num(), newsList.get(i).getPraise_num(), newsList.get(i).getIs_praise(), newsList.get(i).getBusiness()));
                                            }
                                            break;
                                        case 5:
                                            if (!(news.getData().equals("")) && newsList != null && newsList.size() != 0) {
                                                allList.add(new AdModel_Three(newsList.get(i).getId(), newsList.get(i).getTitle(), newsList.get(i).getDesc(), newsList.get(i).getImg(), newsList.get(i).getType(),
                                                        newsList.get(i).getVideo(), newsList.get(i).getPostdate(), newsList.get(i).getApplies(), newsList.get(i).getExposure_url(), newsList.get(i).getReview_num(), newsList.get(i).getPraise_num(), newsList.get(i).getIs_praise(), newsList.get(i).getBusiness()));
                                            }
                                            break;
                                    }
                                }
                            }
                            if (newsList != null && newsList.size() != 0) {
                                // The spinner is dismissed only when the page had items.
                                hud.dismiss();
                                adapter.addAll(allList);
                            }
                        }
                        // Advances the page after any response with a "data" field, even an empty
                        // list.
                        page++;
                    } else {
                        // Shows the no-more footer so loading stops for this category.
                        adapter.stopMore();
                    }
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                Log.e("LoginActivity", "content>>>>>>>>>>>>>" + content);
                Toast.makeText(mContext, "您的网络不给力，请稍后重试", Toast.LENGTH_LONG).show();
                // A failed request shows a toast and dismisses the spinner; page is unchanged, so
                // the next attempt asks for the same page.
                hud.dismiss();
            }
        });
    }

    /**
     * Posts the same list request as getdata, but stores every page and category under the single
     * cache key "cooke". FIRST_CACHE_THEN_REQUEST makes OkGo deliver any cached copy first and
     * then request the network.
     */
    private void getdata3(String num) {
        if (getArguments() != null) {
            types = getArguments().getString("ex_class") + "";
        }
        String murl = mContext.getResources().getString(R.string.url) + "Api/ExposureApi/getExposureListApi";
        OkGo.post(murl)
                .params("ex_class", types + "")
                .params("user_id", id)
                .params("page_num", num)
                .cacheKey("cooke").cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST).execute(new AbsCallback<CommResponse>() {
            @Override
            public void onBefore(BaseRequest request) {
            }

            @Override
            public void onAfter(@Nullable CommResponse commResponse, @Nullable Exception e) {
            }

            @Override
            public CommResponse convertSuccess(Response response) throws Exception {
                return gson.fromJson(response.body().string(),CommResponse.class);
            }

            @Override
            public void onSuccess(CommResponse com, Call call, Response response) {
            }

            @Override
            public void onCacheError(Call call, Exception e) {

            }

            @Override
            public void onCacheSuccess(CommResponse com, Call call) {

            }
        });
    }

    /**
     * Main list loader. It posts the page number, category and user id through OkGo, turns each
     * returned item into a model by type code and appends the models to the adapter. A reply for
     * page "1" replaces what the adapter held.
     */
    public void getdata(String num) {
        String murl = mContext.getResources().getString(R.string.url) + "Api/ExposureApi/getExposureListApi";
        OkGo.post(murl)
                .params("page_num", num)
                .cacheKey("mnewslist_" + types + "_" + num)
                .params("ex_class", types + "")
                .params("user_id", id)
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE).
                execute(new AbsCallback<CommResponse>() {
                    @Override
                    public CommResponse convertSuccess(Response response) throws Exception {
                        // The body can be read only once, so it is kept as a string for both the
                        // JSONObject check and Gson.
                        String resResult = response.body().string();
                        CommResponse com = new CommResponse();
                        try {
                            JSONObject json = new JSONObject(resResult);
                            // an empty "data" field yields an empty response object
                            if (json.opt("data") != null && !(json.opt("data").equals(""))) {
                                com = gson.fromJson(resResult, CommResponse.class);
                            }
                        } catch (JSONException e) {
                            // A body that is not JSON is printed and returned as an empty
                            // CommResponse, which onSuccess treats as no data.
                            e.printStackTrace();
                        }
                        return com;
                    }

                    @Override
                    public void onSuccess(CommResponse commResponse, Call call, Response response) {
                        // Null or empty data goes to the else branch and stops the footer.
                        if (commResponse.getData() != null && commResponse.getData().size() != 0 &&
                                !"".equals(commResponse.getData())) {
                            // Page 1 comes from a refresh or from a rebuilt adapter, so old items
                            // are cleared before the new ones are added.
                            if ("1".equals(num)) {
                                adapter.clear();
                            }
                            List allList = new ArrayList<>();
                            // Local list shadowing the banner field; banner entries are not
                            // affected.
                            List<CommResponse.DataBean> newsList = commResponse.getData();
                            if (!"".equals(commResponse.getData())) {
                                for (int i = 0; i < newsList.size(); i++) {
                                    if (newsList.get(i) != null) {
                                        // Codes 1 to 5 map to one-image, three-image, video, ad
                                        // and three-image ad models, and any other code is
                                        // dropped. The click handler in setRecycle relies on the
                                        // same codes to cast items back.
                                        switch (newsList.get(i).getType()) {
                                            case 1:
                                                if (!(newsList.isEmpty())) {
                                                    allList.add(new OneImageModel(newsList.get(i).getId(), newsList.get(i).getTitle(), newsList.get(i).getDesc(), newsList.get(i).getImg(), newsList.get(i).getType(), newsList.get(i).getVideo(),
                                                            newsList.get(i).getPostdate(), newsList.get(i).getApplies(), newsList.get(i).getExposure_url(), newsList.get(i).getReview_num(), newsList.get(i).getPraise_num(), newsList.get(i).getIs_praise()));
                                                }
                                                break;
                                            case 2:
                                                if (!(newsList.isEmpty())) {
                                                    allList.add(new ThreeImageModel(newsList.get(i).getId(), newsList.get(i).getTitle(), newsList.get(i).getDesc(), newsList.get(i).getImg(), newsList.get(i).getType(), newsList.get(i).getVideo(),
                                                            newsList.get(i).getPostdate(), newsList.get(i).getApplies(), newsList.get(i).getExposure_url(), newsList.get(i).getReview_num(), newsList.get(i).getPraise_num(), newsList.get(i).getIs_praise()));
                                                }
                                                break;
                                            case 3:
                                                if (!(newsList.isEmpty())) {
                                                    allList.add(new VideoModel(newsList.get(i).getId(), newsList.get(i).getTitle(), newsList.get(i).getDesc(), newsList.get(i).getImg(), newsList.get(i).getType(),
                                                            newsList.get(i).getVideo(), newsList.get(i).getPostdate(), newsList.get(i).getApplies(), newsList.get(i).getExposure_url(), newsList.get(i).getReview_num(), newsList.get(i).getPraise_num(), newsList.get(i).getIs_praise()));
                                                }
                                                break;
                                            case 4:
                                                if (!(newsList.isEmpty())) {
                                                    allList.add(new AdModel(newsList.get(i).getId(), newsList.get(i).getTitle(), newsList.get(i).getDesc(), newsList.get(i).getImg(), newsList.get(i).getType(),
                                                            newsList.get(i).getVideo(), newsList.get(i).getPostdate(), newsList.get(i).getApplies(), newsList.get(i).getExposure_url(), newsList.get(i).getReview_num(), newsList.get(i).getPraise_num(), newsList.get(i).getIs_praise(), newsList.get(i).getBusiness()));
                                                }
                                                break;
                                            case 5:
                                                if (!(newsList.isEmpty())) {
                                                    allList.add(new AdModel_Three(newsList.get(i).getId(), newsList.get(i).getTitle(), newsList.get(i).getDesc(), newsList.get(i).getImg(), newsList.get(i).getType(),
                                                            newsList.get(i).getVideo(), newsList.get(i).getPostdate(), newsList.get(i).getApplies(), newsList.get(i).getExposure_url(), newsList.get(i).getReview_num(), newsList.get(i).getPraise_num(), newsList.get(i).getIs_praise(), newsList.get(i).getBusiness()));
                                                }
                                                break;
                                        }
                                    }
                                }
                                if (newsList != null && newsList.size() != 0) {
                                    adapter.addAll(allList);
                                }
                            }
                            // After a response with data, page is the one after the page loaded, so
                            // a second page-1 reply does not skip page 2. An empty response, an
                            // error or a stopped footer leaves it unchanged.
                            page = Integer.parseInt(num) + 1;

                        } else {
                            // Shows the no-more footer; page keeps pointing at the page that came
                            // back empty.
                            adapter.stopMore();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // Any network or HTTP error stops the footer. The error handler set in
                        // setRecycle can resume it later.
                        adapter.stopMore();
                    }

                    @Override
                    public void parseError(Call call, Exception e) {
                        // Keeps the library's parse-error handling and also logs the failure.
                        super.parseError(call, e);
                        Log.d("BlankFragment",e.getStackTrace()+"解析数据失败");
                    }

                    @Override
                    public void onCacheError(Call call, Exception e) {
                        // Only logs; the adapter and page are unchanged when the cached copy
                        // cannot be read.
                        Log.d("BlankFragment",e.getStackTrace()+"读取缓存错误");
                    }

                    @Override
                    public void onCacheSuccess(CommResponse commResponse, Call call) {
                        // Applies a cached page the same way onSuccess applies a fresh one,
                        // clearing for page "1" and advancing page. An empty cached page stops the
                        // footer.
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
                                                if (!(newsList.isEmpty())) {
                                                    allList.add(new OneImageModel(newsList.get(i).getId(), newsList.get(i).getTitle(), newsList.get(i).getDesc(), newsList.get(i).getImg(), newsList.get(i).getType(), newsList.get(i).getVideo(),
                                                            newsList.get(i).getPostdate(), newsList.get(i).getApplies(), newsList.get(i).getExposure_url(), newsList.get(i).getReview_num(), newsList.get(i).getPraise_num(), newsList.get(i).getIs_praise()));
                                                }
                                                break;
                                            case 2:
                                                if (!(newsList.isEmpty())) {
                                                    allList.add(new ThreeImageModel(newsList.get(i).getId(), newsList.get(i).getTitle(), newsList.get(i).getDesc(), newsList.get(i).getImg(), newsList.get(i).getType(), newsList.get(i).getVideo(),
                                                            newsList.get(i).getPostdate(), newsList.get(i).getApplies(), newsList.get(i).getExposure_url(), newsList.get(i).getReview_num(), newsList.get(i).getPraise_num(), newsList.get(i).getIs_praise()));
                                                }
                                                break;
                                            case 3:
                                                if (!(newsList.isEmpty())) {
                                                    allList.add(new VideoModel(newsList.get(i).getId(), newsList.get(i).getTitle(), newsList.get(i).getDesc(), newsList.get(i).getImg(), newsList.get(i).getType(), newsList.get(i).getVideo(),
                                                            newsList.get(i).getPostdate(), newsList.get(i).getApplies(), newsList.get(i).getExposure_url(), newsList.get(i).getReview_num(), newsList.get(i).getPraise_num(), newsList.get(i).getIs_praise()));
                                                }
                                                break;
                                            case 4:
                                                if (!(newsList.isEmpty())) {
                                                    allList.add(new AdModel(newsList.get(i).getId(), newsList.get(i).getTitle(), newsList.get(i).getDesc(), newsList.get(i).getImg(), newsList.get(i).getType(), newsList.get(i).getVideo(),
                                                            newsList.get(i).getPostdate(), newsList.get(i).getApplies(), newsList.get(i).getExposure_url(), newsList.get(i).getReview_num(), newsList.get(i).getPraise_num(), newsList.get(i).getIs_praise(), newsList.get(i).getBusiness()));
                                                }
                                                break;
                                            case 5:
                                                if (!(newsList.isEmpty())) {
                                                    allList.add(new AdModel_Three(newsList.get(i).getId(), newsList.get(i).getTitle(), newsList.get(i).getDesc(), newsList.get(i).getImg(), newsList.get(i).getType(), newsList.get(i).getVideo(),
                                                            newsList.get(i).getPostdate(), newsList.get(i).getApplies(), newsList.get(i).getExposure_url(), newsList.get(i).getReview_num(), newsList.get(i).getPraise_num(), newsList.get(i).getIs_praise(), newsList.get(i).getBusiness()));
                                                }
                                                break;
                                        }
                                    }
                                }
                                if (newsList != null && newsList.size() != 0) {
                                    adapter.addAll(allList);
                                }
                            }
                            // Advances past the cached page, so the next load-more asks for the
                            // following page.
                            page = Integer.parseInt(num) + 1;

                        } else {
                            adapter.stopMore();
                        }
                    }
                });
    }

    /**
     * Pauses any playing video when the fragment leaves the foreground.
     */
    @Override
    public void onPause() {
        super.onPause();
        GSYVideoManager.onPause();
    }

    /**
     * Pauses and then releases every video player once the fragment is no longer visible.
     */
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

    /**
     * Releases every video player again, in case any were created after onStop.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        GSYVideoPlayer.releaseAllVideos();
    }
}
