/*
 * Runs the first step of password recovery: the user types a phone number and the server is asked
 * whether that number is registered. ButterKnife binds the layout's views into the annotated
 * fields and routes clicks on the back row and the submit button to onViewClicked. A text watcher
 * enables the submit button as the number is typed, and the click handler requires exactly 11
 * characters before calling Agister. On a "success" flag the number is passed in an Intent to
 * ForgetPaswordActivity2 and this screen closes; otherwise the server's message is shown.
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

public class ForgetPaswordActivity extends Activity {

    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_noe)
    TextView tvNoe;
    @BindView(R.id.tv_two)
    TextView tvTwo;
    @BindView(R.id.et_accounts)
    EditText etAccounts;
    @BindView(R.id.bt_agister)
    Button btAgister;
    @BindView(R.id.rl_titlebar)
    RelativeLayout rlTitlebar;
    private Context mContext;
    private KProgressHUD hud;
    @BindView(R.id.sendtext)
    TextView sendtext;
    @BindView(R.id.ll_send)
    LinearLayout llSend;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main3);
        mContext = this;
        // Must run after setContentView, because it looks the bound views up in the layout just
        // set; the lines below use tvTitle, etAccounts and btAgister, which are null before it.
        ButterKnife.bind(this);

        tvTitle.setText("找回密码");
        etAccounts.addTextChangedListener(textWatcher);
        ViewGroup.LayoutParams ll_title_bgparams = btAgister.getLayoutParams();
        // The submit button is sized to one sixteenth of the screen height, for example 1920 / 16
        // = 120 pixels.
        ll_title_bgparams.height = MobileUtil.getScreenHeight(this) / 16;
        btAgister.setLayoutParams(ll_title_bgparams);
    }

    /**
     * Android calls beforeTextChanged, onTextChanged and afterTextChanged in that order on each
     * edit, so the rule in afterTextChanged decides the final state: enabled only when the text is
     * longer than 10 characters. For example a 10-character entry leaves the button gray and
     * disabled, and an 11-character entry enables it.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {

            if (!(etAccounts.getText().toString().isEmpty()) && etAccounts.getText().toString().length() > 10) {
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
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            if (!(etAccounts.getText().toString().isEmpty())) {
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
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (!(etAccounts.getText().toString().isEmpty())) {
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

    @OnClick({R.id.ll_back, R.id.bt_agister})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.bt_agister:
                // The watcher also enables the button for 12 or more characters, so the exact
                // length is checked here and anything but 11 shows a toast.
                if (etAccounts.getText().toString().length() != 11) {
                    Toast.makeText(ForgetPaswordActivity.this, "请输入正确的电话号码", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    Agister();
                }
                break;
        }
    }

    /**
     * Sends the number as user_mobile in a GET to the checkUserRegApi path under the base URL from
     * the url string resource, with a progress HUD shown while it runs.
     */
    public void Agister() {
        inithub();
        String url = mContext.getResources().getString(R.string.url) + "Api" + "/" + "UserApi" + "/" + "checkUserRegApi";
        RequestParams rp = new RequestParams();
        rp.put("user_mobile", etAccounts.getText().toString());
        AsyncHttpClient client = MyAppliction.getAsyncHttpClient(mContext);
        client.get(url, rp, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String content) {
                super.onSuccess(statusCode, headers, content);
                try {
                    if (content != null) {
                        JSONObject object = new JSONObject(content);
                        // getInt and getString throw if code, flag or msg is missing, sending the
                        // reply to the catch block below, which dismisses the HUD and shows a
                        // network error toast.
                        object.getInt("code");
                        String flag = object.getString("flag");
                        String msg = object.getString("msg");
                        if (flag.equals("success")) {
                            // The number is passed under the extra key "moblie"; the next screen
                            // must read it with that same spelling.
                            Intent intent = new Intent(mContext, ForgetPaswordActivity2.class)
                                    .putExtra("moblie", etAccounts.getText().toString());
                            startActivity(intent);
                            finish();
                        } else {
                            Toast.makeText(mContext, "" + msg, Toast.LENGTH_SHORT).show();
                        }
                        hud.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    hud.dismiss();
                    Toast.makeText(mContext, "您的网络不给力，请稍后重试", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                // The failure body is shown as is when present; otherwise a network problem toast
                // is shown.
                if (content != null) {
                    Toast.makeText(mContext, "" + content, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(mContext, "您的网络不给力，请稍后重试", Toast.LENGTH_SHORT).show();
                }
                hud.dismiss();
            }
        });
    }

    /**
     * Builds and shows a new cancellable spinner with a half-dimmed background and stores it in
     * hud, which each response callback later dismisses.
     */
    public void inithub() {
        hud = KProgressHUD.create(mContext).setLabel("请稍后").setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(true).setAnimationSpeed(2).setDimAmount(0.5f).show();
    }
}
