/*
 * Shows a feedback screen that posts the typed text to the server's feedBackApi endpoint under the
 * current user id. onCreate reads that id from the "userinfo" preferences and falls back to the
 * WeChat user id when the normal id is the default "0". It also wires the back and send buttons.
 * Tapping send with non-blank text calls senComment, which shows a spinner through inithub and
 * then issues an asynchronous POST. Each callback of that POST reports the outcome as a toast and
 * dismisses the spinner.
 */
package com.example.administrator.lianpi.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.administrator.lianpi.R;
import com.example.administrator.lianpi.base.MyAppliction;
import com.velbetec.core.http.AsyncHttpClient;
import com.velbetec.core.http.AsyncHttpResponseHandler;
import com.velbetec.core.http.RequestParams;
import com.kaopiz.kprogresshud.KProgressHUD;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class YiJianActivity extends Activity {

    private TextView tv_title, tv_send;
    private LinearLayout ll_back;
    private SharedPreferences sp;
    private String id;
    private SharedPreferences weinxin_Preferences;
    private String wx_id;
    private Context mContext;
    /**
     * Filled by ButterKnife.bind in onCreate, so it is usable only after that call; the send
     * handler reads it both for the blank check and for the posted content.
     */
    @BindView(R.id.newsay_input)
    EditText newsayInput;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yi_jian);
        // Must follow setContentView, because binding looks the annotated views up in the layout
        // that was just set.
        ButterKnife.bind(this);
        mContext = this;
        sp = getSharedPreferences("userinfo", MODE_PRIVATE);
        id = sp.getString("ID", "0");
        weinxin_Preferences = mContext.getSharedPreferences("WeiXin_Userinfo",
                Context.MODE_PRIVATE);
        wx_id= weinxin_Preferences.getString("WX_USER_ID", "0");
        // When neither store holds an id, both defaults are "0", so "0" is what gets posted as
        // user_id.
        if("0".equals(id)){
            id=wx_id;
        }
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_send = (TextView) findViewById(R.id.tv_right);
        ll_back = (LinearLayout) findViewById(R.id.ll_back);
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_title.setText("意见反馈");
        tv_send.setText("发送");
        tv_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank means empty after trim, so "   " shows the prompt toast instead of
                // sending; the text that is actually posted is the untrimmed value.
                if (!"".equals(newsayInput.getText().toString().trim())) {
                    senComment();
                } else {
                    Toast.makeText(mContext, "请输入意见内容", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private KProgressHUD hud;

    private void senComment() {
        // The spinner must exist before the request starts, since every callback branch below
        // calls hud.dismiss on this field.
        inithub();
        String url = mContext.getResources().getString(R.string.url) + "Api/AppApi/feedBackApi";
        RequestParams rp = new RequestParams();
        rp.put("user_id", id);
        rp.put("applies", "android");
        rp.put("content", newsayInput.getText().toString());
        AsyncHttpClient client = MyAppliction.getAsyncHttpClient(mContext);
        client.post(url, rp, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String content) {
                super.onSuccess(statusCode, headers, content);
                if (content != null) {
                    String cl = content;
                    try {
                        JSONObject jsonObject = new JSONObject(cl);
                        String flag = jsonObject.optString("flag");
                        // Only a body whose "flag" is exactly "success" closes the screen. Any
                        // other flag is shown as the toast text, including the empty string that
                        // optString returns when the key is absent.
                        if (flag.equals("success")) {
                            Toast.makeText(mContext, "提交成功，感谢您的反馈", Toast.LENGTH_SHORT).show();
                            finish();
                            hud.dismiss();
                        } else {
                            Toast.makeText(mContext, "" + flag, Toast.LENGTH_SHORT).show();
                            hud.dismiss();
                        }
                    } catch (JSONException e) {
                        // A body that is not valid JSON is reported with the same generic network
                        // message as an empty body.
                        e.printStackTrace();
                        Toast.makeText(mContext, "您的网络不给力，请稍后重试", Toast.LENGTH_SHORT).show();
                        hud.dismiss();
                    }
                } else {
                    Toast.makeText(mContext, "您的网络不给力，请稍后重试", Toast.LENGTH_SHORT).show();
                    hud.dismiss();
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                if (content != null) {
                    // On failure, the raw response text is shown directly when present; otherwise
                    // the generic network message is used.
                    Toast.makeText(mContext, "" + content, Toast.LENGTH_SHORT).show();
                    hud.dismiss();
                } else {
                    Toast.makeText(mContext, "您的网络不给力，请稍后重试", Toast.LENGTH_SHORT).show();
                    hud.dismiss();
                }
            }
        });
    }

    public void inithub() {
        // Cancellable lets the user dismiss the spinner with back; nothing here cancels the
        // request, and its callback still calls dismiss.
        hud = KProgressHUD.create(mContext)
                .setLabel("提交中")
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(true)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f)
                .show();
    }
}
