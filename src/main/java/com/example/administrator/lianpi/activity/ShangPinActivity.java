/*
 * Shows a pull-to-refresh grid of products that are loaded page by page from the server. A
 * pull-down calls onRefresh, which resets to page 1, and a pull-up calls onLoadMore, which moves
 * to the next page. Both post the page number to the product list API and keep the layout they
 * were given, so the response handler can end that gesture. Page 1 replaces the list and builds a
 * new adapter, later pages append to it, and a failed or empty later page steps currtypage back so
 * the next pull-up asks for the same page again. onResume starts a refresh on every return to the
 * screen.
 */
package com.example.administrator.lianpi.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.administrator.lianpi.R;
import com.example.administrator.lianpi.adapter.CommodityAdapter;
import com.example.administrator.lianpi.base.MyAppliction;
import com.example.administrator.lianpi.utils.Commodity;
import com.example.administrator.lianpi.utils.Company;
import com.example.administrator.lianpi.utils.GsonUtil;
import com.example.administrator.lianpi.zidingyi.MyGridView;
import com.example.administrator.lianpi.zidingyi.pullfreshview.PullToRefreshLayout;
import com.velbetec.core.http.AsyncHttpClient;
import com.velbetec.core.http.AsyncHttpResponseHandler;
import com.velbetec.core.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class ShangPinActivity extends Activity implements View.OnClickListener,PullToRefreshLayout.OnRefreshListener{

    private LinearLayout ll_back;
    private TextView title;
    CommodityAdapter adapter;
    @BindView(R.id.loading_icon)
    ImageView loadingIcon;

    @BindView(R.id.head_view)
    RelativeLayout headView;
    @BindView(R.id.pull_icon)
    ImageView pullIcon;
    @BindView(R.id.refreshing_icon)
    ImageView refreshingIcon;
    @BindView(R.id.state_tv)
    TextView stateTv;
    @BindView(R.id.state_iv)
    ImageView stateIv;
    @BindView(R.id.loadstate_tv)
    TextView loadstateTv;
    @BindView(R.id.loadstate_iv)
    ImageView loadstateIv;
    @BindView(R.id.loadmore_view)
    RelativeLayout loadmoreView;
    @BindView(R.id.refresh_view)
    PullToRefreshLayout refreshView;
    @BindView(R.id.lv_com)
    MyGridView lvCom;
    @BindView(R.id.activity_find)
    LinearLayout activityFind;
    private Context mContext;
    @BindView(R.id.pullup_icon)
    ImageView pullupIcon;

    private int page=0;
    /**
     * List shown by the adapter. Page-1 loads clear and refill it, and later pages append to it.
     */
    List<Commodity.DataBean> my_complain_list=new ArrayList<Commodity.DataBean>();
    private Commodity data;
    private Company datas;
    /**
     * Page number sent to the server, starting at 1. It is raised before a load-more request and
     * lowered again if that page fails or comes back empty.
     */
    private int currtypage=1;
    /**
     * Never changed in this class, so onResume refreshes every time.
     */
    private boolean isvisble=true;
    /**
     * Layout passed to the latest onLoadMore, ended when the answer for a later page arrives.
     */
    private PullToRefreshLayout pullToLayout;
    /**
     * Layout passed to the latest onRefresh, ended when the answer for page 1 arrives. onRefresh
     * sets it before it requests page 1.
     */
    private PullToRefreshLayout RefreshLayout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shang_pin);
        mContext = this;
        ButterKnife.bind(this);
        initview();
        // Registered after ButterKnife.bind has filled refreshView.
        refreshView.setOnRefreshListener(this);

    }
    //初始化布局
    private void initview(){
        // The title comes from the extra key tiltle, so the caller must use that exact spelling.
        String text=getIntent().getStringExtra("tiltle");
        title=(TextView)findViewById(R.id.tv_title);
        title.setText(text);
        ll_back=(LinearLayout)findViewById(R.id.ll_back);
        ll_back.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
        }
    }

    private void  getData(String num){
        getIntent().getStringExtra("id");
        // The request address is the base from the url string resource plus the product list path.
        String url= mContext.getResources().getString(R.string.url) + "Api/ProductApi/getProductListApi";
        RequestParams rp = new RequestParams();
        rp.put("page_num",num +"");
        AsyncHttpClient client= MyAppliction.getAsyncHttpClient(mContext);
        client.post(url, rp, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String content) {
                super.onSuccess(statusCode, headers, content);
                boolean isdataempty = false;
                // A null or empty body skips all of the handling below.
                if (content != null && !"".equals(content)) {

                    try {
                        JSONObject json = new JSONObject(content);
                        // A missing data key, or data equal to the empty string, counts as no more
                        // data. If parsing fails, the flag stays false and the body still goes to
                        // Gson.
                        if (json.opt("data") == null || json.opt("data").equals("")) {
                            isdataempty = true;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (isdataempty == false) {
                        data = GsonUtil.GsonToBean(content, Commodity.class);
                        // An empty data array is handled like a failed page.
                        if (data!=null&&data.getData().size()!=0) {
                            // Page 1 clears the list and builds a new adapter. Later pages append
                            // and notify, building the adapter if no page-1 load has done so.
                            if (currtypage==1){
                                if (my_complain_list!=null){
                                    my_complain_list.clear();
                                }
                                my_complain_list.addAll(data.getData());
                                RefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                                adapter=new CommodityAdapter(mContext,my_complain_list);
                                lvCom.setAdapter(adapter);
                            }else {
                                my_complain_list.addAll(data.getData());
                                if (adapter == null) {
                                    adapter=new CommodityAdapter(mContext,my_complain_list);
                                    lvCom.setAdapter(adapter);
                                } else {
                                    adapter.notifyDataSetChanged();
                                }
                                pullToLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                            }
                        } else if (currtypage == 1) {
                            RefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
                        } else {
                            // For example, on page 3 a pull-up raises currtypage to 4. An empty
                            // answer sets it back to 3, so the next pull-up requests page 4 again.
                            currtypage--;
                            pullToLayout.refreshFinish(PullToRefreshLayout.FAIL);
                        }
                    }else {
                        if (currtypage == 1) {
                            Toast.makeText(mContext,"没有更多了",Toast.LENGTH_SHORT).show();
                            RefreshLayout.refreshFinish( PullToRefreshLayout.FAIL);
                        } else {
                            Toast.makeText(mContext,"没有更多了",Toast.LENGTH_SHORT).show();
                            currtypage--;
                            pullToLayout.refreshFinish(PullToRefreshLayout.FAIL);
                        }
                    }

                }
            }
            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                // On page 1, a failure shows the body text if there is one and ends the refresh.
                // Otherwise a generic message is shown and the load-more is ended.
                if (currtypage == 1) {
                    Toast.makeText(mContext,content != null ? content + "" : "您的网络不给力，请稍后重试", Toast.LENGTH_SHORT).show();
                    RefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
                } else {
                    Toast.makeText(mContext,"您的网络不给力，请稍后重试", Toast.LENGTH_SHORT).show();
                    currtypage--;
                    pullToLayout.refreshFinish(PullToRefreshLayout.FAIL);
                }
            }
        });
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // Kept so the response handler can end this pull-down.
        RefreshLayout = pullToRefreshLayout;
        currtypage=1;
        getData(currtypage+"");
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        pullToLayout = pullToRefreshLayout;
        // The page is raised before the request, and the handler lowers it again if the page
        // fails.
        currtypage++;
        getData(currtypage+"");

    }
    @Override
    public void onResume() {
        super.onResume();
        //如果当前界面可见的话,那么就刷新一下
        if (isvisble) {
            // onCreate requests no data itself, so loading starts with this refresh on each
            // resume.
            refreshView.autoRefresh();
        }
    }
}
