/*
 * Lets the user type a question to whoever the "name" extra names, and posts it with the user's
 * own id and the "user_id" extra. title(), path() and idParam() are the points a subclass changes:
 * they supply the heading, the endpoint joined to R.string.url and the param name that carries the
 * extra. send() checks the text and the login first, then shows hud for the length of the request.
 * It finishes only when the reply's flag is "success".
 */
package com.example.administrator.lianpi.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.example.administrator.lianpi.R;
import com.example.administrator.lianpi.base.MyAppliction;
import com.example.administrator.lianpi.utils.Getuserid;
import com.velbetec.core.http.AsyncHttpClient;
import com.velbetec.core.http.AsyncHttpResponseHandler;
import com.velbetec.core.http.RequestParams;
import com.kaopiz.kprogresshud.KProgressHUD;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 向律师咨询：extras "name"（律师名字）和 "user_id"（律师 id），提交成功后关闭。
 * Jizhe_zixunActivity 用同样的界面向记者咨询。
 */
public class Lvshi_zixuActivity extends Activity {

    /**
     * The activity itself, used for toasts, resources and Intents, including inside the request
     * callbacks.
     */
    private Context mContext;
    private EditText etContent;
    /**
     * Created again on each send, and dismissed in both callbacks.
     */
    private KProgressHUD hud;

    protected String title() {
        return "律师咨询";
    }

    protected String path() {
        // Joined to the R.string.url base with nothing between them.
        return "Api/ConsultApi/addConsult";
    }

    /** the name of the param that carries the "user_id" extra */
    protected String idParam() {
        return "lawyer_id";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lvshi_zixu);
        mContext = this;
        ((TextView) findViewById(R.id.tv_title)).setText(title());
        ((TextView) findViewById(R.id.tv_name)).setText("咨询对象：" + getIntent().getStringExtra("name"));
        etContent = (EditText) findViewById(R.id.et_content);
        findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.bt_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
    }

    private void send() {
        String content = etContent.getText().toString().trim();
        // Because of the trim above, text made only of whitespace counts as empty.
        if (content.isEmpty()) {
            Toast.makeText(mContext, "请输入您要咨询的问题", Toast.LENGTH_SHORT).show();
            return;
        }
        String userId = Getuserid.Getuserid(mContext);
        // "0" is the logged-out value. This screen stays open under the login screen, so the typed
        // text is still there on return.
        if ("0".equals(userId)) {
            startActivity(new Intent(mContext, LoginActivity.class));
            return;
        }
        // Cancellable lets the user close the spinner, but the request carries on and its
        // callbacks still call dismiss.
        hud = KProgressHUD.create(this).setLabel("请稍后").setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(true).setAnimationSpeed(2).setDimAmount(0.5f).show();
        String url = mContext.getResources().getString(R.string.url) + path();
        RequestParams rp = new RequestParams();
        rp.put("user_id", userId);
        // The extra goes out as lawyer_id here and as reporter_id in Jizhe_zixunActivity, while
        // the user's own id always goes as user_id.
        rp.put(idParam(), getIntent().getStringExtra("user_id"));
        rp.put("content", content);
        AsyncHttpClient client = MyAppliction.getAsyncHttpClient(mContext);
        client.post(url, rp, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String content) {
                super.onSuccess(statusCode, headers, content);
                hud.dismiss();
                // A null body shows nothing, and a body that is not JSON is only logged. A reply
                // without msg gives a blank toast.
                if (content != null) {
                    try {
                        JSONObject object = new JSONObject(content);
                        if ("success".equals(object.optString("flag"))) {
                            Toast.makeText(mContext, "提交成功", Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            Toast.makeText(mContext, "" + object.optString("msg"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                hud.dismiss();
                // The failure body is shown as it is when the client supplies one; otherwise a
                // general network message appears.
                if (content != null) {
                    Toast.makeText(mContext, "" + content, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(mContext, "您的网络不给力，请稍后重试", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
