/*
 * Lists law entries from the LawsListApi endpoint, filtered by the cid and keywords intent extras,
 * in a paged recycler inside a SmartRefreshLayout. Tapping an entry opens WebActivity with that
 * entry's url. At creation, if a network is active, initViews sets up the listeners and adapter
 * and starts a refresh; otherwise error() shows a retry panel that leads to isNetworkConnected2. A
 * pull-down sets page to 1 and calls getdata in mode 1, which clears the adapter before adding the
 * reply, and a pull-up calls it with the current page in mode 2. A failed request swaps the list
 * for the empty panel.
 */
package com.example.administrator.lianpi.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.administrator.lianpi.R;
import com.example.administrator.lianpi.base.MyAppliction;
import com.example.administrator.lianpi.bean.Fagui;
import com.example.administrator.lianpi.utils.GsonUtil;
import com.example.administrator.lianpi.viewholder.FaGui_ViewHolder;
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

import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class FaguiActivity extends Activity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * Static and never set to false in this class, so each initViews call ends with an automatic
     * refresh.
     */
    private static boolean isFirstEnter = true;
    private Context mContext;
    private SharedPreferences sp, sp2;
    private String id, mobile, wx_mobile;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.re_header)
    ClassicsHeader reHeader;
    private List newsList;
    private RecyclerArrayAdapter<Fagui.DataBean> adapter;
    /**
     * Next page to request. A pull-down sets it to 1, and each reply with a non-empty data field
     * adds 1. Example: a refresh asks for 1 and page becomes 2; a pull-up then asks for 2 and
     * leaves it at 3. A pull-up before any refresh asks for page 0.
     */
    private int page = 0;
    Fagui datas;
    /**
     * Never changed in this class, so both listeners always send a request and the pauseMore
     * branches do not run.
     */
    private boolean hasNetWork = true;
    @BindView(R.id.restat_mes)
    TextView restatMes;
    @BindView(R.id.ll_nomes)
    LinearLayout llNomes;
    @BindView(R.id.restat_empty)
    TextView restatEmpty;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.fragmenthead)
    FrameLayout fragmenthead;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.line1)
    EasyRecyclerView line1;
    @BindView(R.id.ll_load)
    LinearLayout llLoad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_fa_gui);
        ButterKnife.bind(this);
        mContext=this;
        tvTitle.setText("相关法律");
        // Listeners and the adapter are set up once an active network exists, at creation or on
        // retry. Otherwise error() shows the no-network view.
        isNetworkConnected(mContext);
    }

    /**
     * Hides the loading, empty and content views and shows the no-network panel. Each call sets a
     * new retry listener.
     */
    public void error() {
        llLoad.setVisibility(View.GONE);
        llEmpty.setVisibility(View.GONE);
        fragmenthead.setVisibility(View.GONE);
        llNomes.setVisibility(View.VISIBLE);
        restatMes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry switches the views back when a network is now present. It sends no
                // request itself, except that a first setup of the list starts an automatic
                // refresh.
                isNetworkConnected2(mContext);
            }
        });

    }

    /**
     * Unlike isNetworkConnected, it also restores the content view, finishes any running refresh,
     * and builds the views only if that has not happened yet. A null context returns false with no
     * view change. With no active network it calls error() and returns false; otherwise it returns
     * the network's isAvailable result after switching the views.
     */
    public boolean isNetworkConnected2(Context context) {
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                llEmpty.setVisibility(View.GONE);
                llNomes.setVisibility(View.GONE);
                fragmenthead.setVisibility(View.VISIBLE);
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh(true);
                }
                // A null adapter means initViews has not run yet, as when the activity was created
                // without a network.
                if (adapter == null) {
                    initViews();
                }
                return mNetworkInfo.isAvailable();
            } else {
                error();
            }
        }
        return false;
    }

    /**
     * Shown after a request fails. getdata is reached only after initViews has set the adapter, so
     * this retry only restores the list views and sends no new request.
     */
    public void empty() {
        llLoad.setVisibility(View.GONE);
        llEmpty.setVisibility(View.VISIBLE);
        fragmenthead.setVisibility(View.GONE);
        llNomes.setVisibility(View.GONE);
        restatEmpty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isNetworkConnected2(mContext);
            }
        });
    }

    /**
     * Builds the views whenever an active network exists, even if its isAvailable result is false.
     */
    public boolean isNetworkConnected(Context context) {
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                initViews();
                return mNetworkInfo.isAvailable();
            } else {
                error();
            }
        }
        return false;
    }

    /**
     * Enables both gestures and attaches their listeners. It also sets a linear layout manager and
     * an adapter that builds FaGui_ViewHolder rows. A tap opens WebActivity with the entry's url
     * and the title 正文.
     */
    private void initViews() {
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadmore(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                // Releases any playing video before the list is reloaded; a pull-up only pauses
                // playback.
                GSYVideoPlayer.releaseAllVideos();
                if (hasNetWork) {
                    // Mode 1 makes getdata clear the adapter; mode 2 makes it finish the load-more
                    // state.
                    getdata(page, 1 + "");

                } else {
                    adapter.pauseMore();
                }
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                GSYVideoManager.onPause();
                if (hasNetWork) {
                    getdata(page, 2 + "");
                } else {
                    adapter.pauseMore();
                }
            }
        });
        //默認為線性布局

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        line1.setLayoutManager(layoutManager);
        adapter = new RecyclerArrayAdapter<Fagui.DataBean>(mContext) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new FaGui_ViewHolder(parent);
            }
        };
        line1.setAdapterWithProgress(adapter);
        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Fagui.DataBean data2 = adapter.getAllData().get(position);
                startActivity(new Intent(mContext, WebActivity.class).putExtra("url", data2.getUrl()).putExtra("title","正文"));
            }
        });
        if (isFirstEnter) {
            refreshLayout.autoRefresh();
        }
    }

    /**
     * 获取法规数据
     *
     * @param num
     */
    private void getdata(int num, final String re) {
        String url = mContext.getResources().getString(R.string.url) + "Api/NewsApi/LawsListApi";
        RequestParams rp = new RequestParams();
        rp.put("page_num", "" + num);
        rp.put("cid", getIntent().getStringExtra("cid"));
        rp.put("keywords",getIntent().getStringExtra("keywords"));
        AsyncHttpClient client = MyAppliction.getAsyncHttpClient(mContext);
        client.get(url, rp, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String content) {
                super.onSuccess(statusCode, headers, content);
                JSONObject json = null;
                boolean isdataempty=false;
                // A null or empty body changes nothing, so the loading view and any running
                // refresh or load-more stay as they are.
                if (content != null && !"".equals(content)) {
                    llLoad.setVisibility(View.GONE);
                    if (refreshLayout!=null){
                        // finishRefresh is called in both modes, not only after a pull-down.
                        refreshLayout.finishRefresh(true);
                    }
                    if ("1".equals(re)) {
                        adapter.clear();
                    } else if ("2".equals(re)) {
                        refreshLayout.finishLoadmore(true);
                    }
                    if (!"".equals(content) && content != null) {
                        try {
                            json = new JSONObject(content);
                            // Data counts as empty when the field is missing, an empty string, or
                            // an empty list "[]".
                            if (json.opt("data") == null || json.opt("data").equals("") || "[]".equals("" + json.opt("data"))) {
                                isdataempty = true;
                            }
                        } catch (JSONException e) {
                            // If parsing fails, isdataempty becomes true, so the Gson parse below
                            // is skipped.
                            isdataempty = true;
                            e.printStackTrace();
                        }
                        if (!isdataempty) {
                            datas = GsonUtil.GsonToBean(content, Fagui.class);
                            if (datas != null && datas.getData() != null && datas.getData().size() != 0) {
                                newsList = datas.getData();
                                adapter.notifyDataSetChanged();
                                adapter.addAll(newsList);
                            }
                            // page advances whenever the raw data field was non-empty, even if the
                            // Gson result holds no entries.
                            page++;
                        } else {
                            if (refreshLayout!=null){
                                // Covers both modes: an empty data field also ends the load-more
                                // state and leaves page unchanged, so the next pull-up asks for
                                // the same page.
                                refreshLayout.finishLoadmore(true);
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                // Only the load-more state is finished here. empty() then hides the list and shows
                // the retry panel.
                if (refreshLayout!=null){
                    refreshLayout.finishLoadmore(true);
                }
                empty();
            }
        });
    }

    @OnClick(R.id.ll_back)
    public void onViewClicked() {
        finish();
    }
}
