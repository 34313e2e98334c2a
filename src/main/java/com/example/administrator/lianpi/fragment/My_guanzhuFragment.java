/*
 * Shows a paged feed of posts and a horizontal strip of users, both filled from one list endpoint,
 * inside a pull-to-refresh layout that can be swapped for an empty panel or a no-network panel.
 * onCreateView binds the views, reads the user id from two preference stores, runs the
 * connectivity check (which builds both adapters and calls autoRefresh) and only then attaches the
 * refresh and load-more listeners. Each refresh or load-more calls getdata with the shared page
 * counter. The callback parses the reply into AircleList3, replaces the user strip, turns feed
 * items of type 1 and 2 into Frist_Model and Frist_Model2, and advances page. A request error
 * posts message 2 to the handler, which shows the empty panel; its retry button runs the
 * connectivity check again.
 */
package com.example.administrator.lianpi.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.example.administrator.lianpi.R;
import com.example.administrator.lianpi.adapter.First_Adapter;
import com.example.administrator.lianpi.bean.AircleList3;
import com.example.administrator.lianpi.bean.Frist_Model;
import com.example.administrator.lianpi.bean.Frist_Model2;
import com.example.administrator.lianpi.viewholder.ViewHolder_Guanzhu;
import com.google.gson.Gson;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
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

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 我的-关注
 */
public class My_guanzhuFragment extends Fragment {
    @BindView(R.id.iv_null)
    ImageView ivNull;
    @BindView(R.id.tv_null)
    TextView tvNull;
    /**
     * Shown in place of both lists when the reply has a null or empty user list.
     */
    @BindView(R.id.chaoxiaos)
    RelativeLayout chaoxiaos;
    View view;

    /**
     * Passed to the First_Adapter constructor; nothing here changes it from false.
     */
    boolean isbanner = false;
    private SharedPreferences sp; //用户id数据存储
    private SharedPreferences sp2;
    private String user_id; //用户id
    private String wx_id; //微信登录id

    private KProgressHUD hud; //蒙版
    /**
     * Next page to request. It is reset to 1 on pull-to-refresh and increased only after a reply
     * whose user list and feed data are both non-empty, so an empty or failed load-more asks for
     * the same page again.
     */
    private int page = 1;
    /**
     * Read by both listeners: when false, they pause load-more on both adapters instead of sending
     * a request.
     */
    private boolean hasNetWork = true;

    /**
     * Raw list holding a mix of Frist_Model and Frist_Model2. It is rebuilt for each reply with
     * that page's items only and then appended to adapter, so the adapter, not this list, builds
     * up the pages.
     */
    List allList = new ArrayList<>();
    /**
     * Copy of the latest reply's user list; it is cleared and refilled on every successful reply.
     */
    List allList2 = new ArrayList<>();

    private Gson gson;

    private int mScrollThreshold;
    private Context mContext;

