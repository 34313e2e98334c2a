/*
 * Shows one consultation and its replies, for either a lawyer or a reporter, and lets the assigned
 * responder post a reply. onCreate binds the views. initViews then picks the detail and reply
 * endpoints from the intent's "class" extra, and initdata works out the viewer's id. getdata posts
 * the intent's "id" extra to fetch the consultation. The response fills the header, decides
 * whether the reply button appears, and loads the replies into the list. A reply is sent through
 * senComment, which reloads through getdata on success; pull-to-refresh also calls getdata.
 */
package com.example.administrator.lianpi.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.administrator.lianpi.R;
import com.example.administrator.lianpi.adapter.Lv_zixun_huifu_Adapter2;
import com.example.administrator.lianpi.adapter.Lv_zixun_huifu_Adapter3;
import com.example.administrator.lianpi.base.MyAppliction;
import com.example.administrator.lianpi.bean.HuifuZixun;
import com.example.administrator.lianpi.utils.GsonUtil;
import com.example.administrator.lianpi.zidingyi.CircleImageView;
import com.example.administrator.lianpi.zidingyi.ListViewForScrollView;
import com.example.administrator.lianpi.zidingyi.pullfreshview.PullToRefreshLayout;
import com.example.administrator.lianpi.zidingyi.pullfreshview.PullableScrollView;
import com.velbetec.core.http.AsyncHttpClient;
import com.velbetec.core.http.AsyncHttpResponseHandler;
import com.velbetec.core.http.RequestParams;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import jaydenxiao.com.expandabletextview.ExpandableTextView;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * onCreate registers the activity as refreshView's listener, so the pull-down and pull-up gestures
 * both end up in the two callbacks at the bottom.
 */
