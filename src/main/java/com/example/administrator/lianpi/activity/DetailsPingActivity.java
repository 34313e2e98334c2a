/*
 * Shows the comment list for the item whose id arrives in the newsid intent extra, with its title
 * and time taken from the new_title and time extras. A pull-down calls onRefresh, which sets the
 * page counter to 1, and a pull-up calls onLoadMore, which raises it by one. Both then call
 * getdata with that page. The reply handler reads the counter to choose which stored layout to
 * finish and whether the shared comments list is replaced or extended, then binds a new adapter
 * over that list.
 */
package com.example.administrator.lianpi.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.administrator.lianpi.R;
import com.example.administrator.lianpi.adapter.Lv_PingAdapter;
import com.example.administrator.lianpi.base.MyAppliction;
import com.example.administrator.lianpi.bean.Lv_Ping;
import com.example.administrator.lianpi.utils.GsonUtil;
import com.example.administrator.lianpi.zidingyi.ListViewForScrollView;
import com.example.administrator.lianpi.zidingyi.pullfreshview.PullToRefreshLayout;
import com.velbetec.core.http.AsyncHttpClient;
import com.velbetec.core.http.AsyncHttpResponseHandler;
import com.velbetec.core.http.RequestParams;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class DetailsPingActivity extends AppCompatActivity implements View.OnClickListener,PullToRefreshLayout.OnRefreshListener
{

    private Context mContext;
    private TextView text;
    private TextView text_title,time;
    private ListViewForScrollView lv_ping;
    private KProgressHUD hud;
    Lv_Ping data;
    private TextView tv_title;
    private LinearLayout ll_back;
    /**
     * Layouts handed to the latest pull-down and pull-up callbacks. The reply handler finishes
     * RefreshLayout when the counter is 1 and pullToLayout otherwise. The counter only goes above
     * 1 through onLoadMore, which sets pullToLayout first.
     */
    private PullToRefreshLayout RefreshLayout, pullToLayout;
    Lv_PingAdapter adapter;
    /** The comments shown: page 1 replaces them, later pages are added after them. */
    List<Lv_Ping.DataBean> comments = new ArrayList<>();
    @BindView(R.id.refresh_view)
    PullToRefreshLayout refreshView;
    /**
     * Page to request, starting at 1. The handlers read it when the reply arrives, not when the
     * request is sent.
     */
    private int currtypage = 1;
    /**
     * Never set to false in this class, so every resume asks the layout for a refresh.
     */
    private boolean isvisble=true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details_ping);
        ButterKnife.bind(this);
        mContext=this;
        initview();
        // The listener goes on refreshView, which is only filled by ButterKnife.bind above.
        refreshView.setOnRefreshListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isvisble) {
            refreshView.autoRefresh();
        }
    }
    /**
     * 获取评论列表
     * @param num
     */
    private void getdata(String num){
        String newid =getIntent().getStringExtra("newsid");
        String url= mContext.getResources().getString(R.string.url)+"Api/ExposureApi/ExposureReviewListApi";
        RequestParams rp=new RequestParams();
        rp.put("exposure_id",""+newid);
        rp.put("page_num",""+num);
        AsyncHttpClient client= MyAppliction.getAsyncHttpClient(mContext);
        client.post(url, rp, new AsyncHttpResponseHandler()
        {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String content)
            {
                super.onSuccess(statusCode, headers, content);
                // The gesture's layout is finished before the body is checked, so it stops even
                // when content is null.
                if(currtypage==1){
                    RefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                }else {
                    pullToLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                }
                if(content!=null)
                {
                    try {
                        data= GsonUtil.GsonToBean(content,Lv_Ping.class);
                    } catch (RuntimeException e) {
                        data = null;
                    }
                    if (currtypage == 1) {
                        comments.clear();
                    }
                    // An empty, missing or unreadable data list returns early; page 1 empties the
                    // shown comments first, a later page steps the counter back, and the text view
                    // stays as it was.
                    if(data==null||data.getData()==null||data.getData().size()==0)
                    {
                        if (currtypage == 1) {
                            adapter=new Lv_PingAdapter(mContext,comments);
                            lv_ping.setAdapter(adapter);
                        } else {
                            currtypage--;
                        }
                        return;
                    }
                    comments.addAll(data.getData());
                    // A new adapter over the whole list is bound on each success, so old and new
                    // comments show together. Example: page 1 gives 10 items, page 2 gives 5, and
                    // the second adapter gets all 15.
                    adapter=new Lv_PingAdapter(mContext,comments);
                    lv_ping.setAdapter(adapter);
                    // Nothing in this class makes the text view visible again once a page with
                    // comments has hidden it.
                    text.setVisibility(View.GONE);
                }
            }
            @Override
            public void onFailure( Throwable error, String content)
            {
                super.onFailure(error, content);
                // The server's message is shown only for page 1. Every other failure shows the
                // generic network message and finishes the layout that is animating; a failed
                // pull-up steps the page counter back.
                if(content!=null&&currtypage==1)
                {
                    Toast.makeText(mContext,""+content,Toast.LENGTH_SHORT).show();
                    RefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
                }else {
                    Toast.makeText(mContext,"您的网络不给力，请稍后重试",Toast.LENGTH_SHORT).show();
                    if(currtypage==1){
                        RefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
                    }else {
                        currtypage--;
                        pullToLayout.refreshFinish(PullToRefreshLayout.FAIL);
                    }
                }
            }
        });
    }

    /**
     * Fills the title and time from intent extras, sets the fixed header text and wires the back
     * row to onClick.
     */
    private void initview()
    {
        text=(TextView)findViewById(R.id.text);
        text_title=(TextView)findViewById(R.id.text_title);
        text_title.setText(getIntent().getStringExtra("new_title"));
        time=(TextView)findViewById(R.id.time);
        time.setText(getIntent().getStringExtra("time"));
        lv_ping=(ListViewForScrollView)findViewById(R.id.lv_ping);
        ll_back=(LinearLayout)findViewById(R.id.ll_back);
        ll_back.setOnClickListener(this);
        tv_title=(TextView)findViewById(R.id.tv_title);
        tv_title.setText("详细");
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
    /**
     * Builds and shows a spinning, cancellable progress dialog at half dim and stores it in hud.
     * Nothing in this class dismisses it.
     */
    public void inithub()
    {
        hud = KProgressHUD.create(this)
                .setLabel("加载中")
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(true)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f)
                .show();
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // Stores the layout so the reply handler can finish it, then restarts from page 1.
        this.RefreshLayout=pullToRefreshLayout;
        currtypage=1;
        getdata(currtypage+"");
    }
    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        this.pullToLayout=pullToRefreshLayout;
        // The counter rises before the request. Example: with pages 1 and 2 shown, a pull-up asks
        // for 3. If page 3 is empty or fails, the handler sets the counter back to 2, so the next
        // pull-up asks for 3 again.
        currtypage++;
        getdata(currtypage+"");
    }
}
