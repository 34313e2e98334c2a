/*
 * Shows a paged list of lawyers and opens a detail screen for a tapped entry. onCreateView
 * resolves the user id and checks for an active network. If there is one, initViews builds the
 * adapter, wires refresh and load-more to getdata and starts an auto-refresh. If not, error shows
 * a no-network panel whose retry runs isNetworkConnected2. getdata fetches a page and replaces or
 * appends the adapter's rows by mode ("1" replaces, "2" appends), and shows the empty panel on
 * failure. error, empty and isNetworkConnected2 switch the loading, empty, no-network and content
 * views between states.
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
import com.example.administrator.lianpi.activity.DetailLvshiActivity;
import com.example.administrator.lianpi.base.MyAppliction;
import com.example.administrator.lianpi.bean.Lvshi;
import com.example.administrator.lianpi.utils.GsonUtil;
import com.example.administrator.lianpi.viewholder.TiaoJie_ViewHolder;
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

//律师
public class Tiao2Fragment extends Fragment {


    View view;
    Unbinder unbinder;
    @BindView(R.id.line1)
    EasyRecyclerView line1;
    @BindView(R.id.restat_empty)
    TextView restatEmpty;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.restat_mes)
    TextView restatMes;
    @BindView(R.id.ll_nomes)
    LinearLayout llNomes;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.re_header)
    ClassicsHeader reHeader;
    @BindView(R.id.ll_load)
    LinearLayout llLoad;
    @BindView(R.id.fragmenthead)
    FrameLayout fragmenthead;
    /**
     * Starts at 0, but a refresh sets it to 1 before requesting. Each reply whose "data" is not
     * empty advances it.
     */
    private int page = 0;
    private boolean hasNetWork = true;
    Context mContext;
    Lvshi datas;
    /**
     * Holds the rows of the last page that was parsed.
     */
    private List newsList;
    private RecyclerArrayAdapter<Lvshi.DataBean> adapter;
    /**
     * Static, and not cleared in this class, so every initViews call, each retry included, starts
     * an auto-refresh.
     */
    private static boolean isFirstEnter = true;
    private SharedPreferences sp;
    private SharedPreferences sp2;
    /**
     * id is the resolved user id passed to every TiaoJie_ViewHolder.
     */
    private String id, mobile, wx_mobile;

    public Tiao2Fragment() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.tiao2, container, false);
        mContext = getActivity();
        unbinder = ButterKnife.bind(this, view);
        sp = getActivity().getSharedPreferences("userinfo", 0);
        sp2 = mContext.getSharedPreferences("WeiXin_Userinfo", 0);
        // Without an account ID ("0"), the WeChat login's user id is used.
        id = sp.getString("ID", "0");
        mobile = sp2.getString("WX_USER_ID", "0");
        if ("0".equals(id)) {
            id = mobile;
        }
        // The adapter, refresh listeners and auto-refresh are set up through this check or a later
        // retry. With no active network they stay unset and the no-network view is shown.
        isNetworkConnected(mContext);
        return view;

    }


    /**
     * Hides the loading, empty and content views and shows the no-network panel. Its retry button
     * rechecks the network through isNetworkConnected2. The click listener is set again on every
     * call.
     */
    public void error() {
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
     * Used by the retry buttons. It restores the content views, stops the refresh animation and
     * calls initViews to reload.
     */
    public boolean isNetworkConnected2(Context context) {
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            // Only a null active network counts as offline here. A network that exists but is
            // unavailable still restores the views and runs initViews, then returns false.
            if (mNetworkInfo != null) {
                llEmpty.setVisibility(View.GONE);
                llNomes.setVisibility(View.GONE);
                fragmenthead.setVisibility(View.VISIBLE);
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh(true);
                }
                // initViews builds a new adapter and new listeners each time, so a retry replaces
                // the list's adapter and its rows.
                initViews();
                return mNetworkInfo.isAvailable();
            } else {
                error();
            }
        }
        return false;
    }

    /**
     * Shown after a failed request. Like error, its retry button goes through isNetworkConnected2.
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
     * Unlike isNetworkConnected2, this does not restore the content views. A null context returns
     * false and shows no panel.
     */
    public boolean isNetworkConnected(Context context) {
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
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
     * Refresh sets page to 1, releases video players and requests mode "1". Load-more pauses
     * playback and requests the current page in mode "2". When hasNetWork is false, both only
     * pause the adapter's loading.
     */
    private void initViews() {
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
                    getdata(page, "1");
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
                    getdata(page, "2");
                }
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        line1.setLayoutManager(layoutManager);
        adapter = new RecyclerArrayAdapter<Lvshi.DataBean>(getActivity()) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                // Each row holder gets the user id resolved in onCreateView.
                return new TiaoJie_ViewHolder(parent, id);
            }
        };
        line1.setAdapterWithProgress(adapter);
        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The position indexes the adapter's full data list, and the tapped lawyer's
                // fields are passed to the detail screen as intent extras.
                Lvshi.DataBean data2 = adapter.getAllData().get(position);
                startActivity(new Intent(getActivity(), DetailLvshiActivity.class).
                        putExtra("id", data2.getId())
                        .putExtra("name", data2.getName())
                        .putExtra("Profession", data2.getProfession())
                        .putExtra("Office", data2.getOffice())
                        .putExtra("Proficient", data2.getProficient())
                        .putExtra("Profe_card", data2.getProfe_card())
                        .putExtra("Introduction", data2.getIntroduction())
                        .putExtra("Author", data2.getAuthor())
                        .putExtra("Status", data2.getStatus())
                        .putExtra("User_img", data2.getUser_img())
                        .putExtra("user_id", data2.getUser_id()));

            }
        });
        if (isFirstEnter) {
            refreshLayout.autoRefresh();
        }
    }


    /**
     * Sends page_num as a string and a fixed type "1" through the application-wide client. re
     * chooses between replace ("1") and append.
     */
    private void getdata(int num, final String re) {
        String url = mContext.getResources().getString(R.string.url) + "Api/LawyerApi/getLawyerListApi";
        RequestParams rp = new RequestParams();
        rp.put("page_num", num + "");
        rp.put("type", "1");
        AsyncHttpClient client = MyAppliction.getAsyncHttpClient(mContext);
        client.get(url, rp, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String content) {
                super.onSuccess(statusCode, headers, content);
                // An empty or null body loads nothing; only the matching refresh indicator is
                // finished for it.
                if (content != null && !"".equals(content)) {
                    boolean isdataempty = false;
                    // Null once the view has been unbound. In that case no indicator or adapter
                    // change is made, but parsing and adding rows below still run.
                    if (refreshLayout != null) {
                        llLoad.setVisibility(View.GONE);
                        // In replace mode the old rows are cleared and the refresh indicator is
                        // finished before the new rows are added. Otherwise only the load-more
                        // indicator is finished.
                        if ("1".equals(re)) {
                            adapter.clear();
                            refreshLayout.finishRefresh(true);
                        } else {
                            refreshLayout.finishLoadmore(true);
                        }
                    }
                    if (!"".equals(content) && content != null) {
                        try {
                            JSONObject json = new JSONObject(content);
                            // A missing "data", an empty-string "data" or an empty list "[]" counts
                            // as no more data, and then the page is not advanced.
                            if (json.opt("data") == null || json.opt("data").equals("") || "[]".equals("" + json.opt("data"))) {
                                isdataempty = true;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            isdataempty = true;
                        }
                        if (!isdataempty) {
                            // The body is parsed with Gson only after the org.json check above
                            // found non-empty "data".
                            datas = GsonUtil.GsonToBean(content, Lvshi.class);
                            if (datas != null && (datas.getData() != null) && (datas.getData().size() != 0)) {
                                newsList = datas.getData();
                                adapter.notifyDataSetChanged();
                                adapter.addAll(newsList);
                            }
                            // The page advances even when Gson yields no rows, as long as "data"
                            // was not empty. Example: a reply to page 1 with data sets page to 2.
                            page++;
                        } else {
                            if (refreshLayout != null) {
                                refreshLayout.finishLoadmore(true);
                            }
                        }
                    }
                } else if (refreshLayout != null) {
                    if ("1".equals(re)) {
                        refreshLayout.finishRefresh(true);
                    } else {
                        refreshLayout.finishLoadmore(true);
                    }
                }

            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                // A network failure finishes only the load-more indicator and swaps the list for
                // the empty panel, whose retry reloads.
                if (refreshLayout != null) {
                    refreshLayout.finishLoadmore(true);
                    empty();
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // ButterKnife's unbind nulls the bound views, which is why the callbacks test
        // refreshLayout for null.
        unbinder.unbind();
    }


}
