/*
 * Last step of password recovery: the user types a new password twice, and it is posted with the
 * phone number from the "moblie" extra to the findPasswordApi endpoint. The submit button's
 * enabled state follows only the first field. The click handler checks that both fields match and
 * hold at least 6 characters before Agister runs. A progress indicator from inithub covers the
 * request, and the response JSON's flag decides between moving on to LoginActivity or staying with
 * the server's message shown.
 */
package com.example.administrator.lianpi.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.administrator.lianpi.R;
import com.example.administrator.lianpi.base.MyAppliction;
import com.velbetec.core.http.AsyncHttpClient;
import com.velbetec.core.http.AsyncHttpResponseHandler;
import com.velbetec.core.http.RequestParams;
import com.velbetec.core.util.MobileUtil;
import com.kaopiz.kprogresshud.KProgressHUD;

import org.apache.http.Header;
import org.json.JSONObject;

public class ForgetPaswordActivity3 extends Activity {
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.ll_send)
    LinearLayout llSend;
    @BindView(R.id.rl_titlebar)
    RelativeLayout rlTitlebar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_accounts)
    EditText etAccounts;
    @BindView(R.id.et_pas)
    EditText etPas;
    @BindView(R.id.bt_agister)
    Button btAgister;
    @BindView(R.id.sendtext)
    TextView sendtext;
    @BindView(R.id.tv_noe)
    TextView tvNoe;
    @BindView(R.id.tv_two)
    TextView tvTwo;

    private Context mContext;
    private KProgressHUD hud;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pasword3);
        mContext = this;
        ButterKnife.bind(this);
        tvTitle.setText("找回密码");
        ViewGroup.LayoutParams ll_title_bgparams = btAgister.getLayoutParams();
        // The button height is one sixteenth of the screen height; for example, 1920 px gives 120
        // px.
        ll_title_bgparams.height = MobileUtil.getScreenHeight(this) / 16;
        btAgister.setLayoutParams(ll_title_bgparams);
        // Only etAccounts is watched; etPas is compared only when the button is clicked.
        etAccounts.addTextChangedListener(textWatcher);
    }

    @OnClick({R.id.ll_back, R.id.bt_agister})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.bt_agister:
                // Equality is checked before length, so entries that differ get the mismatch toast
                // even when they are too short. For example, "abc12" typed twice is equal, but its
                // length of 5 fails the > 5 test.
                if (etPas.getText().toString().equals(etAccounts.getText().toString())) {
                    if (etAccounts.getText().toString().length() > 5) {
                        Agister();
                    } else {
                        Toast.makeText(mContext, "密码设置最少为6位", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(mContext, "您两次输入的密码不一样", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Sends user_mobile and the new password as POST parameters to the base URL from R.string.url
     * plus the API path, using the client from MyAppliction. The indicator shown first is
     * dismissed in both onSuccess and onFailure.
     */
    public void Agister() {
        inithub();
        String url = mContext.getResources().getString(R.string.url) + "Api/UserApi/findPasswordApi";
        RequestParams rp = new RequestParams();
        rp.put("user_mobile", getIntent().getStringExtra("moblie"));
        rp.put("password", etAccounts.getText().toString());
        AsyncHttpClient client = MyAppliction.getAsyncHttpClient(mContext);
        client.post(url, rp, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                super.onSuccess(i, headers, s);
                // A null body shows no toast but still dismisses the indicator below.
                if (s != null) {
                    try {
                        JSONObject object = new JSONObject(s);
                        // getString throws if flag or msg is missing; the catch then shows the
                        // network-error toast.
                        String flag = object.getString("flag");
                        String message = object.getString("msg");
                        // Only a flag equal to "success" leads to LoginActivity, and this screen
                        // finishes so Back does not return to it. Any other flag shows the
                        // server's msg and leaves the form open for another try.
                        if (flag.equals("success")) {
                            Toast.makeText(mContext, "" + message, Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(mContext, LoginActivity.class);
                            startActivity(intent);
                            finish();
                        } else {
                            Toast.makeText(mContext, "" + message, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(mContext, "您的网络不给力，请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                }
                hud.dismiss();
            }

            @Override
            public void onFailure(Throwable throwable, String s) {
                super.onFailure(throwable, s);
                // The empty-string prefix turns a null s into the text "null" instead of throwing.
                Toast.makeText(mContext, "" + s, Toast.LENGTH_SHORT).show();
                hud.dismiss();
            }
        });
    }

    /**
     * Shows a cancellable, dimmed spinner and keeps it in hud for the request callbacks to
     * dismiss.
     */
    public void inithub() {
        hud = KProgressHUD.create(mContext)
                .setLabel("请稍后")
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(true)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f)
                .show();
    }

    /**
     * All three callbacks enable the button when the first password field is non-empty, and gray
     * and disable it otherwise. The text is not trimmed here, so a single space counts as
     * non-empty.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

            if (!etAccounts.getText().toString().isEmpty()) {
                btAgister.setBackgroundResource(R.drawable.yuan_button_selector);
                btAgister.setClickable(true);
                btAgister.setEnabled(true);
            } else {
                btAgister.setBackgroundResource(R.drawable.shape_gray);
                btAgister.setClickable(false);
                btAgister.setEnabled(false);
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            if (!etAccounts.getText().toString().isEmpty()) {
                btAgister.setBackgroundResource(R.drawable.yuan_button_selector);
                btAgister.setClickable(true);
                btAgister.setEnabled(true);
            } else {
                btAgister.setBackgroundResource(R.drawable.shape_gray);
                btAgister.setClickable(false);
                btAgister.setEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (!etAccounts.getText().toString().isEmpty()) {
                btAgister.setBackgroundResource(R.drawable.yuan_button_selector);
                btAgister.setClickable(true);
                btAgister.setEnabled(true);
            } else {
                btAgister.setBackgroundResource(R.drawable.shape_gray);
                btAgister.setClickable(false);
                btAgister.setEnabled(false);
            }
        }
    };
}