    boolean isvisbiyl = false;
    /**
     * Passed to the First_Adapter constructor next to isbanner; it stays true.
     */
    boolean isguan = true;
    First_Adapter adapter;
    @BindView(R.id.recycler)
    EasyRecyclerView recycler;
    @BindView(R.id.recycler2)
    EasyRecyclerView recycler2;
    private RecyclerArrayAdapter<AircleList3.GzuserlistBean> adapter2;
    @BindView(R.id.re_header)
    ClassicsHeader reHeader;
    @BindView(R.id.restat_empty)
    TextView restatEmpty;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.restat_mes)
    TextView restatMes;
    @BindView(R.id.ll_nomes)
    LinearLayout llNomes;
    private static boolean isFirstEnter = true;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    Unbinder unbinder;

    public My_guanzhuFragment() {
        // One Gson per fragment, reused by every getdata callback to map the reply body onto
        // AircleList3.
        gson = new Gson();
    }

    /**
     * Bound to the looper of the thread that builds the fragment. Only what == 2 is handled, by
     * switching to the empty panel; onError sends it, and onDestroyView drops any still pending.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2:
                    empty();
                    break;
            }
            super.handleMessage(msg);
        }

        ;
    };

    /**
     * mContext is taken from the activity here and must be set before getMessData and the
     * connectivity check, since both read it.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_my_guanzhu, container, false);
        unbinder = ButterKnife.bind(this, view);
        mContext = getActivity();
        //获取个人信息(id)
        getMessData();
        // The return value is unused. If a network exists, this call builds both adapters and
        // starts the first refresh. Otherwise it shows the no-network layout and the adapters are
        // only built by a retry that finds a network.
        isNetworkConnected(mContext);
        // The listeners are attached after the check, which may already have called autoRefresh
        // through setRecycleview.
        initViews();

        return view;
    }

    /**
     * 下拉刷新
     */
    public void onAutoRefresh() {
        // refreshLayout is null once the view is unbound, so a call made after onDestroyView does
        // nothing.
        if (refreshLayout != null) {
            refreshLayout.autoRefresh();
        }
    }

    /**
     * 判断网络情况
     */
    public boolean isNetworkConnected(Context context) {
        // Returns true only when a context is given, an active network exists and it reports
        // isAvailable(); every other case returns false. Each call that finds a network rebuilds
        // both adapters through setRecycleview; one that finds none shows the no-network panel
        // through error().
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                setRecycleview();
                return mNetworkInfo.isAvailable();
            } else {
                error();
            }
        }
        return false;
    }

    /**
     * Hides both the list and the empty panel and shows the no-network panel. Its retry click goes
     * to isNetworkConnected2, which calls error() again while there is still no network, setting a
     * fresh listener each time.
     */
    public void error() {
        llEmpty.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.GONE);
        llNomes.setVisibility(View.VISIBLE);
        restatMes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isNetworkConnected2(mContext);
            }
        });
    }

    /**
     * This is the retry check. When a network exists it restores the list layout and returns
     * isAvailable(). If the lists have no adapters yet (no network when the view was created) it
     * creates them and starts a refresh, otherwise it ends any running refresh.
     */
    public boolean isNetworkConnected2(Context context) {
        // Stays false when no context is given or no network is found.
        boolean connected = false;
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                llEmpty.setVisibility(View.GONE);
                llNomes.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.VISIBLE);
                // A missing adapter on the feed list shows that setRecycleview has never run for
                // this view, so it is the test for first-time setup.
                if (recycler.getRecyclerView().getAdapter() == null) {
                    setRecycleview();
                } else if (refreshLayout != null) {
                    // No request is sent on this branch, so the lists keep whatever they showed
                    // before the panel was swapped.
                    refreshLayout.finishRefresh(true);
                }
                connected = mNetworkInfo.isAvailable();
            } else {
                error();
            }
        }
        return connected;
    }

    /**
     * 没数据的空样式
     */
    public void empty() {
        // Reached through handler message 2 after a failed request. The retry click uses the same
        // check as the no-network panel, so both panels return to the list the same way.
        llEmpty.setVisibility(View.VISIBLE);
        refreshLayout.setVisibility(View.GONE);
        llNomes.setVisibility(View.GONE);
        restatEmpty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isNetworkConnected2(mContext);
            }
        });
    }

    private void initViews() {
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadmore(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Reset first so the refresh reloads page 1; the "1" argument tells the callback
                // to clear both adapters before filling them.
                page = 1;
                // Stops every video player before the list content is replaced.
                GSYVideoPlayer.releaseAllVideos();
                if (!hasNetWork) {
                    adapter.pauseMore();
                    adapter2.pauseMore();
                } else {
                    getdata(page, "1");

                }
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(@NonNull RefreshLayout refreshlayout) {
                // Pauses the current video, but unlike refresh does not release players, because
                // the existing rows stay on screen.
                GSYVideoManager.onPause();
                if (!hasNetWork) {
                    adapter.pauseMore();
                    adapter2.pauseMore();
                } else {
                    // "2" keeps the rows already shown, and the new page is appended after them.
                    getdata(page, "2");

                }
            }
        });

    }

    /**
     * 获取个人信息
     */
    private void getMessData() {
        // Both lookups default to "0". When the app's own ID is missing or "0", user_id takes the
        // value from the second store, which can itself be "0" if that store is empty too.
        sp = mContext.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        user_id = sp.getString("ID", "0");
        sp2 = mContext.getSharedPreferences("WeiXin_Userinfo", Context.MODE_PRIVATE);
        wx_id = sp2.getString("WX_USER_ID", "0");

        if ("0".equals(user_id)) {
            user_id = wx_id;
        }
    }

    /**
     * The adapters are created only here, so they exist only once a network was found, in
     * onCreateView or on a retry.
     */
    private void setRecycleview() {
        // autoRefresh drives the refresh listener, which requests page 1; the two lists are then
        // given layout managers and fresh adapters, with the feed vertical and the user strip
        // horizontal.
        refreshLayout.autoRefresh();
        recycler.setLayoutManager(new LinearLayoutManager(getActivity()));

        adapter = new First_Adapter(getActivity(), isbanner, isguan);
        recycler.setAdapterWithProgress(adapter);
        recycler2.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        // The user strip uses an anonymous adapter whose rows are all built as ViewHolder_Guanzhu.
        adapter2 = new RecyclerArrayAdapter<AircleList3.GzuserlistBean>(getActivity()) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new ViewHolder_Guanzhu(parent);
            }
        };
        recycler2.setAdapterWithProgress(adapter2);
    }

    /*
     * 界面提示
     * */
    public void inithub() {
        // Builds and immediately shows a cancellable spinning overlay that dims the screen behind
        // it by 0.5.
        hud = KProgressHUD.create(mContext)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(true)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f)
                .show();
    }

    /**
     * 下拉刷新 上拉加载更多
     */
    public void getdata(int num, String re) {
        // The URL is the url string resource followed by the endpoint path; ex_class is fixed at
        // "4" and u_id comes from getMessData. With REQUEST_FAILED_READ_CACHE, a failed request
        // falls back to what is cached under "mnewslist". That key does not include page_num, so
        // every page shares one cache entry.
        GetRequest request2 = (GetRequest) OkGo.get(mContext.getResources().getString(R.string.url) + "Api/AircleApi/getAircleList")
                .params("page_num", num)
                .cacheKey("mnewslist")
                .params("ex_class", "4")
                .params("u_id", user_id)
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE);

        request2.execute(new AbsCallback<AircleList3>() {
            @Override
            public AircleList3 convertSuccess(Response response) throws Exception {
                // The body can be read only once, so it is kept as a string and used both for the
                // JSON check and for Gson.
                String resResult = response.body().string();
                JSONObject json;
                AircleList3 data = new AircleList3();

                try {
                    json = new JSONObject(resResult);
                    if (json != null) {

                        // 没有data时返回空对象
                        if (json.opt("data") == null || json.opt("data").equals("")) {
                            return data;
                        } else {
                            data = gson.fromJson(resResult, AircleList3.class);

                        }
                    }
                } catch (JSONException e) {
                    // A body that is not valid JSON is only logged, and the blank object still
                    // goes to onSuccess.
                    e.printStackTrace();
                }
                return data;
            }

            @Override
            public void onSuccess(AircleList3 data, Call call, Response response) {
                // The reply can arrive after onDestroyView has nulled the bound views; this check
                // stops the callback from touching them.
                if (refreshLayout == null) {
                    return;
                }
                // Ends the header animation whatever the reply holds; load-more is ended
                // separately in each branch below.
                refreshLayout.finishRefresh(true);
                // There are three outcomes. A null user list, or an empty one, shows chaoxiaos and
                // hides both lists. A non-empty user list with empty feed data only ends
                // load-more. Only when both are non-empty are the lists filled and page advanced.
                if (data.getGzuserlist() == null) {
                    refreshLayout.finishLoadmore(true);
                    chaoxiaos.setVisibility(View.VISIBLE);
                    recycler2.setVisibility(View.GONE);
                    recycler.setVisibility(View.GONE);
                } else {
                    if (data.getGzuserlist() != null && data.getGzuserlist().size() != 0) {
                        if (data.getData() != null && data.getData().size() != 0 && !"".equals(data.getData())) {

                            List<AircleList3.DataBean> newsList = data.getData();
                            recycler.setVisibility(View.VISIBLE);
                            chaoxiaos.setVisibility(View.GONE);
                            if ("1".equals(re)) {
                                adapter.clear();
                                adapter2.clear();
                            }

                            // The user strip is cleared on every reply, not only on refresh, so it
                            // always shows just the latest reply's users. The feed is cleared only
                            // when re is "1".
                            adapter2.clear();
                            allList2.clear();
                            allList2.addAll(data.getGzuserlist());
                            adapter2.addAll(allList2);
                            adapter2.notifyDataSetChanged();
                            recycler2.setVisibility(View.VISIBLE);

                            if (!"".equals(data.getData())) {
                                allList.clear();
                                // Only types 1 and 2 become models, and null entries and other
                                // types are skipped. For example, a page with types 1, 3 and 2
                                // adds two rows: a Frist_Model and a Frist_Model2.
                                for (int i = 0; i < newsList.size(); i++) {
                                    if (newsList.get(i) != null) {
                                        switch (newsList.get(i).getType()) {
                                            case 1:
                                                if (!newsList.isEmpty()) {
                                                    allList.add(
                                                            new Frist_Model(
                                                                    newsList.get(i).getId(),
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
                                                                    newsList.get(i).getBgznum()
                                                            ));
                                                }
                                                break;
                                            case 2:
                                                if (!newsList.isEmpty()) {
                                                    allList.add(
                                                            new Frist_Model2(
                                                                    newsList.get(i).getId(),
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
                                                                    newsList.get(i).getBgznum()
                                                            ));
                                                }
                                                break;
                                        }
                                    }
                                }
                                if (newsList != null && newsList.size() != 0) {
                                    // Appends this page to what the adapter already holds; after a
                                    // refresh the adapter was cleared above, so it holds only page
                                    // 1.
                                    adapter.addAll(allList);
                                    adapter.notifyDataSetChanged();
                                    refreshLayout.finishLoadmore(true);
                                    // A refreshed first page jumps the list back to the top, while
                                    // pages added by load-more keep the position.
                                    if ("1".equals(re)) {
                                        recycler.scrollToPosition(0);
                                    }
                                }
                            }
                            // For example, a refresh sets page to 1 and a successful reply makes
                            // it 2, so the next load-more requests page 2.
                            page++;
                        } else {
                            // Nothing is added and page stays the same, so another pull-up repeats
                            // the same request.
                            refreshLayout.finishLoadmore(true);
                        }
                    } else {
                        refreshLayout.finishLoadmore(true);
                        chaoxiaos.setVisibility(View.VISIBLE);
                        recycler2.setVisibility(View.GONE);
                        recycler.setVisibility(View.GONE);
                    }
                }

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                if (refreshLayout == null) {
                    return;
                }
                // Both animations are ended before the empty panel is shown, whichever gesture
                // started the request.
                refreshLayout.finishRefresh(true);
                refreshLayout.finishLoadmore(true);
                // Sent through the handler instead of calling empty() directly, so onDestroyView
                // can cancel it if the view is torn down first.
                handler.sendEmptyMessage(2);
            }

            @Override
            public void parseError(Call call, Exception e) {
                super.parseError(call, e);
                // A parse failure is only logged; no panel is changed here.
                Log.d("BlankFragment", e.getStackTrace() + "解析数据失败");

            }

            @Override
            public void onCacheError(Call call, Exception e) {
                // A failed cache read is only logged and leaves the layout as it is.
                Log.d("BlankFragment", e.getStackTrace() + "读取缓存错误");
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops a pending message 2 so empty() never runs against unbound views.
        handler.removeCallbacksAndMessages(null);
        // Nulls the bound fields; the callbacks' refreshLayout == null checks depend on this.
        unbinder.unbind();
    }
}
