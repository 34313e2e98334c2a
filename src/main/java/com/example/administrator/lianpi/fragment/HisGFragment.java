/*
 * Lists the Hisguan.DataBean rows that the attentionApi endpoint returns for the user named by the
 * host activity's "userid" intent extra, with pull-to-refresh and load-more. onCreateView binds
 * the views and resolves the caller's own id from shared preferences. initViews starts a refresh
 * and wires both gestures to getdata, which sends an asynchronous GET and appends the parsed rows
 * to the adapter. The page counter is shared between the listeners and the response handler: a
 * refresh resets it to 1 and each response with non-empty data advances it. Tapping a row opens
 * Id_Activity with that row's profile fields.
 */
package com.example.administrator.lianpi.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.example.administrator.lianpi.R;
import com.example.administrator.lianpi.activity.Id_Activity;
import com.example.administrator.lianpi.base.MyAppliction;
import com.example.administrator.lianpi.bean.Hisguan;
import com.example.administrator.lianpi.utils.GsonUtil;
import com.example.administrator.lianpi.viewholder.HisGuan_ViewHolder;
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

/**
 * 他的关注
 */
public class HisGFragment extends Fragment {

    private SharedPreferences sp;

    @BindView(R.id.re_header)
    ClassicsHeader reHeader;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.iv_null)
    ImageView ivNull;
    @BindView(R.id.tv_null)
    TextView tvNull;
    @BindView(R.id.chaoxiaos)
    RelativeLayout chaoxiaos;
    @BindView(R.id.line1)
    EasyRecyclerView line1;
    private RecyclerArrayAdapter<Hisguan.DataBean> adapter;

    /**
     * Next page to request. A refresh sets it to 1 and each response with non-empty data adds 1,
     * so after a refresh the first load-more requests page 2.
     */
    private int page = 0;
    private String user_id;

    /**
     * When false, both listeners call pauseMore instead of requesting; it starts true.
     */
    private boolean hasNetWork = true;

    Hisguan datas;
    View view;
    Context mContext;
    private SharedPreferences sp2;
    private String wx_id;
    private static boolean isFirstEnter = true;
    Unbinder unbinder;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_his_g, container, false);
        mContext = getActivity();
        // Must precede initViews, which uses the bound views; onDestroyView uses the kept Unbinder
        // to null them.
        unbinder = ButterKnife.bind(this, view);
        getMessData();
        initViews();

        return view;
    }
    /**
     * Picks the my_id parameter: the "ID" entry from "userinfo", or the "WX_USER_ID" entry from
     * "WeiXin_Userinfo" when the first is absent or "0".
     */
    private void getMessData() {
        sp = mContext.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        user_id = sp.getString("ID", "0");
        sp2 = mContext.getSharedPreferences("WeiXin_Userinfo", Context.MODE_PRIVATE);
        wx_id = sp2.getString("WX_USER_ID", "0");
        if ("0".equals(user_id)){
            user_id = wx_id;
        }
    }

    private void initViews() {
        // Starts the initial refresh before the listeners are registered; refresh and load-more
        // are left at the layout's defaults, not enabled explicitly here.
        refreshLayout.autoRefresh();
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Paging restarts at 1 and the old rows are dropped before the request;
                // releaseAllVideos stops any player left in a removed row.
                page = 1;
                adapter.clear();
                GSYVideoPlayer.releaseAllVideos();
                if (!hasNetWork) {
                    adapter.pauseMore();
                } else {
                    // The flag "1" marks a refresh, so the response clears the list and finishes
                    // the refresh indicator; load-more passes "2".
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
                    // Requests the page value left by the last successful response.
                    getdata(page, "2");
                }
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        line1.setLayoutManager(layoutManager);
        // The progress view shows until rows arrive; each row is built by HisGuan_ViewHolder.
        line1.setAdapterWithProgress(adapter = new RecyclerArrayAdapter<Hisguan.DataBean>(getActivity()) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new HisGuan_ViewHolder(parent);
            }
        });

        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // position indexes getAllData in the order addAll appended the rows.
                Hisguan.DataBean data = adapter.getAllData().get(position);
                Intent intent = new Intent(getActivity(),Id_Activity.class);
                intent.putExtra("userid",  data.getId());
                intent.putExtra("img", data.getUser_img());
                intent.putExtra("name", data.getNickname());
                intent.putExtra("g_num", data.getGznum());
                intent.putExtra("fensi",data.getBgznum());
                startActivity(intent);
            }
        });
    }


    private void getdata(int num, final String re) {

        // The endpoint path is appended to the url string resource with no separator added.
        String url = mContext.getResources().getString(R.string.url) + "Api/userApi/attentionApi";

        RequestParams rp = new RequestParams();
        rp.put("page_num", num + "");
        // A missing "userid" extra is sent as the text "null", because of the concatenation with
        // "".
        rp.put("id", "" + getActivity().getIntent().getStringExtra("userid"));
        rp.put("my_id", user_id);
        AsyncHttpClient client = MyAppliction.getAsyncHttpClient(mContext);
        // Callbacks may arrive after onDestroyView has nulled the views, hence the null checks
        // before each view update.
        client.get(url, rp, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, String content) {
                super.onSuccess(statusCode, headers, content);
                // A null or empty body stops both indicators and returns.
                if (content == null || "".equals(content)) {
                    if (refreshLayout != null) {
                        refreshLayout.finishRefresh(true);
                        refreshLayout.finishLoadmore(true);
                    }
                    return;
                } else if (content != null) {
                    // Set when the data key is absent, prints as "[]", or the body is not a JSON
                    // object.
                    boolean isdataempty = false;
                    if (refreshLayout != null) {
                        if ("1".equals(re)) {
                            // Clearing again on arrival means a refresh ends with only this
                            // response's rows, or none if its data is empty.
                            adapter.clear();
                            refreshLayout.finishRefresh(true);
                        } else {
                            refreshLayout.finishLoadmore(true);
                        }
                    }
                    if (!"".equals(content) && content != null) {
                        try {
                            JSONObject json = new JSONObject(content);
                            if (json.opt("data") == null || "[]".equals("" + json.opt("data"))) {
                                isdataempty = true;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            isdataempty = true;
                        }
                        if (!isdataempty) {
                            // Rows are added only when the parsed data list is non-empty, and then
                            // the list replaces the chaoxiaos placeholder.
                            datas = GsonUtil.GsonToBean(content, Hisguan.class);
                            if (datas != null && datas.getData() != null && datas.getData().size() != 0) {
                                if (line1 != null) {
                                    line1.setVisibility(View.VISIBLE);
                                    chaoxiaos.setVisibility(View.GONE);
                                }
                                List<Hisguan.DataBean> newsList = datas.getData();
                                adapter.notifyDataSetChanged();
                                // addAll appends, so a load-more extends the list; a refresh was
                                // cleared above.
                                adapter.addAll(newsList);
                            }
                            // An empty or missing data list is caught above and leaves the page
                            // as it is.
                            page++;
                        } else {
                            // With no data the load-more indicator is finished, even after a
                            // refresh.
                            if (refreshLayout != null) {
                                refreshLayout.finishLoadmore(true);
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                // Both indicators are finished whichever gesture started the request; page is
                // unchanged, so the next load-more asks for the same page.
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh(true);
                    refreshLayout.finishLoadmore(true);
                }
            }
        });
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views so that late HTTP callbacks skip their view updates.
        unbinder.unbind();
    }
}
