/*
 * Shows the user's collected items as a paged list with pull-to-refresh and pull-up load-more.
 * onCreate picks the user id, preferring the stored "ID" and falling back to the WeChat id.
 * onRefresh and onLoadMore set currtypage and record the layout to finish, then getdata requests
 * that page. The response callback reads currtypage and the stored layouts when it runs: page 1
 * replaces my_exposuer_list and builds the adapter, later pages append, and each branch finishes
 * the matching layout with SUCCEED or FAIL. Tapping a row opens Main2Activity with that item's
 * fields as extras.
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
import com.example.administrator.lianpi.adapter.Lv_MyshoucangAdapter;
import com.example.administrator.lianpi.base.MyAppliction;
import com.example.administrator.lianpi.bean.ShouCang;
import com.example.administrator.lianpi.utils.GsonUtil;
import com.example.administrator.lianpi.zidingyi.pullfreshview.PullToRefreshLayout;
import com.velbetec.core.http.AsyncHttpClient;
import com.velbetec.core.http.AsyncHttpResponseHandler;
import com.velbetec.core.http.RequestParams;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.wingsofts.byeburgernavigationview.ByeBurgerBehavior;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class MyshoucangActivity extends Activity implements View.OnClickListener, PullToRefreshLayout.OnRefreshListener {
    String wx_id;
    private Context mContext;
    String user_name;
    private ListView list_item;
    private LinearLayout ll_back;
    Lv_MyshoucangAdapter adapter;
    ShouCang data;
    private SharedPreferences sp, sp2;
    String exp_id, ex_url;
    String id;
    private TextView text;
    private KProgressHUD hud;
    /**
     * The same list object is handed to the adapter and read by the row click listener. It is only
     * cleared and appended to, never replaced, so notifyDataSetChanged() shows the new contents.
     */
    List<ShouCang.DataBean> my_exposuer_list = new ArrayList<>();
    @BindView(R.id.loadmore_view)
    RelativeLayout loadmoreView;
    @BindView(R.id.refresh_view)
    PullToRefreshLayout refreshView;
    private PullToRefreshLayout pullToLayout;
    private ByeBurgerBehavior mBehavior;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myshoucang);
        // Must run before refreshView is used on the next line, since refreshView is assigned by
        // this bind.
        ButterKnife.bind(this);
        mContext = this;
        refreshView.setOnRefreshListener(this);
        user_name = getIntent().getStringExtra("name");
        // Mode 0 is MODE_PRIVATE. Both lookups default to "0" when the key is absent.
        sp = getSharedPreferences("userinfo", 0);
        id = sp.getString("ID", "0");
        sp2 = mContext.getSharedPreferences("WeiXin_Userinfo", 0);
        wx_id = sp2.getString("WX_USER_ID", "0");
        // A missing "ID" means the WeChat id is used instead. If both are missing, id stays "0"
        // and is sent as is.
        if ("0".equals(id)) {
            id = wx_id;
        }
        initview();
    }

    private void getdata(String num) {
        // The server base comes from the R.string.url resource, and the API path is appended to
        // it.
        String url = mContext.getResources().getString(R.string.url) + "Api/AircleApi/getMyCollectionApi";
        RequestParams rp = new RequestParams();
        rp.put("u_id", id);
        rp.put("page_num", num);
        rp.put("applies", "android ");

        AsyncHttpClient client = MyAppliction.getAsyncHttpClient(mContext);
        // The callbacks below read currtypage, RefreshLayout and pullToLayout at response time,
        // not at request time. If another refresh or load-more changes them first, the response is
        // handled as that newer page.
        client.get(url, rp, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String content) {
                super.onSuccess(statusCode, headers, content);
                // A null or empty body changes no list; it only finishes the layout that started
                // this request.
                if (content == null || "".equals(content)) {
                    (currtypage == 1 ? RefreshLayout : pullToLayout).refreshFinish(PullToRefreshLayout.FAIL);
                    if (currtypage > 1) currtypage = currtypage - 1;
                    return;
                }
                //我的收藏为空时
                boolean isdataempty = false;
                try {
                    JSONObject json = new JSONObject(content);
                    // A missing "data" key, an empty string, or JSON null all count as empty;
                    // JSONObject.NULL equals null. A body that is not valid JSON finishes the
                    // layout that started this request and is dropped.
                    if (json.opt("data") == null || json.opt("data").equals("") || json.opt("data").equals(null)) {
                        isdataempty = true;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    (currtypage == 1 ? RefreshLayout : pullToLayout).refreshFinish(PullToRefreshLayout.FAIL);
                    if (currtypage > 1) currtypage = currtypage - 1;
                    return;
                }
                // An empty page 1 is treated as a successful refresh that empties the list. An
                // empty later page fails the load-more and steps currtypage back.
                if (isdataempty) {
                    if (currtypage == 1) {
                        Toast.makeText(mContext, "没有更多了", Toast.LENGTH_SHORT).show();
                        my_exposuer_list.clear();
                        if (adapter != null) adapter.notifyDataSetChanged();
                        RefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                    } else {
                        Toast.makeText(mContext, "没有更多了", Toast.LENGTH_SHORT).show();
                        pullToLayout.refreshFinish(PullToRefreshLayout.FAIL);
                        currtypage = currtypage - 1;
                    }
                } else {
                    // The body is valid JSON with non-empty "data", so it is mapped onto a
                    // ShouCang bean.
                    data = GsonUtil.GsonToBean(content, ShouCang.class);
                    if (data == null || data.getData().size() == 0) {
                        // The list is cleared only when the bean was parsed; a null bean leaves
                        // the current rows on screen.
                        if (currtypage == 1 && data != null) {
                            my_exposuer_list.clear();
                            if (adapter != null) adapter.notifyDataSetChanged();
                        }
                        (currtypage == 1 ? RefreshLayout : pullToLayout).refreshFinish(PullToRefreshLayout.FAIL);
                        if (currtypage > 1) currtypage = currtypage - 1;
                        return;
                    }
                    // A fresh adapter is created on page 1, or on a later page while there is none
                    // yet (page 1 failed). Later pages otherwise call notifyDataSetChanged() on it.
                    if (currtypage == 1 || adapter == null) {
                        if (my_exposuer_list != null) {
                            my_exposuer_list.clear();
                        }
                        my_exposuer_list.addAll(data.getData());
                        (currtypage == 1 ? RefreshLayout : pullToLayout).refreshFinish(PullToRefreshLayout.SUCCEED);
                        // The adapter also receives the user id, and every new adapter replaces
                        // the previous one on the ListView.
                        adapter = new Lv_MyshoucangAdapter(mContext, my_exposuer_list, id);
                        list_item.setAdapter(adapter);
                        list_item.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // Only type "1" gives show_type "1"; any other type, including
                                // null, gives "2". All other extras are the same in both branches.
                                if ("1".equals(my_exposuer_list.get(position).getType())) {
                                    mContext.startActivity(new Intent(mContext, Main2Activity.class)
                                            .putExtra("title", my_exposuer_list.get(position).getTitle())
                                            .putExtra("show_type", "1")
                                            .putExtra("name", my_exposuer_list.get(position).getNickname())
                                            .putExtra("time", my_exposuer_list.get(position).getPostdate())
                                            .putExtra("img_url", my_exposuer_list.get(position).getU_img())
                                            .putExtra("video", my_exposuer_list.get(position).getVideo())
                                            .putExtra("video_time", my_exposuer_list.get(position).getVideotime())
                                            .putExtra("video_img", my_exposuer_list.get(position).getImg())
                                            .putExtra("newsid", my_exposuer_list.get(position).getId())
                                            .putExtra("zan_num", my_exposuer_list.get(position).getLikes_count())
                                            .putExtra("ping_num", my_exposuer_list.get(position).getReview_count())
                                            .putExtra("is_likes", my_exposuer_list.get(position).getIs_likes())
                                            .putExtra("img", my_exposuer_list.get(position).getImg())
                                            .putExtra("s_num", my_exposuer_list.get(position).getCollection_count())
                                            .putExtra("is_shou", my_exposuer_list.get(position).getIs_collection())
                                            .putExtra("url", my_exposuer_list.get(position).getIs_shares())
                                            .putExtra("is_show", "no"));
                                } else {
                                    mContext.startActivity(new Intent(mContext, Main2Activity.class)
                                            .putExtra("title", my_exposuer_list.get(position).getTitle())
                                            .putExtra("show_type", "2")
                                            .putExtra("name", my_exposuer_list.get(position).getNickname())
                                            .putExtra("time", my_exposuer_list.get(position).getPostdate())
                                            .putExtra("img_url", my_exposuer_list.get(position).getU_img())
                                            .putExtra("video", my_exposuer_list.get(position).getVideo())
                                            .putExtra("video_time", my_exposuer_list.get(position).getVideotime())
                                            .putExtra("video_img", my_exposuer_list.get(position).getImg())
                                            .putExtra("newsid", my_exposuer_list.get(position).getId())
                                            .putExtra("zan_num", my_exposuer_list.get(position).getLikes_count())
                                            .putExtra("ping_num", my_exposuer_list.get(position).getReview_count())
                                            .putExtra("is_likes", my_exposuer_list.get(position).getIs_likes())
                                            .putExtra("img", my_exposuer_list.get(position).getImg())
                                            .putExtra("s_num", my_exposuer_list.get(position).getCollection_count())
                                            .putExtra("is_shou", my_exposuer_list.get(position).getIs_collection())
                                            .putExtra("url", my_exposuer_list.get(position).getIs_shares())
                                            .putExtra("is_show", "no"));
                                }
                            }
                        });
                    } else {
                        // Example: page 1 returned 10 rows and page 2 returns 5, so the list grows
                        // to 15 and the adapter refreshes in place.
                        my_exposuer_list.addAll(data.getData());
                        pullToLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                // The raw failure body is logged, with an empty string in place of null.
                Log.e("qweqweaaadad", "" + content);
                // A failed refresh with a body shows that body. Anything else gets a generic
                // network message and, on a later page, rolls currtypage back.
                if (content != null && currtypage == 1) {
                    Toast.makeText(mContext, "" + content, Toast.LENGTH_SHORT).show();
                    RefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
                } else {
                    Toast.makeText(mContext, "您的网络不给力，请稍后重试", Toast.LENGTH_SHORT).show();
                    (currtypage == 1 ? RefreshLayout : pullToLayout).refreshFinish(PullToRefreshLayout.FAIL);
                    if (currtypage > 1) currtypage = currtypage - 1;
                }
            }
        });
    }

    /**
     * Gates the refresh in onResume. The code shown never sets it to false.
     */
    boolean isvisble = true;

    @Override
    public void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so this covers the first load as well as
        // returning to the screen.
        if (isvisble) {
            refreshView.autoRefresh(); // 自动刷新
        }
    }

    private void initview() {
        list_item = (ListView) findViewById(R.id.list_item);
        ll_back = (LinearLayout) findViewById(R.id.ll_back);
        ll_back.setOnClickListener(this);
        text = (TextView) findViewById(R.id.tv_title);
        text.setText("我的收藏");
    }

    /**
     * Builds a cancellable, indeterminate spinner with a half-dimmed background, shows it at once,
     * and keeps it in hud.
     */
    public void inithub() {
        hud = KProgressHUD.create(mContext)
                .setLabel("正在加载中")
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(true)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f)
                .show();
    }


    @Override
    public void onClick(View v) {
        // Only the back row is handled, and it closes this screen.
        switch (v.getId()) {
            case R.id.ll_back:
                this.finish();
                break;

        }
    }

    /**
     * 1 means a refresh. Each load-more adds one before requesting, and a load-more that brings no
     * rows takes it back, so the next pull-up asks for the same page again.
     */
    private int currtypage = 1;

    /**
     * Records which layout started the refresh, so the callback finishes the same one. It resets
     * paging to page 1 so the response replaces the list.
     */
    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        this.RefreshLayout = pullToRefreshLayout;
        currtypage = 1;
        getdata(currtypage + "");
    }

    /**
     * Set only by onRefresh. Page-1 responses finish this layout, so a page-1 response that
     * arrives before onRefresh has run would find it null.
     */
    private PullToRefreshLayout RefreshLayout;

    /**
     * Example: after pages 1 to 3 have loaded, currtypage goes from 3 to 4 and "4" is requested.
     * pullToLayout is recorded for the callback to finish.
     */
    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        this.pullToLayout = pullToRefreshLayout;
        currtypage = currtypage + 1;
        getdata(currtypage + "");
    }
}
