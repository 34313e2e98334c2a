/*
 * Shows the review list for one complaint. onCreate binds the views, fills the title and time from
 * Intent extras, then posts the complaint id to the review-list API. The async reply is parsed
 * into Lv_Ping, and a non-empty list is put into lv_ping through Lv_PingAdapter. A loading spinner
 * covers the request until either callback dismisses it.
 */
package com.example.administrator.lianpi.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.administrator.lianpi.R;
import com.example.administrator.lianpi.adapter.Lv_PingAdapter;
import com.example.administrator.lianpi.base.MyAppliction;
import com.example.administrator.lianpi.bean.Lv_Ping;
import com.example.administrator.lianpi.utils.GsonUtil;
import com.velbetec.core.http.AsyncHttpClient;
import com.velbetec.core.http.AsyncHttpResponseHandler;
import com.velbetec.core.http.RequestParams;
import com.kaopiz.kprogresshud.KProgressHUD;

import org.apache.http.Header;

public class DetailsComplainPingActivity extends Activity implements View.OnClickListener {

    private LinearLayout ll_back;
    private TextView tv_title;
    private TextView text;
    private TextView text_title;
    private TextView time;
    private ListView lv_ping;
    /**
     * Holds the last parsed reply; it is set to null when Gson throws, so the check below treats a
     * malformed body like an empty one.
     */
    Lv_Ping data;
    Lv_PingAdapter adapter;
    private Context mContext;
    private KProgressHUD hud;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details_complain_qing);
        mContext = this;
        // initview must run first, because the network callbacks write to lv_ping and text, which
        // are only looked up there.
        initview();
        getdata();
    }

    private void getdata() {
        // The spinner is created before the request so that both onSuccess and onFailure have a
        // non-null hud to dismiss.
        inithub();
        String newid=getIntent().getStringExtra("newsid");
        String url= mContext.getResources().getString(R.string.url) + "Api/ComplaintApi/ComplaintReviewListApi";
        RequestParams rp=new RequestParams();
        // A missing "newsid" extra is still sent, because "" + null gives the four-character text
        // "null".
        rp.put("complaint_id",""+newid);
        AsyncHttpClient client= MyAppliction.getAsyncHttpClient(mContext);
        client.post(url,rp,new AsyncHttpResponseHandler(){
            @Override
            public void onSuccess(int statusCode, Header[] headers, String content) {
                super.onSuccess(statusCode, headers, content);
                if (content!=null){
                    try {
                        data= GsonUtil.GsonToBean(content,Lv_Ping.class);
                    } catch (RuntimeException e) {
                        data = null;
                    }
                    // Only a reply with at least one row fills the list and hides text; otherwise
                    // the list stays empty and text stays visible.
                    if(data!=null&&data.getData()!=null&&data.getData().size()!=0){
                        adapter=new Lv_PingAdapter(mContext,data.getData());
                        lv_ping.setAdapter(adapter);
                        text.setVisibility(View.GONE);
                    }
                }
                // Runs outside the content check, so the spinner also closes when the body is null
                // or does not parse.
                hud.dismiss();
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                // Shows the server's error body when one came back, and a fixed network message
                // when it did not; both branches close the spinner.
                if (content!=null){
                    Toast.makeText(mContext, ""+content, Toast.LENGTH_SHORT).show();
                    hud.dismiss();
                }else {
                    Toast.makeText(mContext, "您的网络不给力，请稍后重试", Toast.LENGTH_SHORT).show();
                    hud.dismiss();
                }

            }
        });

    }

    private void initview() {
        text= (TextView) findViewById(R.id.text);
        text_title= (TextView) findViewById(R.id.text_title);
        text_title.setText(getIntent().getStringExtra("new_title"));
        time= (TextView) findViewById(R.id.time);
        time.setText(getIntent().getStringExtra("time"));
        lv_ping=(ListView)findViewById(R.id.lv_ping);
        ll_back=(LinearLayout)findViewById(R.id.ll_back);
        ll_back.setOnClickListener(this);
        tv_title=(TextView)findViewById(R.id.tv_title);
        tv_title.setText("详细");
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_back: //返回
                finish();
                break;
        }
    }
    public void inithub() {
        // Cancellable, so the user can dismiss it by hand before the reply arrives.
        hud = KProgressHUD.create(mContext)
                .setLabel("加载中")
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(true)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f)
                .show();
    }
}
