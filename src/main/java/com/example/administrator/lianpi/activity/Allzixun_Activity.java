/*
 * Shows a list of consultation items for the id passed in the launching intent, loaded from the
 * server's consult list endpoint. Each time the activity resumes it starts an automatic
 * pull-to-refresh. The refresh listener stops any playing video, empties the shared list and calls
 * getallping with the current page. The response handler ends the refresh and checks whether a
 * usable data field came back. On page 1 it refills the list and attaches a fresh adapter over
 * that same list; swipe-back and status bar setup follow the create, post-create and destroy
 * callbacks.
 */
package com.example.administrator.lianpi.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.administrator.lianpi.R;
import com.example.administrator.lianpi.adapter.Lv_zixun_Adapter;
import com.example.administrator.lianpi.base.MyAppliction;
import com.example.administrator.lianpi.bean.Zixun;
import com.example.administrator.lianpi.utils.GsonUtil;
import com.gyf.barlibrary.ImmersionBar;
import com.velbetec.core.http.AsyncHttpClient;
import com.velbetec.core.http.AsyncHttpResponseHandler;
import com.velbetec.core.http.RequestParams;
import com.jude.swipbackhelper.SwipeBackHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.shuyu.gsyvideoplayer.GSYVideoPlayer;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class Allzixun_Activity extends Activity {
    public ImmersionBar mImmersionBar;
    private Context mContext;
    @BindView(R.id.re_header)
    ClassicsHeader reHeader;
    @BindView(R.id.list_item)
    ListView listItem;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private String wx_id;
    private String id;
    private String my_id;
    private String type;
    Lv_zixun_Adapter adapter;
    /**
     * Backing list shared with the adapter. It is cleared and refilled in place, so the adapter
     * shows changes only after notifyDataSetChanged or a new adapter.
     */
    List<Zixun.DataBean> my_exposuer_list = new ArrayList<>();
    /**
     * Page number sent to the server. Page 1 rebuilds the list and adapter; any other value
     * appends to the list and needs adapter to be non-null already.
     */
    private int currtypage = 1;
    Zixun datas2;
    /**
     * While true, every onResume triggers a refresh, so coming back to this screen reloads the
     * list.
     */
    boolean isvisble=true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_allzixun_);
        // Views must be bound before refreshLayout and listItem are used below.
        ButterKnife.bind(this);
        mContext = this;
        SwipeBackHelper.onCreate(this);
        mImmersionBar.with((Activity) mContext).fitsSystemWindows(true).statusBarColor("#F54040").init();
        refreshLayout.setEnableRefresh(true);//是否启用下拉刷新功能
        refreshLayout.setEnableLoadmore(false);//是否启用上拉加载功能
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Releases any playing video before the rows are cleared.
                GSYVideoPlayer.releaseAllVideos();
                my_exposuer_list.clear();
                // adapter stays null until the first successful page-1 response, so the notify is
                // skipped on the first refresh.
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                // The page is sent as text; for example 1 becomes "1".
                getallping(currtypage + "");
            }
        });
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        SwipeBackHelper.onPostCreate(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Videos are released here too, so playback does not outlive the screen.
        GSYVideoPlayer.releaseAllVideos();
        SwipeBackHelper.onDestroy(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isvisble==true) {
            // autoRefresh shows the header and fires the OnRefreshListener set in onCreate, which
            // does the actual load.
            refreshLayout.autoRefresh();
        }
    }
    //获取总咨询接口
    private void getallping(String num) {
        String url = mContext.getResources().getString(R.string.url) + "Api/ConsultApi/consultList";
        RequestParams rp = new RequestParams();
        // The id comes from the intent extra "id", and the same extra is also passed to the
        // adapter.
        rp.put("lawyer_id", getIntent().getStringExtra("id"));
        rp.put("page_num", "" + num);
        AsyncHttpClient client = MyAppliction.getAsyncHttpClient(mContext);
        client.post(url, rp, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String content) {
                super.onSuccess(statusCode, headers, content);
                // The refresh ends before parsing, so an empty body or a parse problem still stops
                // the spinner.
                refreshLayout.finishRefresh(true);

                if (content != null && !"".equals(content)) {

                    boolean isdataempty = false;

                    JSONObject json = null;
                    try {
                        json = new JSONObject(content);
                        Log.e("zixun", "" + content);
                        // Three cases count as empty: no data key (opt returns null), an empty
                        // string, or JSON null, because org.json's NULL object equals null. For
                        // example {"data":null} sets isdataempty.
                        if (json.opt("data") == null || json.opt("data").equals("") || json.opt("data").equals(null)) {
                            isdataempty = true;
                        }
                    } catch (JSONException e) {
                        // A body that is not JSON counts as empty too.
                        isdataempty = true;
                        e.printStackTrace();

                    }


                    if (!isdataempty) {
                        // The body is parsed a second time, now into the Zixun bean. A null bean
                        // or an empty data list leaves the list as the refresh listener left it,
                        // already cleared.
                        datas2 = GsonUtil.GsonToBean(content, Zixun.class);
                        if (datas2 != null && ((datas2.getData().size()) != 0)) {

                            if (currtypage == 1) {
                                if (my_exposuer_list != null) {
                                    my_exposuer_list.clear();
                                }
                                my_exposuer_list.addAll(datas2.getData());

                                // A new adapter is built over my_exposuer_list and kept in the
                                // field, so later appends can call notifyDataSetChanged on it.
                                listItem.setAdapter(adapter = new Lv_zixun_Adapter(mContext, my_exposuer_list, my_id, getIntent().getStringExtra("id"), type, refreshLayout, getIntent().getStringExtra("id"), getIntent().getStringExtra("User_img"), getIntent().getStringExtra("name")));
                            } else {

                                // Later pages are added after the existing rows.
                                my_exposuer_list.addAll(datas2.getData());

                                adapter.notifyDataSetChanged();
                            }
                        }

                    } else {
                        // Empty data ends any load-more state and tells the user there is nothing
                        // more to show.
                        refreshLayout.finishLoadmore(true);
                        if (currtypage == 1) {
                            Toast.makeText(mContext, "没有更多了", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(mContext, "没有更多了", Toast.LENGTH_SHORT).show();
                        }
                    }

                }


            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                // The refresh is finished and a toast is shown. The list is left as it is.
                refreshLayout.finishRefresh(false);
                Toast.makeText(mContext, "您的网络不给力，请稍后重试"
                        , Toast.LENGTH_SHORT).show();


            }
        });
    }


}
