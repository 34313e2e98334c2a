/*
 * Shows a paged list of reporter entries from the server with pull-to-refresh and load-more, plus
 * separate panels for loading, empty and no-network states. onCreateView binds the views, works
 * out the user id from stored preferences and checks the network. With a network, initViews wires
 * the refresh listeners and the adapter and starts the first refresh; without one, error() shows a
 * retry panel that runs isNetworkConnected2. Refresh and load-more both go through getdata, which
 * tags each request "1" or "2" so the reply knows whether to clear the rows and which indicator to
 * finish. page is shared state: a refresh resets it to 1 and each reply with data moves it
 * forward.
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
import com.example.administrator.lianpi.activity.DetailsJizhe_Activity;
import com.example.administrator.lianpi.base.MyAppliction;
import com.example.administrator.lianpi.bean.Jizhe;
import com.example.administrator.lianpi.utils.GsonUtil;
import com.example.administrator.lianpi.viewholder.Jizhe_ViewHolder;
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

public class JiZheFragment extends Fragment {


    @BindView(R.id.re_header)
    ClassicsHeader reHeader;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.line1)
    EasyRecyclerView line1;
    @BindView(R.id.ll_load)
    LinearLayout llLoad;
    Context mContext;

    View view;
    @BindView(R.id.fragmenthead)
    FrameLayout fragmenthead;
    Unbinder unbinder;
    @BindView(R.id.restat_empty)
    TextView restatEmpty;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.restat_mes)
    TextView restatMes;
    @BindView(R.id.ll_nomes)
    LinearLayout llNomes;

    /**
     * Created in initViews; until then it is null and neither gesture listener is attached.
     */
    private RecyclerArrayAdapter<Jizhe.DataBean> adapter;
    /**
     * Holds the last reply parsed by Gson; each non-empty reply replaces it.
     */
    Jizhe datas;
    /**
     * Next page to request. It starts at 0, but every refresh sets it to 1 and each reply with
     * data adds one, so once page 1 has arrived a load-more asks for page 2.
     */
    private int page = 0;
    /**
     * When false, refresh and load-more pause the adapter's load-more instead of sending a
     * request.
     */
    private boolean hasNetWork = true;
    /**
     * Resolved user id, handed to every row's view holder.
     */
    private String id;
    private String mobile;
    private String wx_mobile;
    /**
     * Static, so every instance of this fragment shares it; while it is true, each call to
     * initViews starts a refresh by itself.
     */
    private static boolean isFirstEnter = true;
    private SharedPreferences sp2;

    private SharedPreferences sp;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view=inflater.inflate(R.layout.fragment_ji_zhe,container,false);
        mContext=getActivity();
        // Binding must happen before the network check below, because that check touches the bound
        // panels and list.
        unbinder = ButterKnife.bind(this, view);
        sp = getActivity().getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        sp2 = mContext.getSharedPreferences("WeiXin_Userinfo",Context.MODE_PRIVATE);
        // Without an account ID ("0"), the WeChat login's user id is used.
        id = sp.getString("ID", "0");
        mobile = sp2.getString("WX_USER_ID", "0");
        if ("0".equals(id)) {
            id = mobile;
        }

        // The result is ignored; the call matters for what it does, which is either building the
        // list or showing the no-network panel.
        isNetworkConnected(mContext);

        return view;
    }


    /**
     * Leaves only the no-network panel visible and makes its retry text run isNetworkConnected2. A
     * new listener replaces the old one on each call.
     */
    public void error(){
        llLoad.setVisibility(View.GONE);
        llEmpty.setVisibility(View.GONE);
        fragmenthead.setVisibility(View.GONE);
        llNomes.setVisibility(View.VISIBLE);
        restatMes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isNetworkConnected2(mContext);

            }
        });

    }

    /**
     * Returns false for a null context or no active network, and isAvailable() otherwise. With a
     * network it restores the list panel and ends the refresh animation; if the list was never set
     * up (the first load had no network), it sets it up, which starts the first refresh.
     */
    public boolean isNetworkConnected2(Context context) {
        boolean b=false;
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                llEmpty.setVisibility(View.GONE);
                llNomes.setVisibility(View.GONE);
                fragmenthead.setVisibility(View.VISIBLE);
                // Only the first successful retry builds the list; later retries keep the existing
                // adapter and its rows.
                if (line1.getRecyclerView().getAdapter() == null) {
                    initViews();
                }
                if (refreshLayout!=null){
                    refreshLayout.finishRefresh(true);
                }
                b= mNetworkInfo.isAvailable();
            }else {
                error();
            }
        }
        return b;
    }


    /**
     * Like error(), but shows the empty panel instead. getdata shows it after a failed request,
     * and its retry text also runs isNetworkConnected2.
     */
    public void empty(){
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
     * Used on first display. With an active network it builds the list at once, which may start
     * the first refresh, and returns isAvailable(). With no network it shows the no-network panel
     * and returns false. A null context also returns false and changes nothing.
     */
    public boolean isNetworkConnected(Context context) {
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                initViews();
                return mNetworkInfo.isAvailable();
            }else {
                error();
            }
        }
        return false;
    }




    /**
     * Wires both gestures to getdata, installs the adapter and the row click, then auto-refreshes.
     * Calling it a second time attaches fresh listeners and a new, empty adapter.
     */
    private void initViews() {
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadmore(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh always restarts from page 1 and releases any playing video before the
                // rows are replaced.
                page = 1;
                GSYVideoPlayer.releaseAllVideos();
                if (!hasNetWork) {
                    adapter.pauseMore();
                } else {
                    getdata(page,"1");
                }
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Pauses playback before more rows are appended. The page requested is the current
                // one, which the last successful reply has already moved forward.
                GSYVideoManager.onPause();
                if (!hasNetWork) {
                    adapter.pauseMore();
                } else {
                    getdata(page,"2");
                }
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        line1.setLayoutManager(layoutManager);
        line1.setAdapterWithProgress(adapter = new RecyclerArrayAdapter<Jizhe.DataBean>(getActivity()) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                // Each row holder receives the resolved user id.
                return new Jizhe_ViewHolder(parent,id);
            }
        });
        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Takes the tapped row from the adapter's full list and passes its fields as
                // extras to the details screen.
                Jizhe.DataBean data=adapter.getAllData().get(position);

                startActivity(new Intent(getActivity(), DetailsJizhe_Activity.class)
                        .putExtra("id",data.getId())
                        .putExtra("name",data.getName())
                        .putExtra("Profession",data.getProfession())
                        .putExtra("Office",data.getOffice())
                        .putExtra("Proficient",data.getProficient())
                        .putExtra("Profe_card",data.getProfe_card())
                        .putExtra("Introduction",data.getIntroduction())
                        .putExtra("Status",data.getStatus())
                        .putExtra("User_img",data.getUser_img())
                        .putExtra("user_id",data.getUser_id())
                        .putExtra("id", data.getId())
                );

            }
        });
        if (isFirstEnter) {
            refreshLayout.autoRefresh();
        }
    }


    /**
     * Requests page num with type 1 by GET. re is "1" for a refresh, which finishes the header and
     * clears the rows, and anything else for a load-more, which finishes the footer and appends.
     */
    private void getdata(int num,String re) {
        String url = mContext.getResources().getString(R.string.url) + "Api/ReporterApi/getReporterListApi";
        RequestParams rp = new RequestParams();
        rp.put("page_num", num+"");
        rp.put("type", "1");
        AsyncHttpClient client = MyAppliction.getAsyncHttpClient(mContext);
        client.get(url, rp, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String content) {

                super.onSuccess(statusCode, headers, content);
                if (llLoad == null) {
                    return;
                }
                boolean isdataempty = false;
                // A late reply (views unbound) is dropped. A null or empty body only finishes the
                // indicators; the loading panel stays.
                if (content != null && !"".equals(content)) {
                    llLoad.setVisibility(View.GONE);
                    if (refreshLayout != null) {
                        if ("1".equals(re)) {
                            refreshLayout.finishRefresh(true);
                        } else {
                            refreshLayout.finishLoadmore(true);
                        }
                    }

                    if ("1".equals(re)) {
                        // Rows are cleared only once a non-empty body has arrived, so a blank or
                        // failed refresh keeps the old rows in the adapter.
                        adapter.clear();
                    }
                } else {
                    if (refreshLayout != null) {
                        refreshLayout.finishRefresh(true);
                        refreshLayout.finishLoadmore(true);
                    }
                    return;
                }
                if ("".equals(content) || content == null) {
                    return;
                }
                try {
                    JSONObject json = new JSONObject(content);
                    // data counts as empty when the key is absent or its value is "" or an empty
                    // array. A body that is not JSON counts as empty too, so Gson is not tried.
                    if (json.opt("data") == null || json.opt("data").equals("") || "[]".equals("" + json.opt("data"))) {
                        isdataempty = true;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    isdataempty = true;
                }


                if (!isdataempty) {//如果 返回的数据不为空,执行if里代码
                    // page advances whenever data passed the JSON check, even if Gson yields no
                    // rows; for example, a page-3 reply whose list is empty still sets page to 4.
                    datas = GsonUtil.GsonToBean(content, Jizhe.class);
                    if (datas != null && datas.getData() != null && datas.getData().size() != 0) {
                        List<Jizhe.DataBean> newsList = datas.getData();

                        adapter.notifyDataSetChanged();
                        adapter.addAll(newsList);
                    }
                    page++;

                } else {//如果返回的数据为空，执行if里代码
                    // Empty or unparsable data leaves page unchanged, so the next load-more asks
                    // for the same page again.
                    if (refreshLayout != null) {
                        refreshLayout.finishLoadmore(true);
                    }

                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                // Only the load-more footer is finished here. The empty panel then replaces the
                // list, and its retry ends any refresh animation through isNetworkConnected2.
                if (refreshLayout != null) {
                    refreshLayout.finishLoadmore(true);
                }

                // The views may already be unbound when a late failure arrives.
                if (llEmpty != null) {
                    empty();
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound fields are null, and the reply handlers check for that before
        // touching them.
        unbinder.unbind();
    }
}
