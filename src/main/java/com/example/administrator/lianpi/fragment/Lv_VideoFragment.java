/*
 * Shows a paged list of video exposure entries, using the list view's own pull-to-refresh and the
 * adapter's load-more footer. initViews builds the adapter and its footers, then calls onRefresh
 * at once so the first page loads on display. onRefresh and onLoadMore both feed getData, which
 * posts the page number as text along with the stored user id. page is shared between them: a
 * refresh sets it to 1 and each reply with data moves it forward. Tapping a row reports a browse
 * for that item, and the lifecycle methods pause or release the shared video players.
 */
package com.example.administrator.lianpi.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.example.administrator.lianpi.R;
import com.example.administrator.lianpi.base.MyAppliction;
import com.example.administrator.lianpi.bean.Lv_Video;
import com.example.administrator.lianpi.utils.GsonUtil;
import com.example.administrator.lianpi.viewholder.VideoHoder;
import com.velbetec.core.http.AsyncHttpClient;
import com.velbetec.core.http.AsyncHttpResponseHandler;
import com.velbetec.core.http.RequestParams;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.GSYVideoPlayer;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class Lv_VideoFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnLoadMoreListener {

    private Context mContext;
    private EasyRecyclerView recyclerView;
    private RecyclerArrayAdapter<Lv_Video.DataBean> adapter;
    Lv_Video datas;
    /**
     * Next page to request. A refresh sets it to 1 and each reply whose data field is present adds
     * one, so after the first page a load-more sends "2".
     */
    private int page = 0;
    /**
     * When false, refresh and load-more pause the footer instead of sending a request.
     */
    private boolean hasNetWork = true;
    View view;
    private String id;
    private SharedPreferences sp;
    List my_complain_list = new ArrayList();
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view=inflater.inflate(R.layout.fragment_lv__video,container,false);
        mContext=getActivity();
        sp = getActivity().getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        // The user id falls back to "0" when none is stored. It is sent as user_id with list
        // requests.
        id = sp.getString("ID", "0");
        // The id has to be read before initViews, because initViews refreshes at once and that
        // request sends id.
        initViews();
        return view;
    }
    private void initViews() {
        recyclerView = (EasyRecyclerView) view.findViewById(R.id.recycler);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapterWithProgress(adapter = new RecyclerArrayAdapter<Lv_Video.DataBean>(getActivity()) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new VideoHoder(parent);
            }
        });
        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Each tap posts the tapped video's id to the browse endpoint. On failure the toast
                // shows the response body if there is one, or a generic network message.
                RequestParams rp = new RequestParams();
                String url = mContext.getResources().getString(R.string.url) + "Api/ExposureApi/addBrowseApi";
                // The tapped bean's id is what gets reported; on success the reply body is
                // ignored.
                rp.put("id",adapter.getItem(position).getId());
                AsyncHttpClient client = MyAppliction.getAsyncHttpClient(mContext);
                client.post(url, rp, new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String content) {
                        super.onSuccess(statusCode, headers, content);
                    }
                    @Override
                    public void onFailure(Throwable error, String content) {
                        super.onFailure(error, content);
                        Log.e("qwwwwwww","" + content);
                        if (content != null) {
                            Toast.makeText(mContext, "" + content, Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(mContext, "您的网络不给力，请稍后重试", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
        // Registers this fragment's onLoadMore as the handler that fetches the next page from the
        // more footer.
        adapter.setMore(R.layout.view_more, this);
        adapter.setNoMore(R.layout.view_nomore);
        adapter.setError(R.layout.view_error, new RecyclerArrayAdapter.OnErrorListener() {
            @Override
            public void onErrorShow() {
                // Showing the error footer does not retry by itself (a failing request would
                // otherwise repeat without end); tapping it resumes load-more, so the failed page
                // is requested again.
            }

            @Override
            public void onErrorClick() {
                adapter.resumeMore();
            }
        });
        recyclerView.setRefreshListener(this);
        // Starts loading the first page straight away.
        onRefresh();
    }
    @Override
    public void onLoadMore() {
        // Pauses playback before more rows arrive. The page requested is the current one, already
        // moved forward by the last reply.
        GSYVideoManager.onPause();
        if (!hasNetWork) {
            adapter.pauseMore();
        } else {
            getData(page + "");
        }
    }

    @Override
    public void onRefresh() {
        page = 1;
        // Releases every player before the rows are cleared and rebuilt.
        GSYVideoPlayer.releaseAllVideos();
        if (!hasNetWork) {
            adapter.pauseMore();
        } else {
            getData(page + "");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        GSYVideoManager.onPause();
    }

    @Override
    public void onStop() {
        // When the fragment stops, players are paused first and then released.
        super.onStop();
        GSYVideoManager.onPause();
        GSYVideoPlayer.releaseAllVideos();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes the shared player and pauses it again right after, so coming back to this
        // fragment leaves playback paused.
        GSYVideoManager.onResume();
        GSYVideoManager.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        GSYVideoPlayer.releaseAllVideos();
    }
    /**
     * Posts page_num and user_id as request params, while ex_class=2 is fixed in the URL. The page
     * text also decides the clear: only "1" empties the list.
     */
    private void getData(String num) {

        String url = mContext.getResources().getString(R.string.url) + "Api/ExposureApi/getExposureListApi?ex_class=2";
        RequestParams rp = new RequestParams();
        rp.put("page_num", num);
        rp.put("user_id",id);
        AsyncHttpClient client = MyAppliction.getAsyncHttpClient(mContext);
        client.post(url, rp, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String content) {
                super.onSuccess(statusCode, headers, content);
                Log.e("sssssssssssssssshipnin",content+"");
                // A refresh (page 1) clears the rows first; a load-more appends its page.
                if ("1".equals(num)) {
                    adapter.clear();
                }
                // On a refresh the rows were already cleared above, so a blank body leaves the
                // list empty with load-more stopped.
                if (content != null && !"".equals(content)) {
                    boolean isdataempty=false;
                    if (!"".equals(content) && content != null) {

                        try

                        {
                            JSONObject json = new JSONObject(content);
                            // data counts as empty when the key is absent or its value is the
                            // string "", or when the body is not JSON. In that case stopMore shows
                            // the no-more footer.
                            if (json.opt("data") == null || json.opt("data").equals("")) {

                                isdataempty = true;

                            }
                        } catch(
                        JSONException e1)

                        {
                            e1.printStackTrace();
                            isdataempty = true;
                        }

                        if (!isdataempty) {//如果 返回的数据不为空,执行if里代码
                            datas = GsonUtil.GsonToBean(content, Lv_Video.class);
                            // Data that is present but holds an empty list also stops load-more,
                            // yet page still advances; for example, a page-3 reply like that sets
                            // page to 4.
                            if (datas.getData() != null && datas.getData().size() != 0) {
                                List<Lv_Video.DataBean> newsList = datas.getData();
                                adapter.addAll(newsList);
                            } else {
                                adapter.stopMore();
                            }
                            page++;
                        } else {//如果返回的数据为空，执行if里代码
                            // Missing data leaves page unchanged.
                            adapter.stopMore();
                        }
                    }
                } else {
                    adapter.stopMore();
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                // Failure shows a toast and switches the load-more footer to its error state; that
                // change to the adapter also stops the refresh spinner.
                Toast.makeText(mContext, "您的网络不给力，请稍后重试", Toast.LENGTH_SHORT).show();
                adapter.pauseMore();

            }
        });
    }
}
