/*
 * Shows the current user's exposure posts as a paged list behind a pull-to-refresh layout, and
 * opens Main2Activity for a tapped post. onCreate binds the views, resolves the user id and wires
 * refreshView to this activity; onResume asks the layout to refresh. onRefresh and onLoadMore
 * store the firing layout, set the shared page counter currtypage and call getdata. Its handler
 * parses each answer into two bean types but shows only the ShouCang rows. It uses currtypage to
 * choose between replacing (page 1) and appending, and to pick which layout to finish. A failed or
 * empty later page steps currtypage back by one.
 */
package com.example.administrator.lianpi.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.administrator.lianpi.R;
import com.example.administrator.lianpi.adapter.Lv_ExposureAdapter;
import com.example.administrator.lianpi.adapter.Lv_MyshoucangAdapter;
import com.example.administrator.lianpi.base.MyAppliction;
import com.example.administrator.lianpi.bean.Lv_Exposure;
import com.example.administrator.lianpi.bean.ShouCang;
import com.example.administrator.lianpi.utils.GsonUtil;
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
 * 我的曝光
 */
public class MyExposureActivity extends Activity implements View.OnClickListener, PullToRefreshLayout.OnRefreshListener {
    private LinearLayout ll_back;
    private TextView text;
    private ListView list_item;
    /**
     * Parsed from the same body as data2. It only decides whether the page counts as non-empty;
     * its rows are not shown.
     */
    Lv_Exposure data;
    /**
     * Second parse of the same body; its rows are the ones displayed.
     */
    ShouCang data2;
    private KProgressHUD hud;
    private Context mContext;
    List<Lv_Exposure.DataBean> my_exposuer_list = new ArrayList<>();
    /**
     * Layout from the latest pull-to-refresh, finished whenever an answer or failure arrives while
     * currtypage is 1.
     */
    private PullToRefreshLayout RefreshLayout;
    /**
     * Layout from the latest load-more. It is finished whenever a response arrives while
     * currtypage is above 1.
     */
    private PullToRefreshLayout pullToLayout;
    Lv_ExposureAdapter adapter;
    /**
     * Page number sent as page_num: 1 after a refresh and one higher per load-more. The handler
     * reads it when the answer arrives; 1 means replace, and above 1 means append.
     */
    private int currtypage = 1;