public class LvShiHuiFuActivity extends Activity implements PullToRefreshLayout.OnRefreshListener {
    @BindView(R.id.refreshing_icon)
    ImageView refreshingIcon;
    @BindView(R.id.state_iv)
    ImageView stateIv;
    @BindView(R.id.state_tv)
    TextView stateTv;
    @BindView(R.id.loading_icon)
    ImageView loadingIcon;
    @BindView(R.id.loadstate_tv)
    TextView loadstateTv;
    @BindView(R.id.loadstate_iv)
    ImageView loadstateIv;
    @BindView(R.id.loadmore_view)
    RelativeLayout loadmoreView;
    @BindView(R.id.pull_icon)
    ImageView pullIcon;
    @BindView(R.id.pullup_icon)
    ImageView pullupIcon;
    @BindView(R.id.refresh_view)
    PullToRefreshLayout refreshView;
    @BindView(R.id.scrollview)
    PullableScrollView scrollview;
    @BindView(R.id.iv_touxiang)
    CircleImageView ivTouxiang;
    @BindView(R.id.iv_lvshitouxiang)
    CircleImageView ivLvshitouxiang;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_lvshiname)
    TextView tvLvshiname;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.ll_top)
    LinearLayout llTop;
    @BindView(R.id.head_view)
    RelativeLayout headView;
    @BindView(R.id.tv_titletalk)
    ExpandableTextView tvTitletalk;
    @BindView(R.id.listview)
    ListViewForScrollView listview;
    @BindView(R.id.rl_titlebar)
    RelativeLayout rlTitlebar;
    @BindView(R.id.btn_intent)
    Button btnIntent;
    @BindView(R.id.ll_head)
    LinearLayout llHead;
    @BindView(R.id.ll_lvshi)
    LinearLayout llLvshi;
    @BindView(R.id.ll_send)
    LinearLayout llSend;
    private String type;
    private String user_id;
    private String my_id;
    private SharedPreferences sp, sp2;
    private String wx_id;
    private String lawyer_id;
    private Context mContext;
    /**
     * Holds the last parsed consultation. The reply dialog's send button reads this field when it
     * is tapped, so it uses whatever the latest load stored.
     */
    HuifuZixun data;
    /**
     * Reply items shared with the reply adapter. getdata clears the list before every request and
     * refills it only when the response has replies.
     */
    List newsList = new ArrayList();
    Lv_zixun_huifu_Adapter2 adapter;
    Lv_zixun_huifu_Adapter3 adapter2;
    /**
     * The detail endpoint (url) and the reply endpoint (uel2) are both set in initViews, only when
     * the "class" extra is "2" or "3". For any other value they stay null.
     */
    String url;
    String uel2;
    /**
     * Points only at the most recent HUD. Each inithub call creates and shows a new one and
     * overwrites this field, so a later dismiss reaches just the latest.
     */
    private KProgressHUD hud;
    private TextView dismiss;
    private EditText newsay_input;
    private Button comment;
    /**
     * The reply dialog and its views are rebuilt on every tap of the reply button. senComment
     * reads newsay_input, so it relies on the dialog having been opened first.
     */
    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lv_shi_hui_fu);
        // Binding must come before initViews, which writes tvTitle. initViews must also run before
        // getdata, because it sets the url that getdata posts to.
        ButterKnife.bind(this);
        refreshView.setOnRefreshListener(this);
        mContext = this;
        initViews();
        initdata();
        getdata();
    }

    /**
     * Code of the last detail response. It is a field rather than a local, so a body that fails to
     * parse as JSON is judged by the previous code, which is null on the first load.
     */
    String code;

    private void initdata() {
        // The app's own login id wins. When it is missing or stored as "0", the WeChat login id is
        // used instead; if that is also absent, my_id ends as "0".
        sp = mContext.getSharedPreferences("userinfo", MODE_PRIVATE);
        my_id = sp.getString("ID", "0");
        sp2 = mContext.getSharedPreferences("WeiXin_Userinfo", MODE_PRIVATE);
        wx_id = sp2.getString("WX_USER_ID", "0");
        if ("0".equals(my_id)) {
            my_id = wx_id;
        }
    }

    private void initViews() {
        // Class "2" selects the lawyer endpoints and title, and "3" selects the reporter ones.
        // Both use the same path suffixes under the base url from resources.
        if ("2".equals(getIntent().getStringExtra("class"))) {
            tvTitle.setText("律师回复");
            url = mContext.getResources().getString(R.string.url) + "Api/ConsultApi/consultInfo";
            uel2 = mContext.getResources().getString(R.string.url) + "Api/ConsultApi/addConsult";
        } else if ("3".equals(getIntent().getStringExtra("class"))) {
            tvTitle.setText("记者回复");
            url = mContext.getResources().getString(R.string.url) + "Api/ReporConsultApi/consultInfo";
            uel2 = mContext.getResources().getString(R.string.url) + "Api/ReporConsultApi/addConsult";
        }

    }

    public void inithub() {
        // setCancellable(true) lets a back press close the spinner while the request is still
        // running.
        hud = KProgressHUD.create(mContext)
                .setLabel("请稍后")
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(true)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f)
                .show();
    }

    @OnClick(R.id.ll_back)
    public void onViewClicked() {
        finish();
    }

    private void getdata() {
        // Cleared up front so that a reload does not append the new replies after the old ones.
        newsList.clear();
        inithub();
        RequestParams rp = new RequestParams();
        // The consultation id comes from the launching intent's "id" extra.
        rp.put("consult_id", getIntent().getStringExtra("id"));
        AsyncHttpClient client = MyAppliction.getAsyncHttpClient(mContext);
        client.post(url, rp, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String content) {
                super.onSuccess(statusCode, headers, content);
                Log.e("aotemanaomtema", content+"");
                try {
                    // Only the code is read here. On a JSONException, code keeps its previous
                    // value.
                    JSONObject jsonObject = new JSONObject(content);
                    code = jsonObject.optString("code");
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                // Code "300" hides the whole header block and binds nothing else, including the
                // reply list.
                if ("300".equals(code)) {
                    llHead.setVisibility(View.GONE);
                } else {
                   // Any other code, or a body that failed to parse, goes to Gson. A null result
                   // skips all binding, but the HUD is still dismissed below.
                   data = GsonUtil.GsonToBean(content, HuifuZixun.class);
                    if (data != null) {
                        tvName.setText(data.getData().getNickname());
                        tvTime.setText(data.getData().getPostdate());
                        tvTitletalk.setText(data.getData().getContent());
                        ImageLoader.getInstance().displayImage(data.getData().getUser_img(), ivTouxiang, MyAppliction.getInstance().options2);
                        // The reply button appears only when the viewer's id equals the responder
                        // assigned to this consultation: the lawyer user id for class "2", the
                        // reporter user id for class "3". For example, my_id "15" and lawyer user
                        // id "15" shows it; "16" leaves it hidden.
                        if ("2".equals(getIntent().getStringExtra("class"))) {
                            if (my_id.equals(data.getData().getLawyer_user_id())) {
                                btnIntent.setVisibility(View.VISIBLE);
                                btnIntent.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The dialog is built fresh from dialog_huifu on each tap,
                                        // so text typed in an earlier dialog is not kept.
                                        final View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_huifu, null, false);//绑定布局
                                        dialog = new Dialog(mContext,R.style.alert_dialog);
                                        dismiss = (TextView) view.findViewById(R.id.quxiao);
                                        comment = (Button) view.findViewById(R.id.comment);
                                        newsay_input=(EditText) view.findViewById(R.id.newsay_input);
                                        dismiss.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                dialog.dismiss();
                                            }
                                        });
                                        comment.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // Sends the lawyer user id, read at click time, as
                                                // the lawyer_id parameter of the reply request.
                                                senComment(""+data.getData().getLawyer_user_id());
                                            }
                                        });
                                        // Dims the activity behind the dialog to 0.7 before
                                        // showing it.
                                        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
                                        lp.dimAmount = 0.7f;
                                        dialog.getWindow().setAttributes(lp);
                                        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                                        dialog.setContentView(view);//把布局设置进dialog
                                        dialog.show();
                                        // Width and gravity are applied after show(). The result
                                        // is a full-width sheet (-1 is MATCH_PARENT) pinned to the
                                        // bottom of the screen.
                                        Window window = dialog.getWindow();
                                        WindowManager.LayoutParams params = window.getAttributes();
                                        params.width = -1;
                                        params.gravity = Gravity.BOTTOM;
                                        window.setAttributes(params);
                                    }
                                });
                                // Gives the refresh area a 50 px bottom margin once the reply
                                // button is visible. setMargins overwrites the old values, so
                                // repeated loads do not stack the margin.
                                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) refreshView.getLayoutParams();
                                lp.setMargins(0, 0, 0, 50);
                                refreshView.setLayoutParams(lp);
                            }
                        } else if ("3".equals(getIntent().getStringExtra("class"))) {
                            if (my_id.equals(data.getData().getReporter_user_id())) {
                                btnIntent.setVisibility(View.VISIBLE);
                                btnIntent.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        final View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_huifu, null, false);//绑定布局
                                        dialog = new Dialog(mContext,R.style.alert_dialog);
                                        dismiss = (TextView) view.findViewById(R.id.quxiao);
                                        comment = (Button) view.findViewById(R.id.comment);
                                        newsay_input=(EditText) view.findViewById(R.id.newsay_input);
                                        dismiss.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                dialog.dismiss();
                                            }
                                        });
                                        comment.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // Same dialog as the lawyer branch, but the reporter
                                                // user id is sent, under reporter_id.
                                                senComment(""+data.getData().getReporter_user_id());
                                            }
                                        });
                                        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
                                        lp.dimAmount = 0.7f;
                                        dialog.getWindow().setAttributes(lp);
                                        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                                        dialog.setContentView(view);//把布局设置进dialog
                                        dialog.show();
                                        Window window = dialog.getWindow();
                                        WindowManager.LayoutParams params = window.getAttributes();
                                        params.width = -1;
                                        params.gravity = Gravity.BOTTOM;
                                        window.setAttributes(params);
                                    }
                                });
                                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) refreshView.getLayoutParams();
                                lp.setMargins(0, 0, 0, 50);
                                refreshView.setLayoutParams(lp);
                            }
                        }
                        // The responder section needs a non-empty huifu_info. The first reply's
                        // author names it; for example, nickname "A" becomes "A回复：".
                        if (data.getData().getHuifu_info() != null && data.getData().getHuifu_info().size()>0) {
                            llLvshi.setVisibility(View.VISIBLE);
                            tvLvshiname.setText(data.getData().getHuifu_info().get(0).getNickname()+"回复：");
                            ImageLoader.getInstance().displayImage(data.getData().getHuifu_info().get(0).getUser_img(), ivLvshitouxiang, MyAppliction.getInstance().options2);
                            newsList.addAll(data.getData().getHuifu_info());
                            // A new adapter is set on each load instead of notifying the old one.
                            // It holds newsList, which getdata cleared at its start.
                            adapter2 = new Lv_zixun_huifu_Adapter3(mContext, newsList);
                            listview.setAdapter(adapter2);

                        }else {
                            llLvshi.setVisibility(View.GONE);
                        }
                    }
                }
                // Reached on every success path, including code "300" and a null Gson result.
                hud.dismiss();
            }
            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                // On a failed request the previous content stays on screen; only the spinner is
                // closed.
                hud.dismiss();
            }
        });
    }

    /**
     * lvid is the responder's user id from the loaded consultation. It is sent under lawyer_id or
     * reporter_id depending on class, together with the consult id and the typed text.
     */
    private void senComment(String lvid) {
        inithub();
        RequestParams rp = new RequestParams();
        rp.put("consult_id", getIntent().getStringExtra("id"));
        if ("2".equals(getIntent().getStringExtra("class"))) {
            rp.put("lawyer_id", lvid);
        } else if ("3".equals(getIntent().getStringExtra("class"))) {
            rp.put("reporter_id", lvid);
        }
        // The text is posted as typed; an empty field is still sent.
        rp.put("content", newsay_input.getText().toString());
        AsyncHttpClient client = MyAppliction.getAsyncHttpClient(mContext);
        client.post(uel2, rp, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String content) {
                super.onSuccess(statusCode, headers, content);
                if (content != null) {
                    try {
                        // The server's "flag" field decides the outcome. Any value other than
                        // "success" is shown to the user as-is.
                        String flag = new JSONObject(content).optString("flag");
                        hud.dismiss();
                        if (flag.equals("success")) {
                                Toast.makeText(mContext, "回复成功", Toast.LENGTH_SHORT).show();
                                // On success the page reloads so the new reply appears; getdata
                                // opens its own HUD for that.
                                getdata();
                                dialog.dismiss();
                        } else {
                            Toast.makeText(mContext, flag + "", Toast.LENGTH_SHORT).show();
                            // A rejected reply also closes the dialog, so the typed text is lost.
                            dialog.dismiss();
                        }
                    } catch (JSONException e) {
                        // An unparsable body or a null body leaves the dialog open, so the text
                        // can be sent again.
                        e.printStackTrace();
                        hud.dismiss();
                        Toast.makeText(mContext, "您的网络不给力，请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    hud.dismiss();
                    Toast.makeText(mContext, "您的网络不给力，请稍后重试", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                if (content != null) {
                    // A failure body is shown verbatim. The dialog stays open in both branches.
                    Toast.makeText(mContext, content + "", Toast.LENGTH_SHORT).show();
                    hud.dismiss();
                } else {
                    Toast.makeText(mContext, "您的网络不给力，请稍后重试", Toast.LENGTH_SHORT).show();
                    hud.dismiss();
                }
            }
        });
    }

    /**
     * Pull-to-refresh reloads the consultation and its replies.
     */
    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // refreshFinish runs straight away, before the request returns; the HUD opened by getdata
        // covers the actual wait.
        getdata();
        refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // There is no paging, so a pull-up just ends the gesture at once.
        refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
    }
}
