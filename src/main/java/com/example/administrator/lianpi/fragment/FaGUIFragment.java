/*
 * Shows a paged list of items from the server, with pull-to-refresh and load-more, plus separate
 * panels for loading, failure and no network. onCreateView reads the saved mobile number, with the
 * WeChat one as fallback, then checks the network. With a network it runs initViews, which wires
 * the listeners and adapter and triggers the first refresh; without one it shows the no-network
 * panel. Every load goes through getdata(page, mode): mode "1" clears and reloads from page 1, and
 * mode "2" appends the next page. The shared page counter advances only on non-empty replies.
 * Tapping a row opens WebActivity with that row's url.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.example.administrator.lianpi.R;
import com.example.administrator.lianpi.activity.WebActivity;
import com.example.administrator.lianpi.base.MyAppliction;
import com.example.administrator.lianpi.bean.Fagui;
import com.example.administrator.lianpi.utils.GsonUtil;
import com.example.administrator.lianpi.viewholder.FaGui_ViewHolder;
import com.velbetec.core.http.AsyncHttpClient;
import com.velbetec.core.http.AsyncHttpResponseHandler;
import com.velbetec.core.http.RequestParams;
import com.velbetec.core.util.StringUtil;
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

public class FaGUIFragment extends Fragment {

    View view;
    @BindView(R.id.re_header)
    ClassicsHeader reHeader;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.fragmenthead)
    FrameLayout fragmenthead;

    @BindView(R.id.line1)
    EasyRecyclerView line1;//下面变的布局
    @BindView(R.id.ll_load)
    LinearLayout llLoad;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.restat_empty)
    TextView restatEmpty;
    @BindView(R.id.ll_nomes)
    LinearLayout llNomes;
    @BindView(R.id.restat_mes)
    TextView restatMes;

    /**
     * Page to request next: set to 1 by a refresh and increased after each non-empty reply.
     * Example: refresh asks for 1, then load-more asks for 2 and then 3.
     */
    private int page = 0;
    private boolean hasNetWork = true;//判断网络状态
    private SharedPreferences sp;
    private SharedPreferences sp2;
    Context mContext;
    /**
     * Static, so it is shared by every instance of this fragment; within this class it is only
     * assigned here, so each initViews call starts an autoRefresh.
     */
    private static boolean isFirstEnter = true;
    private RecyclerArrayAdapter<Fagui.DataBean> adapter;
    private List newsList;
    Fagui datas;
    private String mobile;
    private String wx_mobile;
    Unbinder unbinder;
    private String id;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_fa_gui, container, false);
        mContext = getActivity();
        unbinder = ButterKnife.bind(this, view);
        sp = getActivity().getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        sp2 = mContext.getSharedPreferences("WeiXin_Userinfo", Context.MODE_PRIVATE);
        // id and mobile read the same "Mobile" key with different defaults; the WeChat value,
        // which defaults to a single space, replaces mobile only when StringUtil.isBlank says it
        // is blank.
        id = sp.getString("Mobile", "0");
        mobile = sp.getString("Mobile", "");
        wx_mobile = sp2.getString("WX_MOBLIE", " ");
        if (StringUtil.isBlank(mobile)) {
            mobile = wx_mobile;
        }
        // The boolean result is ignored; what matters is whether initViews or error runs.
        isNetworkConnected(mContext);
        return view;
    }

    public void error() {
        llLoad.setVisibility(View.GONE);
        llEmpty.setVisibility(View.GONE);
        fragmenthead.setVisibility(View.GONE);
        llNomes.setVisibility(View.VISIBLE);
        restatMes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry rechecks the network; the list is built only if initViews never ran.
                isNetworkConnected2(mContext);


            }
        });

    }

    /**
     * Retry path. It calls initViews only if the list was never built; otherwise it only restores
     * the panels and ends any running refresh. A null context returns false without touching views.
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
                if (refreshLayout != null) {
                    // Ends a refresh spinner that may have been left running when the panel was
                    // switched.
                    refreshLayout.finishRefresh(true);
                }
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
     * Shown when a request fails; its retry tap rechecks the network and reloads the first page.
     */
    public void empty() {
        llLoad.setVisibility(View.GONE);
        llEmpty.setVisibility(View.VISIBLE);
        fragmenthead.setVisibility(View.GONE);
        llNomes.setVisibility(View.GONE);
        restatEmpty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isNetworkConnected2(mContext)) {
                    // The retry restarts from the first page in replace mode.
                    page = 1;
                    getdata(page, "1");
                }
            }
        });
    }

    public boolean isNetworkConnected(Context context) {
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                initViews();
                // initViews has already run by this point, because only a non-null NetworkInfo is
                // checked; isAvailable affects just the returned value.
                return mNetworkInfo.isAvailable();
            } else {
                error();
            }

        }
        return false;
    }

    private void initViews() {

        refreshLayout.setEnableRefresh(true);//是否启用下拉刷新功能
        refreshLayout.setEnableLoadmore(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                // Any playing videos in the rows are released before the list is cleared and
                // reloaded.
                GSYVideoPlayer.releaseAllVideos();
                //网络是否连接判断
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
                // Load-more only pauses video, and it requests the current page value, already
                // advanced by the previous reply.
                GSYVideoManager.onPause();
                //网络是否连接判断
                if (!hasNetWork) {
                    adapter.pauseMore();
                } else {
                    getdata(page, "2");

                }
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        line1.setLayoutManager(layoutManager);
        // The adapter is assigned inline here; a non-null adapter is how isNetworkConnected2 knows
        // the list already exists.
        line1.setAdapterWithProgress(adapter = new RecyclerArrayAdapter<Fagui.DataBean>(getActivity()) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {

                return new FaGui_ViewHolder(parent);
            }
        });
        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The position indexes the adapter's full data list, which holds the pages added
                // so far.
                Fagui.DataBean data2 = adapter.getAllData().get(position);
                startActivity(new Intent(getActivity(), WebActivity.class).putExtra("url", data2.getUrl()).putExtra("title", "正文"));
            }
        });

        if (isFirstEnter) {
            // autoRefresh fires the refresh listener above, which sets page to 1 and issues the
            // first request.
            refreshLayout.autoRefresh();
        }
    }

    private void getdata(int num, String re) {
        String url = mContext.getResources().getString(R.string.url) + "Api/NewsApi/LawsListApi";
        final RequestParams rp = new RequestParams();
        rp.put("page_num", num + "");
        AsyncHttpClient client = MyAppliction.getAsyncHttpClient(mContext);
        //1. http 请求
        client.get(url, rp, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String content) {
                super.onSuccess(statusCode, headers, content);
                // A null llLoad means the bindings were cleared in onDestroyView, so a late reply
                // is dropped; empty bodies are ignored too.
                if (llLoad != null && content != null && !"".equals(content)) {
                    boolean isdataempty = false;
                    llLoad.setVisibility(View.GONE);
                    if (refreshLayout != null) {
                        refreshLayout.finishRefresh(true);
                    }
                    if ("1".equals(re)) {
                        // Refresh mode clears the old rows before the new page is added, so the
                        // list is replaced rather than extended.
                        adapter.clear();
                    } else if ("2".equals(re)) {
                        refreshLayout.finishLoadmore(true);
                    }
                    if (!"".equals(content) && content != null) {
                        JSONObject json;
                        try {
                            json = new JSONObject(content);
                            // Missing, "" or an empty list "[]" count as empty.
                            // A parse error leaves isdataempty false, and Gson still tries.
                            if (json.opt("data") == null || json.opt("data").equals("") || "[]".equals("" + json.opt("data"))) {
                                isdataempty = true;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (!isdataempty) {
                            datas = GsonUtil.GsonToBean(content, Fagui.class);
                            if (datas != null) {
                                if (datas.getData() != null) {
                                    if (datas.getData().size() != 0) {
                                        newsList = datas.getData();
                                        adapter.notifyDataSetChanged();
                                        adapter.addAll(newsList);
                                    }

                                }
                            }
                            // This runs even when the parsed list is null or has size 0, so the
                            // next load-more skips ahead.
                            page = page + 1;

                        } else {
                            if (refreshLayout != null) {
                                // An empty reply ends load-more without advancing page, so the
                                // next load-more asks for the same page again.
                                refreshLayout.finishLoadmore(true);
                            }
                        }
                    }


                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                // Same unbound-view guard as in onSuccess.
                if (llLoad == null) {
                    return;
                }
                if (refreshLayout != null) {
                    refreshLayout.finishLoadmore(true);
                }
                // The error panel hides the whole list, even when earlier pages were loaded.
                empty();

            }
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls every bound field, which is what the llLoad and refreshLayout checks in the
        // callbacks detect.
        unbinder.unbind();

    }
}