    String user_name;
    /**
     * Rows currently shown, in server order across pages; item clicks index into it by position.
     */
    List<ShouCang.DataBean> my_exposuer_list2 = new ArrayList<>();
    Lv_MyshoucangAdapter adapter2;
    private SharedPreferences sp;
    String id, wx_id;
    /**
     * Starts true and is not changed in this class, so every onResume starts a refresh.
     */
    boolean isvisble = true;
    String ex_url, exp_id;
    @BindView(R.id.loadmore_view)
    RelativeLayout loadmoreView;
    /**
     * Filled by ButterKnife.bind in onCreate and null before it.
     */
    @BindView(R.id.refresh_view)
    PullToRefreshLayout refreshView;
    private SharedPreferences sp2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_exposure);
        // Must follow setContentView so that refresh_view can be found, and must precede the
        // listener call, which needs refreshView set.
        ButterKnife.bind(this);
        mContext = this;
        refreshView.setOnRefreshListener(this);
        user_name = getIntent().getStringExtra("name");
        sp = getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        id = sp.getString("ID", "0");
        sp2 = mContext.getSharedPreferences("WeiXin_Userinfo", MODE_PRIVATE);
        wx_id = sp2.getString("WX_USER_ID", "0");
        // A missing "ID" reads as "0" and falls back to the WeChat user id; if that is missing
        // too, "0" is sent.
        if ("0".equals(id)) {
            id = wx_id;
        }
        initview();

    }

    /**
     * Posts the resolved user id and the given page to the list endpoint, then updates the
     * displayed rows from the answer. Example: after a refresh, a load-more sets currtypage to 2
     * and calls this with "2"; a non-empty answer is then appended.
     */
    private void getdata(String num) {
        String url = mContext.getResources().getString(R.string.url) + "Api/AircleApi/getAircleList";
        RequestParams rp = new RequestParams();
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
                        Log.e("qweeeeeeeeeeee", content + "");
                        // The last check catches "data": null, because
                        // JSONObject.NULL.equals(null) returns true. A body that is not valid JSON
                        // finishes the layout that started this request and is dropped.
                        if (json.opt("data") == null || json.opt("data").equals("") || (json.opt("data").equals(null))) {
                            isdataempty = true;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        if (currtypage == 1) {
                            RefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
                        } else {
                            pullToLayout.refreshFinish(PullToRefreshLayout.FAIL);
                            currtypage = currtypage - 1;
                        }
                        return;
                    }
                    if (!isdataempty) {
                        // The body is parsed once for each bean type, and both parses must yield a
                        // non-empty list for the page to count.
                        data = GsonUtil.GsonToBean(content, Lv_Exposure.class);
                        data2 = GsonUtil.GsonToBean(content, ShouCang.class);
                        // If either list is empty, page 1 empties the list; either way the layout
                        // that started this request is finished.
                        if (data != null && !data.equals(null) && data.getData().size() != 0
                                && data2 != null && !data2.equals(null) && data2.getData().size() != 0) {
                            // Page 1 clears the rows, builds a new adapter2 and re-attaches the
                            // click handler, so repeating a refresh never duplicates rows.
                            if (currtypage == 1) {
                                if (my_exposuer_list2 != null) {
                                    my_exposuer_list2.clear();
                                }
                                my_exposuer_list2.addAll(data2.getData());
                                RefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                                // This adapter receives the resolved user id, not the name taken
                                // from the intent.
                                adapter2 = new Lv_MyshoucangAdapter(mContext, my_exposuer_list2, id);
                                list_item.setAdapter(adapter2);
                                list_item.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        if ("1".equals(my_exposuer_list2.get(position).getType())) {
                                            mContext.startActivity(new Intent(mContext, Main2Activity.class)
                                                    .putExtra("title", my_exposuer_list2.get(position).getTitle())
                                                    .putExtra("show_type", "1")
                                                    .putExtra("name", my_exposuer_list2.get(position).getNickname())
                                                    .putExtra("time", my_exposuer_list2.get(position).getPostdate())
                                                    .putExtra("img_url", my_exposuer_list2.get(position).getU_img())
                                                    .putExtra("video", my_exposuer_list2.get(position).getVideo())
                                                    .putExtra("video_time", my_exposuer_list2.get(position).getVideotime())
                                                    .putExtra("video_img", my_exposuer_list2.get(position).getImg())
                                                    .putExtra("newsid", my_exposuer_list2.get(position).getId())
                                                    .putExtra("zan_num", my_exposuer_list2.get(position).getLikes_count())
                                                    .putExtra("ping_num", my_exposuer_list2.get(position).getReview_count())
                                                    .putExtra("is_likes", my_exposuer_list2.get(position).getIs_likes())
                                                    .putExtra("img", my_exposuer_list2.get(position).getImg())
                                                    .putExtra("s_num", my_exposuer_list2.get(position).getCollection_count())
                                                    .putExtra("is_shou", my_exposuer_list2.get(position).getIs_collection())
                                                    .putExtra("url", my_exposuer_list2.get(position).getIs_shares())
                                                    .putExtra("is_show", "no")
                                            );
                                        } else {
                                            mContext.startActivity(new Intent(mContext, Main2Activity.class)
                                                    .putExtra("title", my_exposuer_list2.get(position).getTitle())
                                                    .putExtra("show_type", "2")
                                                    .putExtra("name", my_exposuer_list2.get(position).getNickname())
                                                    .putExtra("time", my_exposuer_list2.get(position).getPostdate())
                                                    .putExtra("img_url", my_exposuer_list2.get(position).getU_img())
                                                    .putExtra("video", my_exposuer_list2.get(position).getVideo())
                                                    .putExtra("video_time", my_exposuer_list2.get(position).getVideotime())
                                                    .putExtra("video_img", my_exposuer_list2.get(position).getImg())
                                                    .putExtra("newsid", my_exposuer_list2.get(position).getId())
                                                    .putExtra("zan_num", my_exposuer_list2.get(position).getLikes_count())
                                                    .putExtra("ping_num", my_exposuer_list2.get(position).getReview_count())
                                                    .putExtra("is_likes", my_exposuer_list2.get(position).getIs_likes())
                                                    .putExtra("img", my_exposuer_list2.get(position).getImg())
                                                    .putExtra("s_num", my_exposuer_list2.get(position).getCollection_count())
                                                    .putExtra("is_shou", my_exposuer_list2.get(position).getIs_collection())
                                                    .putExtra("url", my_exposuer_list2.get(position).getIs_shares())
                                                    .putExtra("is_show", "no")
                                            );
                                        }
                                    }
                                });
                            } else {
                                // Later pages go after the existing rows. adapter2 is assigned
                                // only on a page-1 success, so this branch relies on one having
                                // happened first.
                                my_exposuer_list2.addAll(data2.getData());
                                pullToLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                                adapter2.notifyDataSetChanged();
                            }
                        } else if (currtypage == 1) {
                            // Page 1 with an empty list clears the rows already shown, and
                            // notifies adapter2 only if one exists.
                            my_exposuer_list2.clear();
                            if (adapter2 != null) {
                                adapter2.notifyDataSetChanged();
                            }
                            RefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                        } else {
                            // Example: a load-more from page 2 asks for page 3; an empty list sets
                            // currtypage back to 2, so the next load-more asks for page 3 again.
                            pullToLayout.refreshFinish(PullToRefreshLayout.FAIL);
                            currtypage = currtypage - 1;
                        }
                    } else {
                        // A missing or null "data" leaves the shown rows in place and shows the
                        // no-more-data toast on any page; page 1 still finishes as success.
                        if (currtypage == 1) {
                            Toast.makeText(mContext, "没有更多了", Toast.LENGTH_SHORT).show();
                            RefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                        } else {
                            Toast.makeText(mContext, "没有更多了", Toast.LENGTH_SHORT).show();
                            pullToLayout.refreshFinish(PullToRefreshLayout.FAIL);
                            currtypage = currtypage - 1;
                        }
                    }
                } else if (currtypage == 1) {
                    RefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
                } else {
                    // An empty or null body on a later page gives that page number back, so the
                    // next load-more retries it.
                    pullToLayout.refreshFinish(PullToRefreshLayout.FAIL);
                    currtypage = currtypage - 1;
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                // Only a page-1 failure with a body shows that body. Everything else shows the
                // network message and finishes the layout that started the request.
                if (content != null && currtypage == 1) {
                    Toast.makeText(mContext, "" + content, Toast.LENGTH_SHORT).show();
                    RefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
                } else if (currtypage == 1) {
                    Toast.makeText(mContext, "您的网络不给力，请稍后重试", Toast.LENGTH_SHORT).show();
                    RefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
                } else {
                    Toast.makeText(mContext, "您的网络不给力，请稍后重试", Toast.LENGTH_SHORT).show();
                    pullToLayout.refreshFinish(PullToRefreshLayout.FAIL);
                    currtypage = currtypage - 1;
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isvisble) {
            refreshView.autoRefresh();
        }

    }

    private void initview() {
        // list_item must be found before the first answer, because the handler sets adapter2 on
        // it; onCreate calls this before onResume starts a refresh.
        list_item = (ListView) findViewById(R.id.list_item);
        ll_back = (LinearLayout) findViewById(R.id.ll_back);
        ll_back.setOnClickListener(this);
        text = (TextView) findViewById(R.id.tv_title);
        text.setText("我的曝光");
    }

    /**
     * Creates and at once shows a cancellable spinner that dims the screen by half, and stores it
     * in hud.
     */
    public void inithub() {
        hud = KProgressHUD.create(this)
                .setLabel("正在加载中")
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
        // Stores the layout for the handler to finish, and resets currtypage to 1 so the answer
        // replaces the list.
        RefreshLayout = pullToRefreshLayout;
        currtypage = 1;
        getdata("" + currtypage);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        pullToLayout = pullToRefreshLayout;
        // The page is advanced before the request and rolled back on failure or an empty
        // answer, so the next load-more asks for it again.
        currtypage = currtypage + 1;
        getdata("" + currtypage);
    }
}
