/*
 * Edits the user's nickname and sex, prefilled from intent extras, and posts them to
 * updateUserInfoApi when the title bar's right area is tapped. ButterKnife fills the fields and
 * wires the two @OnClick methods in onCreate. A successful save returns RESULT_OK; logging out
 * clears two preference files, opens LoginActivity and returns RESULT_FIRST_USER. The progress HUD
 * is kept in a field so the asynchronous callbacks can dismiss it.
 */
package com.example.administrator.lianpi.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.example.administrator.lianpi.R;
import com.example.administrator.lianpi.base.MyAppliction;
import com.example.administrator.lianpi.utils.Getuserid;
import com.example.administrator.lianpi.zidingyi.CircleImageView;
import com.velbetec.core.http.AsyncHttpClient;
import com.velbetec.core.http.AsyncHttpResponseHandler;
import com.velbetec.core.http.RequestParams;
import com.kaopiz.kprogresshud.KProgressHUD;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人信息：改昵称和性别（右上角保存，成功后 RESULT_OK，我的页面重新读取），修改密码，
 * 退出登录（清除登录信息，RESULT_FIRST_USER 让我的页面关闭主界面，并打开登录页）
 */
public class MycardActivity extends Activity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.my_username)
    EditText myUsername;
    @BindView(R.id.act_my_icon)
    CircleImageView actMyIcon;
    @BindView(R.id.rb_ginfo_r1)
    RadioButton rbGinfoR1;
    @BindView(R.id.rb_ginfo_r2)
    RadioButton rbGinfoR2;
    @BindView(R.id.tv_cradphone)
    TextView tvCradphone;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.ll_right)
    LinearLayout llRight;
    @BindView(R.id.xiugai)
    TextView xiugai;
    @BindView(R.id.area)
    TextView area;
    @BindView(R.id.place)
    TextView place;
    @BindView(R.id.tv_weixin)
    ImageView tvWeixin;
    @BindView(R.id.tv_qq)
    ImageView tvQq;
    private Context mContext;
    private KProgressHUD hud;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mycard);
        // Must follow setContentView, since ids are looked up in the inflated layout; the bound
        // fields are null before this line.
        ButterKnife.bind(this);
        mContext = this;
        Intent intent = getIntent();
        tvTitle.setText("个人信息");
        tvRight.setText("保存");
        Glide.with(this).load(intent.getStringExtra("icon")).dontAnimate().error(R.drawable.default_avatar).into(actMyIcon);
        myUsername.setText(intent.getStringExtra("user_name"));
        // Each button is checked only on an exact "男" or "女"; any other or missing value leaves
        // both unchecked, which save() covers by falling back to the extra.
        rbGinfoR1.setChecked("男".equals(intent.getStringExtra("sex")));
        rbGinfoR2.setChecked("女".equals(intent.getStringExtra("sex")));
        tvCradphone.setText(intent.getStringExtra("moble"));
        //未绑定的账号图标显示为半透明
        tvWeixin.setAlpha("1".equals(intent.getStringExtra("is_wxlogin")) ? 1f : 0.3f);
        tvQq.setAlpha("1".equals(intent.getStringExtra("is_qqlogin")) ? 1f : 0.3f);
        findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        llRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    //修改密码
    @OnClick(R.id.xiugai)
    public void changem() {
        startActivity(new Intent(mContext, ChangePasswordActivity.class).putExtra("moble", getIntent().getStringExtra("moble")));
    }

    //退出登录
    @OnClick(R.id.place)
    public void delete() {
        // commit() writes synchronously, so both files are already empty when LoginActivity
        // starts.
        getSharedPreferences("userinfo", MODE_PRIVATE).edit().clear().commit();
        getSharedPreferences("WeiXin_Userinfo", MODE_PRIVATE).edit().clear().commit();
        startActivity(new Intent(mContext, LoginActivity.class));
        // Set before finish() so the caller receives this code.
        setResult(RESULT_FIRST_USER);
        finish();
    }

    private void save() {
        String name = myUsername.getText().toString().trim();
        // The name is trimmed first, so one made only of spaces counts as empty and no request is
        // sent.
        if (name.isEmpty()) {
            Toast.makeText(mContext, "昵称不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // Example: neither button checked and no "sex" extra gives null here, which the request
        // then sends as an empty string.
        String sex = rbGinfoR1.isChecked() ? "男" : rbGinfoR2.isChecked() ? "女" : getIntent().getStringExtra("sex");
        // Cancellable, so the user can hide the spinner with back; the request still runs and its
        // callbacks still fire.
        hud = KProgressHUD.create(this).setLabel("请稍后").setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(true).setAnimationSpeed(2).setDimAmount(0.5f).show();
        // The server base address comes from the string resource R.string.url.
        String url = mContext.getResources().getString(R.string.url) + "Api/UserApi/updateUserInfoApi";
        RequestParams rp = new RequestParams();
        rp.put("user_id", Getuserid.Getuserid(mContext));
        rp.put("nickname", name);
        rp.put("sex", sex == null ? "" : sex);
        AsyncHttpClient client = MyAppliction.getAsyncHttpClient(mContext);
        client.post(url, rp, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String content) {
                super.onSuccess(statusCode, headers, content);
                hud.dismiss();
                if (content != null) {
                    try {
                        JSONObject object = new JSONObject(content);
                        Toast.makeText(mContext, "" + object.optString("msg"), Toast.LENGTH_SHORT).show();
                        // Only a "success" flag closes the page with RESULT_OK; any other flag
                        // shows msg and keeps the page open for another try. optString gives ""
                        // for a missing key, so a missing msg shows an empty toast.
                        if ("success".equals(object.optString("flag"))) {
                            setResult(RESULT_OK);
                            finish();
                        }
                    } catch (JSONException e) {
                        // A body that is not JSON shows no message and leaves the page open.
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                hud.dismiss();
                // A non-null content is the raw server reply and is shown as is; otherwise the
                // generic network message is used.
                if (content != null) {
                    Toast.makeText(mContext, "" + content, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(mContext, "您的网络不给力，请稍后重试", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
