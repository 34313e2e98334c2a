/*
 * Shows a paged list of businesses from the getBusinessListApi endpoint in a pull-to-refresh list,
 * with the header title taken from the tiltle intent extra. A pull-down sets the page counter to 1
 * and a pull-up raises it by one; both call getData. Its reply handler reads the counter to pick
 * which stored layout to finish and whether my_complain_list is replaced or extended. The handler
 * first checks the raw JSON data field, then parses the body into Company. An empty page or a
 * failed request steps the counter back after a pull-up.
 */
package com.example.administrator.lianpi.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.administrator.lianpi.R;
import com.example.administrator.lianpi.adapter.CompanyAdapter;
import com.example.administrator.lianpi.base.MyAppliction;
import com.example.administrator.lianpi.utils.Company;
import com.example.administrator.lianpi.utils.GsonUtil;
import com.example.administrator.lianpi.zidingyi.ListViewForScrollView;
import com.example.administrator.lianpi.zidingyi.pullfreshview.PullToRefreshLayout;
import com.velbetec.core.http.AsyncHttpClient;
import com.velbetec.core.http.AsyncHttpResponseHandler;
import com.velbetec.core.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class FindActivity extends AppCompatActivity implements View.OnClickListener,PullToRefreshLayout.OnRefreshListener
{
    private LinearLayout ll_back;
    private TextView title;
    private Context mContext;
    @BindView(R.id.lv_com)
    ListViewForScrollView lvCom;
    @BindView(R.id.refresh_view)
    PullToRefreshLayout refreshView;
    CompanyAdapter adapter;
    private Company data;
    /**
     * Layouts from the latest pull-down and pull-up callbacks; the handler finishes RefreshLayout
     * when the counter is 1 and pullToLayout otherwise.
     */
    private PullToRefreshLayout RefreshLayout, pullToLayout;
    private int page = 0;
    private Company datas;
    List<Company.DataBean> my_complain_list = new ArrayList<>();
    /**
     * Page to request, starting at 1; the handlers read it when the reply arrives.
     */
    private int currtypage = 1;
    /**
     * Never set to false in this class, so each resume asks the layout for a refresh.
     */
    private boolean isvisble=true;
    @BindView(R.id.activity_find)
    LinearLayout activityFind;
    @BindView(R.id.loading_icon)
    ImageView loadingIcon;
    @BindView(R.id.head_view)
    RelativeLayout headView;
    @BindView(R.id.state_tv)
    TextView stateTv;
    @BindView(R.id.state_iv)
    ImageView stateIv;
    @BindView(R.id.pull_icon)
    ImageView pullIcon;
    @BindView(R.id.loadstate_tv)
    TextView loadstateTv;
    @BindView(R.id.refreshing_icon)
    ImageView refreshingIcon;
    @BindView(R.id.loadstate_iv)
    ImageView loadstateIv;
    @BindView(R.id.pullup_icon)
    ImageView pullupIcon;
    @BindView(R.id.loadmore_view)
    RelativeLayout loadmoreView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find);
        mContext=this;
        ButterKnife.bind(this);
        initview();
        // The listener goes on refreshView, which ButterKnife.bind above has just filled.
        refreshView.setOnRefreshListener(this);
    }
    /**
     * Sets the header from the tiltle extra and wires the back row to onClick.
     */
    private void initview() {
        String text=getIntent().getStringExtra("tiltle");
        title=(TextView)findViewById(R.id.tv_title);
        title.setText(text);
        ll_back=(LinearLayout)findViewById(R.id.ll_back);
        ll_back.setOnClickListener(this);
    }
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.ll_back:
            finish();
            break;
        }
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        this.RefreshLayout=pullToRefreshLayout;
        currtypage=1;
        // Restarts from page 1 and keeps the layout so the handler can finish it.
        getData(currtypage+"");
    }
    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        this.pullToLayout=pullToRefreshLayout;
        // Example: with pages 1 and 2 shown, a pull-up asks for 3. An empty or failed page 3 sets
        // the counter back to 2, so the next pull-up asks for 3 again.
        currtypage++;
        getData(currtypage+"");
    }
    /**
     * Posts page_num with an empty where value to the business-list path under the base address in
     * R.string.url.
     */
    private void getData(String num)
    {
        getIntent().getStringExtra("id");
        String url = mContext.getResources().getString(R.string.url) + "Api/BusinessApi/getBusinessListApi";
        RequestParams rp = new RequestParams();
        rp.put("where", "");
        rp.put("page_num", "" + num);
        AsyncHttpClient client = MyAppliction.getAsyncHttpClient(mContext);
        client.post(url, rp, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String content) {
                super.onSuccess(statusCode, headers, content);
                JSONObject json = null;
                boolean isdataempty = false;
                // A null or empty body finishes neither layout and leaves a raised counter as it
                // is.
                if (content != null && !"".equals(content)) {
                    try {
                        json = new JSONObject(content);
                        // Data counts as empty only when the field is missing, null or an empty
                        // string. A JSON parse failure leaves the flag false.
                        if (json.isNull("data") || json.opt("data").equals("")) {
                            isdataempty = true;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (!isdataempty) {
                        try {
                            // A Gson exception is caught and handled like an empty list.
                            data = GsonUtil.GsonToBean(content, Company.class);
                        } catch (RuntimeException e) {
                            data = null;
                        }
                        // An empty parsed list finishes the layout with FAIL and shows no message;
                        // the shown list stays unchanged.
                        if (data == null || data.getData() == null || data.getData().size() == 0) {
                            if (currtypage==1) {
                                RefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
                            } else {
                                currtypage--;
                                pullToLayout.refreshFinish(PullToRefreshLayout.FAIL);
                            }
                            return;
                        }else
                        if(currtypage==1)
                        {
                            if(my_complain_list!=null)
                            {
                                my_complain_list.clear();
                            }
                            // Page 1 replaces the list contents, so a refresh drops rows added by
                            // earlier pull-ups.
                            my_complain_list.addAll(data.getData());
                            RefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                            // A new adapter is created on page 1. Later pages reuse it
                            // through notifyDataSetChanged, or create it if page 1 has not
                            // loaded.
                            adapter=new CompanyAdapter(mContext,my_complain_list);
                            lvCom.setAdapter(adapter);
                        }else
                        {
                            // Later pages append to the same list the adapter was built with.
                            my_complain_list.addAll(data.getData());
                            if (adapter == null) {
                                adapter=new CompanyAdapter(mContext,my_complain_list);
                                lvCom.setAdapter(adapter);
                            } else {
                                adapter.notifyDataSetChanged();
                            }
                            pullToLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                        }

                    } else {
                        // Both branches show 没有更多了 and finish with code 1. They differ in
                        // which layout they finish, and the pull-up branch also steps the page back.
                        if (currtypage==1){
                            Toast.makeText(mContext,"没有更多了",Toast.LENGTH_SHORT).show();
                            RefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
                        }else
                        {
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
                // The server's message, when present, is shown only for page 1. Other failures show
                // the generic network message and finish the pull-up layout.
                if(currtypage==1)
                {
                    Toast.makeText(mContext,content!=null?""+content:"您的网络不给力，请稍后重试",Toast.LENGTH_SHORT).show();
                    RefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
                }else {
                    Toast.makeText(mContext,"您的网络不给力，请稍后重试",Toast.LENGTH_SHORT).show();
                    currtypage--;
                    pullToLayout.refreshFinish(PullToRefreshLayout.FAIL);
                }

            }
        });
    }

    /**
     * Asks for a refresh after onCreate as well as on each return to this screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (isvisble) {
            refreshView.autoRefresh();
        }
    }
}
