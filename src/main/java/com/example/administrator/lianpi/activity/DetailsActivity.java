/*
 * Shows one item's detail page. The page URL from the intent loads in a WebView, the comment and
 * like counts come from intent extras, and a browse count is posted on open. Every click goes
 * through onClick: back finishes, the comment list opens DetailsPingActivity, and commenting or
 * liking need a user id other than "0", or LoginActivity opens instead. All requests go through
 * post(), which builds the URL from R.string.url and hands parsed JSON to a Reply. The counters
 * are adjusted locally from those replies rather than fetched again. The hud and dialog fields are
 * shared by senComment, its reply and post's failure handler.
 */
package com.example.administrator.lianpi.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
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
 * 曝光详情：网页正文，评论数和点赞数，点赞、评论，打开时记一次浏览
 */
public class DetailsActivity extends Activity implements View.OnClickListener {

    private Context mContext;
    private String id;
    private String newsId;
    private ImageView prase;
    private TextView pingnum, zan;
    private Dialog dialog;
    private EditText newsay_input;
    private KProgressHUD hud;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details);
        mContext = this;
        // The id comes from Getuserid; the value "0" is treated below as not logged in.
        id = Getuserid.Getuserid(mContext);
        newsId = getIntent().getStringExtra("id");
        ((TextView) findViewById(R.id.tv_title)).setText("详情");
        findViewById(R.id.ll_back).setOnClickListener(this);
        findViewById(R.id.ping).setOnClickListener(this);
        findViewById(R.id.ll_pinglun).setOnClickListener(this);
        prase = (ImageView) findViewById(R.id.prase);
        prase.setOnClickListener(this);
        pingnum = (TextView) findViewById(R.id.ping_num);
        zan = (TextView) findViewById(R.id.zan_num);
        // Both counts default to 0. zan() and senComment() later parse these texts back to ints
        // and change them by one.
        pingnum.setText("" + getIntent().getIntExtra("ping", 0));
        zan.setText("" + getIntent().getIntExtra("zan", 0));
        //是否点过赞
        if (getIntent().getIntExtra("is_praise", 0) == 2) {
            prase.setImageResource(R.drawable.icon_praise_tabbar);
        }
        WebView webView = (WebView) findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of passing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
        //添加浏览数
        RequestParams rp = new RequestParams();
        rp.put("id", newsId);
        // The reply is null, so the response is ignored and a failure shows no toast.
        post("Api/ExposureApi/addBrowseApi", rp, null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.ll_pinglun:
                startActivity(new Intent(mContext, DetailsPingActivity.class).putExtra("newsid", newsId)
                        .putExtra("new_title", getIntent().getStringExtra("title")).putExtra("time", getIntent().getStringExtra("time")));
                break;
            case R.id.ping:
                // ping and prase both check the id first; "0" opens LoginActivity instead of the
                // action.
                if ("0".equals(id)) {
                    startActivity(new Intent(mContext, LoginActivity.class));
                } else {
                    dia2();
                }
                break;
            case R.id.prase:
                if ("0".equals(id)) {
                    startActivity(new Intent(mContext, LoginActivity.class));
                } else {
                    zan();
                }
                break;
        }
    }

    /**
     * 点赞或取消点赞，由服务器返回的 state 决定：1 点赞，2 取消
     */
    private void zan() {
        RequestParams rp = new RequestParams();
        rp.put("user_id", id);
        rp.put("exposure_id", newsId);
        rp.put("applies", "android");
        post("Api/ExposureApi/praiseExposureApi", rp, new Reply() {
            @Override
            public void onReply(JSONObject json) {
                // optString also turns a numeric state into text. For example, with zan showing
                // "5", state "1" sets the liked icon and "6", and state "2" sets the plain icon
                // and "4"; any other state changes nothing.
                String state = json.optString("state");
                int num = Integer.parseInt(zan.getText().toString());
                if ("1".equals(state)) {
                    Toast.makeText(mContext, "点赞成功", Toast.LENGTH_SHORT).show();
                    prase.setImageResource(R.drawable.icon_praise_tabbar);
                    zan.setText("" + (num + 1));
                } else if ("2".equals(state)) {
                    prase.setImageResource(R.mipmap.icon_praise);
                    zan.setText("" + (num - 1));
                }
            }
        });
    }

    /**
     * 写评论的底部对话框
     */
    private void dia2() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_ping, null);
        // A new Dialog is built on each call and stored in the field, so the reply in senComment
        // dismisses the latest one.
        dialog = new Dialog(mContext, R.style.alert_dialog);
        newsay_input = (EditText) view.findViewById(R.id.newsay_input);
        view.findViewById(R.id.quxiao).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.comment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                senComment();
            }
        });
        dialog.setContentView(view);
        // The window attributes are applied after show(): full width, pinned to the bottom, with a
        // 0.7 dim behind.
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.BOTTOM;
        params.dimAmount = 0.7f;
        window.setAttributes(params);
    }

    private void senComment() {
        // The text is trimmed, so blank or whitespace-only input shows a toast and sends nothing.
        String text = newsay_input.getText().toString().trim();
        if (text.isEmpty()) {
            Toast.makeText(mContext, "请输入评论内容", Toast.LENGTH_SHORT).show();
            return;
        }
        // The HUD can be cancelled by the user; otherwise it is dismissed in the reply or in
        // post's onFailure.
        hud = KProgressHUD.create(this).setLabel("发表评论中").setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(true).setAnimationSpeed(2).setDimAmount(0.5f).show();
        RequestParams rp = new RequestParams();
        rp.put("user_id", id);
        rp.put("exposure_id", newsId);
        rp.put("content", text);
        post("Api/ExposureApi/reviewExposureApi", rp, new Reply() {
            @Override
            public void onReply(JSONObject json) {
                hud.dismiss();
                String flag = json.optString("flag");
                // Only a flag of "success" counts. Otherwise the toast shows msg, or the flag text
                // if msg is absent, and the dialog stays open for another try.
                if ("success".equals(flag)) {
                    Toast.makeText(mContext, "评论成功", Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                    // The comment count goes up by one locally, e.g. "3" becomes "4".
                    pingnum.setText("" + (Integer.parseInt(pingnum.getText().toString()) + 1));
                } else {
                    Toast.makeText(mContext, "" + json.optString("msg", flag), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private interface Reply {
        void onReply(JSONObject json);
    }

    /**
     * POST 到服务器，成功时把返回的 JSON 交给 reply（可为 null）
     */
    private void post(String path, RequestParams rp, final Reply reply) {
        // The paths have no leading slash, so the R.string.url base must end with one for the
        // joined URL to be valid.
        String url = mContext.getResources().getString(R.string.url) + path;
        AsyncHttpClient client = MyAppliction.getAsyncHttpClient(mContext);
        client.post(url, rp, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String content) {
                super.onSuccess(statusCode, headers, content);
                // Null content or a null reply skips parsing. A body that is not JSON is only
                // logged, and no reply runs.
                if (content != null && reply != null) {
                    try {
                        reply.onReply(new JSONObject(content));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                // This dismisses any HUD left from a comment request, whichever request failed.
                if (hud != null) {
                    hud.dismiss();
                }
                // Calls without a reply fail silently. The rest toast the server's content, or a
                // network message when content is null.
                if (reply == null) {
                    return;
                }
                if (content != null) {
                    Toast.makeText(mContext, "" + content, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(mContext, "您的网络不给力，请稍后重试", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
