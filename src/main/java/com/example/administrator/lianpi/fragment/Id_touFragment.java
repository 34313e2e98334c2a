/*
 * Shows a paged, pull-to-refresh list of complaint entries fetched by POST with an
 * AsyncHttpClient, and opens DetailsComplainActivity for a tapped row. onCreateView resolves the
 * user id from shared preferences and calls initViews. initViews starts a refresh and installs
 * refresh and load-more listeners that both call getData with the page and a mode ("1" replaces,
 * "2" appends). It also builds a RecyclerArrayAdapter of ViewHolder_TouSu rows. The response
 * handler checks "data", maps each entry to a Lv_TouSu, updates the adapter and page, and stops
 * the indicators, while lifecycle callbacks pause or release video playback.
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.example.administrator.lianpi.R;
import com.example.administrator.lianpi.activity.DetailsComplainActivity;
import com.example.administrator.lianpi.base.MyAppliction;
import com.example.administrator.lianpi.bean.Lv_TouSu;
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

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class Id_touFragment extends Fragment {
    View view;
    Unbinder unbinder;

    private Context mContext;
    private SharedPreferences sp;
    private String url, title, id;
    @BindView(R.id.recycler)
    EasyRecyclerView recycler;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.re_header)
    ClassicsHeader reHeader;
    /**
     * Looked up in initViews with the same R.id.recycler as the bound recycler field, so both
     * refer to one widget; the adapter is installed through this reference.
     */
    private EasyRecyclerView recyclerView;
    private RecyclerArrayAdapter<Lv_TouSu> adapter;
    /**
     * Last parsed response, replaced on every reply whose "data" is usable.
     */
    Lv_TouSu2 datas;
    private SharedPreferences weinxin_Preferences;
    private String wx_id;
    private boolean hasNetWork = true;
    /**
     * Starts at 0, but a refresh sets it to 1 before its request; it grows by one after each
     * usable reply.
     */
    private int page = 0;
    final List<String> urls = new ArrayList<>();
    /**
     * Static and per class: only the first onResume of the first instance in the process triggers
     * autoRefresh; Id_baoFragment keeps its own flag.
     */
    private static boolean isFirstEnter = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_id_tou, container, false);
        this.mContext = getActivity();
        sp = getActivity().getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        id = sp.getString("ID", "0");
        //微信独立存储区
        weinxin_Preferences=mContext.getSharedPreferences("WeiXin_Userinfo", Context.MODE_PRIVATE);
        wx_id=weinxin_Preferences.getString("WX_USER_ID","0");
        // A missing preference id reads as "0" and is replaced by the WeiXin id, which itself
        // defaults to "0".
        if (id.equals("0")) {
            id=wx_id;
        }
        // Binding must come before initViews, which uses refreshLayout and recycler.
        unbinder = ButterKnife.bind(this, view);
        initViews();
        return view;
    }

    private void initViews() {
        refreshLayout.autoRefresh();
        recyclerView = (EasyRecyclerView) view.findViewById(R.id.recycler);
        //下拉刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Each refresh restarts at page 1 and, with mode "1", replaces the rows once
                // usable data arrives.
                page = 1;
                //释放所有播放
                GSYVideoPlayer.releaseAllVideos();
                recycler.scrollToPosition(0);
                if (!hasNetWork) {
                    adapter.pauseMore();
                } else {
                    getData(page+"","1");
                }

            }
        });
        //上啦加载
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                GSYVideoManager.onPause();
                if (!hasNetWork) {
                    adapter.pauseMore();
                } else {
                    // Sends the current page, which is the one after the last page that returned
                    // usable data.
                    getData(page+"","2");
                }
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        // Every row, whatever its viewType, is bound by a ViewHolder_TouSu.
        recyclerView.setAdapterWithProgress(adapter = new RecyclerArrayAdapter<Lv_TouSu>(getActivity()) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new ViewHolder_TouSu(parent);
            }
        });
        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The position indexes the adapter's full data list; the tapped Lv_TouSu is copied
                // field by field into intent extras under the keys shown.
                Lv_TouSu data2 = adapter.getAllData().get(position);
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
                        .putExtra("fensi", data2.getBgznum())
                        .putExtra("guanzhu", data2.getGznum())
                        .putExtra("didianm", data2.getIspostad())
                );

            }
        });

    }
    @Override
    public void onPause() {
        super.onPause();
        // Pauses playback whenever the fragment leaves the foreground.
        GSYVideoManager.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        GSYVideoManager.onPause();
        // Stopping both pauses and releases every player, so none is held while the fragment is
        // stopped.
        GSYVideoPlayer.releaseAllVideos();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The video manager is resumed and then paused straight away, so playback is left paused
        // here.
        GSYVideoManager.onResume();
        GSYVideoManager.onPause();
        if (isFirstEnter) {
            isFirstEnter = false;
            refreshLayout.autoRefresh();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases all players once more when the fragment is destroyed.
        GSYVideoPlayer.releaseAllVideos();
    }

    private void getData(String num,final String re) {
        // POST to the base url from resources plus the complaint list path, with page_num as text
        // and user_id taken from the host activity's "userid" intent extra (null when absent).
        String url = mContext.getResources().getString(R.string.url) + "api/ComplaintApi/getComplaintListApi";
        RequestParams rp = new RequestParams();
        rp.put("page_num", num);
        rp.put("user_id", getActivity().getIntent().getStringExtra("userid"));
        AsyncHttpClient client = MyAppliction.getAsyncHttpClient(mContext);
        client.post(url, rp, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String content) {
                super.onSuccess(statusCode, headers, content);
                if (refreshLayout != null){
                    // Stops the pull-down indicator on any successful reply, with or without rows.
                    refreshLayout.finishRefresh(true);
                }
                boolean isdataempty=false;
                // A null or empty body only stops the load-more indicator: no rows change and
                // page is not advanced.
                if (content!=null && !"".equals(content)) {
                    try {
                        JSONObject json = new JSONObject(content);
                        // "data" missing, JSON null or "" sets isdataempty, as does a body
                        // that is not JSON (below), so the Gson parse is skipped.
                        if (json.isNull("data") || json.opt("data").equals("")) {
                            isdataempty=true;
                        }
                    } catch (JSONException e) {
                        isdataempty=true;
                        e.printStackTrace();
                    }
                    if (!isdataempty) {
                        // Rows are cleared only when a refresh brings usable data, so an empty
                        // refresh keeps the old list.
                        if ("1".equals(re)) {
                            adapter.clear();
                        }
                        // Gson maps the whole body to Lv_TouSu2, and its data list supplies one
                        // Lv_TouSu per entry in the server's order.
                        datas = GsonUtil.GsonToBean(content, Lv_TouSu2.class);
                        List<Lv_TouSu2.DataBean> newsList = datas.getData();
                        List allList = new ArrayList<>();
                        for (int i = 0; i < newsList.size(); i++) {
                            allList.add(new Lv_TouSu(newsList.get(i).getId(),
                                    newsList.get(i).getB_complaint_name(),
                                    newsList.get(i).getB_complaint_mobile(),
                                    newsList.get(i).getComplaint_suqiu(),
                                    newsList.get(i).getComplaint_title(),
                                    newsList.get(i).getImg(),
                                    newsList.get(i).getRecord(),
                                    newsList.get(i).getVideo(),
                                    newsList.get(i).getPostdate(),
                                    newsList.get(i).getComplaint_desc(),
                                    newsList.get(i).getReview_num(),
                                    newsList.get(i).getPraise_num(),
                                    newsList.get(i).getIs_praise(),
                                    newsList.get(i).getState(),
                                    newsList.get(i).getUser_id(),
                                    newsList.get(i).getBgznum(),
                                    newsList.get(i).getGznum(),
                                    newsList.get(i).getU_img(),
                                    newsList.get(i).getUser_id()));
                        }
                        // The load-more indicator is finished; rows are added only when the
                        // list is non-empty.
                        if ( refreshLayout != null){
                            refreshLayout.finishLoadmore(true);
                        }
                        // An empty data list adds no rows but still advances page below.
                        if (datas.getData() != null && datas.getData().size() != 0) {

                            adapter.addAll(allList);
                            adapter.notifyDataSetChanged();
                            // After a refresh, scrolls back to the first row.
                            if ("1".equals(re) && recycler != null) {
                                recycler.scrollToPosition(0);
                            }
                        }
                        // Example: a refresh sends page_num "1" and leaves page at 2, so the next
                        // load-more sends "2".
                        page++;
                    }else {
                        // "data" missing, null or an empty string, or a body that is not JSON:
                        // stop the load-more indicator and keep page as is.
                        if (refreshLayout != null){
                            refreshLayout.finishLoadmore(true);
                        }

                    }
                }else if (refreshLayout != null){
                    refreshLayout.finishLoadmore(true);
                }

            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                if (refreshLayout != null){
                    // Failure stops both indicators, marks the refresh unsuccessful and keeps
                    // page, so the next load-more repeats the same page.
                    refreshLayout.finishRefresh(false);
                    refreshLayout.finishLoadmore(true);
                }
            }
        });
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views; the response handlers check refreshLayout and recycler because a
        // reply can arrive after this.
        unbinder.unbind();
    }
}
