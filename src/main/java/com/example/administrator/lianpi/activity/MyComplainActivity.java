/*
 * Shows the current user's complaints as a paged list behind a pull-to-refresh layout, and opens a
 * detail screen for a tapped row. onCreate binds the views, resolves the user id and wires
 * refreshView to this activity; onResume asks that layout to start a refresh. onRefresh and
 * onLoadMore store the layout that fired, set the shared page counter currtypage and call getdata.
 * Its response handler reads currtypage again to choose between replacing the list (page 1) and
 * appending to it (later pages), and to pick which stored layout to finish. A failed or empty
 * later page steps currtypage back by one.
 */
package com.example.administrator.lianpi.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.administrator.lianpi.R;
import com.example.administrator.lianpi.adapter.Lv_ComplainAdapter;
import com.example.administrator.lianpi.base.MyAppliction;
import com.example.administrator.lianpi.utils.GsonUtil;
import com.example.administrator.lianpi.utils.Lv_TouSu2;
import com.example.administrator.lianpi.zidingyi.pullfreshview.PullToRefreshLayout;
import com.velbetec.core.http.AsyncHttpClient;
import com.velbetec.core.http.AsyncHttpResponseHandler;
import com.velbetec.core.http.RequestParams;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的投诉
 */
public class MyComplainActivity extends Activity implements View.OnClickListener, PullToRefreshLayout.OnRefreshListener {
    private LinearLayout ll_back;
    private TextView tv_title;
    private KProgressHUD hud;
    private Lv_TouSu2 data;
    private Context mContext;
    private ListView lv_com;
    /**
     * Layout from the latest pull-to-refresh. The handler finishes it whenever an answer or
     * failure arrives while currtypage is 1, so onRefresh must store it before any page-1 request.
     */
    private PullToRefreshLayout RefreshLayout;
    /**
     * Layout from the latest load-more. It is finished whenever a response or failure arrives
     * while currtypage is above 1.
     */
    private PullToRefreshLayout pullToLayout;
    String id;
    /**
     * Page number sent as page_num: 1 after a refresh and one higher per load-more. The callbacks
     * read it when the answer arrives; 1 selects replace, and anything above 1 selects append.
     */
    private int currtypage = 1;
    private SharedPreferences sp;
    /**
     * Rows currently shown, in server order across pages; item clicks look up their row here by
     * list position.
     */
    List<Lv_TouSu2.DataBean> my_complain_list = new ArrayList<>();
    private Lv_ComplainAdapter adapter;
    String user_name;
    /**
     * Starts true and is not changed in this class, so every onResume starts a refresh.
     */
    private boolean isvisble = true;
    String wx_id;
    private SharedPreferences weinxin_Preferences;
    /**
     * Filled by ButterKnife.bind in onCreate and null before it.
     */
    @BindView(R.id.refresh_view)
    PullToRefreshLayout refreshView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_complain);
        // Binding must come after setContentView, because it looks up refresh_view in the inflated
        // layout. It must also come before the listener is set below, which needs refreshView to
        // be non-null.
        ButterKnife.bind(this);
        mContext = this;
        refreshView.setOnRefreshListener(this);
        user_name = getIntent().getStringExtra("name");
        sp = getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        id = sp.getString("ID", "0");
        weinxin_Preferences = mContext.getSharedPreferences("WeiXin_Userinfo", MODE_PRIVATE);
        wx_id = weinxin_Preferences.getString("WX_USER_ID", "0");
        // A missing "ID" reads as "0", and then the WeChat user id is used instead; if that is
        // missing too, the id stays "0".
        if ("0".equals(id)) {
            id = wx_id;
        }
        // Must run before the first answer arrives, because the handler sets the adapter on
        // lv_com.
        initview();
    }

    private void initview() {
        ll_back = (LinearLayout) findViewById(R.id.ll_back);
        ll_back.setOnClickListener(this);
        lv_com = (ListView) findViewById(R.id.lv_com);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("我的投诉");
    }

    @Override
    public void onResume() {
        super.onResume();

        if (isvisble) {
            refreshView.autoRefresh();
        }


    }

    /**
     * Posts the resolved user id and the given page to the complaint list endpoint, then updates
     * the list from the answer. Example: after a refresh, one load-more sets currtypage to 2 and
     * calls this with "2", so page_num is "2" and a non-empty answer is appended.
     */
    private void getdata(String num) {
        String user_id = getIntent().getStringExtra("id");
        // The base address comes from the url string resource, and the endpoint path is appended
        // to it.
        String url = mContext.getResources().getString(R.string.url) + "Api/ComplaintApi/getMyComplaintListApi";
        RequestParams rp = new RequestParams();
        // The request uses the id resolved in onCreate, not the "id" intent extra read above.
        rp.put("user_id", id);
        rp.put("page_num", "" + num);
        AsyncHttpClient client = MyAppliction.getAsyncHttpClient(mContext);
        client.post(url, rp, new AsyncHttpResponseHandler() {


            @Override
            public void onSuccess(int statusCode, Header[] headers, String content) {
                super.onSuccess(statusCode, headers, content);
                // A null or empty body changes no list and shows no toast; it only finishes the
                // layout that started this request.
                if (content != null && !"".equals(content)) {
                    boolean isdataempty = false;
                    JSONObject json = null;
                    try {
                        json = new JSONObject(content);
                        // A missing or empty-string "data" counts as no rows. A body that is not
                        // valid JSON finishes the layout that started this request and is dropped.
                        if (json.opt("data") == null || json.opt("data").equals("")) {
                            isdataempty = true;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        if (currtypage == 1) {
                            RefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
                        } else {
                            currtypage = currtypage - 1;
                            pullToLayout.refreshFinish(PullToRefreshLayout.FAIL);
                        }
                        return;
                    }
                    if (!isdataempty) {
                        data = GsonUtil.GsonToBean(content, Lv_TouSu2.class);
                        // A "data" list of size 0 empties the list on page 1; either way the layout
                        // that started this request is finished.
                        if (data != null && data.getData().size() != 0) {
                            // Page 1 clears the rows, builds a fresh adapter and re-attaches the
                            // click handler, so repeating a refresh never duplicates rows.
                            if (currtypage == 1) {
                                if (my_complain_list != null) {
                                    my_complain_list.clear();
                                }
                                my_complain_list.addAll(data.getData());
                                RefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                                // adapter is assigned only here, so the append branch below relies
                                // on an earlier page-1 load having succeeded.
                                adapter = new Lv_ComplainAdapter(mContext, my_complain_list, user_name);
                                lv_com.setAdapter(adapter);
                                lv_com.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        mContext.startActivity(new Intent(mContext, DetailsComplainActivity.class)
                                                .putExtra("ping", my_complain_list.get(position).getReview_num())
                                                .putExtra("zan", my_complain_list.get(position).getPraise_num())
                                                .putExtra("b_complaint_name", my_complain_list.get(position).getB_complaint_name())
                                                .putExtra("b_complaint_mobile", my_complain_list.get(position).getB_complaint_mobile())
                                                .putExtra("complaint_suqiu", my_complain_list.get(position).getComplaint_suqiu())
                                                .putExtra("complaint_title", my_complain_list.get(position).getComplaint_title())
                                                .putExtra("img", my_complain_list.get(position).getImg())
                                                .putExtra("video", my_complain_list.get(position).getVideo())
                                                .putExtra("postdate", my_complain_list.get(position).getPostdate())
                                                .putExtra("complaint_desc", my_complain_list.get(position).getComplaint_desc())
                                                .putExtra("id", my_complain_list.get(position).getId())
                                                .putExtra("is_praise", my_complain_list.get(position).getIs_praise())
                                                .putExtra("record", my_complain_list.get(position).getRecord())
                                                .putExtra("state", my_complain_list.get(position).getState()));
                                    }
                                });
                            } else {
                                // Later pages go after the existing rows, and the current adapter
                                // is told the data changed.
                                my_complain_list.addAll(data.getData());
                                adapter.notifyDataSetChanged();
                                pullToLayout.refreshFinish(PullToRefreshLayout.SUCCEED);

                            }
                        } else if (currtypage == 1) {
                            my_complain_list.clear();
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                            RefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                        } else {
                            // Example: a load-more from page 3 asks for page 4; an empty list sets
                            // currtypage back to 3, so the next load-more asks for page 4 again.
                            currtypage = currtypage - 1;
                            pullToLayout.refreshFinish(PullToRefreshLayout.FAIL);
                        }
                    } else {
                        // Unlike an empty list, a missing "data" leaves the rows on screen
                        // untouched and shows the no-more-data toast on any page; page 1 still
                        // finishes as success.
                        if (currtypage == 1) {
                            Toast.makeText(mContext, "没有更多了", Toast.LENGTH_SHORT).show();
                            RefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                        } else {
                            Toast.makeText(mContext, "没有更多了", Toast.LENGTH_SHORT).show();
                            currtypage = currtypage - 1;
                            pullToLayout.refreshFinish(PullToRefreshLayout.FAIL);
                        }
                    }
                } else if (currtypage == 1) {
                    RefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
                } else {
                    currtypage = currtypage - 1;
                    pullToLayout.refreshFinish(PullToRefreshLayout.FAIL);
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                // Only a page-1 failure with a response body shows that body. All other failures
                // show the network message and finish the layout that started this request.
                if (content != null && currtypage == 1) {
                    Toast.makeText(mContext, "" + content, Toast.LENGTH_SHORT).show();
                    RefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
                } else {
                    Toast.makeText(mContext, "您的网络不给力，请稍后重试", Toast.LENGTH_SHORT).show();
                    if (currtypage == 1) {
                        RefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
                    } else {
                        currtypage = currtypage - 1;
                        pullToLayout.refreshFinish(PullToRefreshLayout.FAIL);
                    }
                }

            }
        });
    }

    /**
     * Creates and at once shows a cancellable spinner that dims the screen by half, and keeps it
     * in hud.
     */
    public void inithub() {
        hud = KProgressHUD.create(this)
                .setLabel("加载中")
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(true)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f)
                .show();
    }

    @Override
    public void onClick(View v) {
        // Only the back row is handled, and it closes this activity.
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
        }
    }


    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // The layout is stored before the request so the handler can finish it; resetting
        // currtypage to 1 makes the answer replace the list.
        RefreshLayout = pullToRefreshLayout;
        currtypage = 1;
        getdata("" + currtypage);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        pullToLayout = pullToRefreshLayout;
        // The page is advanced before the request and is rolled back on a failed request or an
        // empty answer, so the next load-more asks for it again.
        currtypage = currtypage + 1;
        getdata("" + currtypage);
    }
}
