/*
 * Shows the announcements for one item. It posts the intent's "newsid" as exposure_id to the
 * notice-list API, parses the reply into Lv_Gonggao and fills the ListView when the data list is
 * non-empty. A spinner covers the request and both success and failure dismiss it; a failure also
 * shows rvLayout and a toast with the server's text or a network message.
 */
package com.example.administrator.lianpi.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.administrator.lianpi.R;
import com.example.administrator.lianpi.adapter.Lv_GonggaoAdapter;
import com.example.administrator.lianpi.base.MyAppliction;
import com.example.administrator.lianpi.bean.Lv_Gonggao;
import com.example.administrator.lianpi.utils.GsonUtil;
import com.velbetec.core.http.AsyncHttpClient;
import com.velbetec.core.http.AsyncHttpResponseHandler;
import com.velbetec.core.http.RequestParams;
import com.kaopiz.kprogresshud.KProgressHUD;

import org.apache.http.Header;

public class NoticeActivity extends Activity implements View.OnClickListener {
    Lv_GonggaoAdapter adapter;
    private LinearLayout ll_back;
    private TextView tv_title;

    @BindView(R.id.rv_layout)
    RelativeLayout rvLayout;
    @BindView(R.id.listview)
    ListView listview;
    private Context mContext;
    private KProgressHUD hud;
    /**
     * Parsed reply; its getData list feeds the adapter.
     */
    Lv_Gonggao data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice);

        // Binds rvLayout and listview; the back button and title are looked up by id in initViews
        // instead.
        ButterKnife.bind(this);
        mContext = this;
        initViews();
        getData();


    }

    private void getData() {
        inithub();
        String newid = getIntent().getStringExtra("newsid");
        final String url = mContext.getResources().getString(R.string.url) + "Api/AppApi/getNoticeListApi";
        //创建一个请求入参类
        RequestParams rp = new RequestParams();


        // "" + newid turns a missing extra into the text "null", so the request still goes out
        // with exposure_id "null".
        rp.put("exposure_id", "" + newid);

        AsyncHttpClient client = MyAppliction.getAsyncHttpClient(mContext);

        client.post(url, rp, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String content) {
                super.onSuccess(statusCode, headers, content);
                //content就是返回数据

                if (content != null) {
                    data = GsonUtil.GsonToBean(content, Lv_Gonggao.class);
                    // A null or empty list leaves the ListView without an adapter and rvLayout at
                    // its current visibility.
                    if (data.getData() != null && data.getData().size() != 0) {
                        adapter = new Lv_GonggaoAdapter(mContext, data.getData());
                        listview.setAdapter(adapter);
                        rvLayout.setVisibility(View.GONE);
                    }
                }
                hud.dismiss();
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                // rvLayout is shown on every failure; content, when present, is the raw response
                // text shown as it is.
                rvLayout.setVisibility(View.VISIBLE);
                if (content != null) {
                    Toast.makeText(mContext, "" + content, Toast.LENGTH_SHORT).show();
                    hud.dismiss();
                } else {
                    Toast.makeText(mContext, "您的网络不给力，请稍后重试", Toast.LENGTH_SHORT).show();
                    hud.dismiss();
                }
            }
        });
    }

    private void initViews() {
        ll_back = (LinearLayout) findViewById(R.id.ll_back);
        ll_back.setOnClickListener(this);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("公告通知");
    }

    /**
     * Only the back button is registered with this listener.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Shown at the start of getData and cancellable by the user; the request keeps running either
     * way.
     */
    public void inithub() {
        hud = KProgressHUD.create(mContext)
                .setLabel("加载中")
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(true)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f)
                .show();
    }
}
