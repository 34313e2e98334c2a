/*
 * Lets the user change the password of the account whose mobile number arrives in the intent extra
 * "moble". One TextWatcher on the three password fields enables the submit button only when all
 * three are non-empty. Tapping it checks that the new and confirm fields match, shows a progress
 * HUD, and posts the mobile number, old password and new password to the update endpoint. The
 * response's flag decides whether the screen closes; the msg text is shown either way, and both
 * callbacks dismiss the HUD.
 */
package com.example.administrator.lianpi.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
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
import com.kaopiz.kprogresshud.KProgressHUD;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class ChangePasswordActivity extends Activity {

    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.ll_right)
    LinearLayout llRight;
    @BindView(R.id.rl_titlebar)
    RelativeLayout rlTitlebar;
    @BindView(R.id.tv_accounts)
    TextView tvAccounts;
    @BindView(R.id.bt_verification_code)
    Button btVerificationCode;
    @BindView(R.id.ll_Verification_Code)
    LinearLayout llVerificationCode;
    @BindView(R.id.et_ole_password)
    EditText etOlePassword;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.et_password_true)
    EditText etPasswordTrue;
    @BindView(R.id.bt_agister)
    Button btAgister;
    @BindView(android.R.id.tabhost)
    LinearLayout tabhost;
    private Context mContext;
    /**
     * Progress dialog created by inithub and dismissed in both response callbacks; each submit
     * replaces it with a new one.
     */
    private KProgressHUD hud;
    /**
     * Filled from the latest response in onSuccess and read right after parsing.
     */
    private String flag,msg;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        // Binding must happen before initView, which uses the bound fields and attaches the
        // watcher to them.
        ButterKnife.bind(this);
        mContext = this;
        initView();
    }

    private void initView() {
        tvTitle.setText("修改密码");
        // The account shown here is also the user_mobile value sent to the server.
        tvAccounts.setText(getIntent().getStringExtra("moble"));
        // textWatcher is set by a field initializer, so it already exists when onCreate runs.
        // Until the first edit, the button keeps whatever state the layout gives it.
        etOlePassword.addTextChangedListener(textWatcher);
        etPassword.addTextChangedListener(textWatcher);
        etPasswordTrue.addTextChangedListener(textWatcher);
    }
    @OnClick(R.id.ll_back)
    public void fulfill() {
        finish();
    }
    @OnClick(R.id.bt_agister)
    public void send() {
        // Exact string comparison: "abc" and "abc " differ, so a trailing space blocks the request
        // and shows a toast.
        if (etPassword.getText().toString().equals(etPasswordTrue.getText().toString())){
            sendpassword();
        }else {
            Toast.makeText(this, "您两次输入的密码不一样", Toast.LENGTH_SHORT).show();
        }

    }
    private void sendpassword(){
        // The HUD is shown before the request so it covers the whole round trip.
        inithub();
        String url = mContext.getResources().getString(R.string.url) + "Api/UserApi/updatePasswordApi";
        RequestParams rp = new RequestParams();
        rp.put("user_mobile",tvAccounts.getText().toString());
        rp.put("old_password",etOlePassword.getText().toString());
        // The confirm field is sent; it equals etPassword here, since send calls this only after
        // they match.
        rp.put("password",etPasswordTrue.getText().toString());
        AsyncHttpClient client = MyAppliction.getAsyncHttpClient(mContext);
        client.post(url, rp, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String content) {
                super.onSuccess(statusCode, headers, content);
                // A null body skips the toast and the close but still reaches the dismiss below.
                if (content!=null){
                    try {
                        JSONObject object = new JSONObject(content);
                        // flag and msg are fields. If parsing throws, flag is cleared and msg is
                        // set to a generic failure message.
                        flag = object.optString("flag");
                        msg = object.optString("msg");

                    } catch (JSONException e) {
                        e.printStackTrace();
                        flag = null;
                        msg = "您的网络不给力，请稍后重试";
                    }
                    // Only the exact flag "success" closes the screen. Any other flag, including
                    // the empty string optString returns for a missing key, keeps it open with msg
                    // shown.
                    if ("success".equals(flag)){
                        Toast.makeText(mContext, ""+msg, Toast.LENGTH_SHORT).show();
                        finish();
                    }else {
                        Toast.makeText(mContext, ""+msg, Toast.LENGTH_SHORT).show();
                    }
                }
                hud.dismiss();
            }
            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                // On failure the raw response body, if any, is shown as the message; otherwise a
                // network-error text is shown.
                if (content!=null) {
                    Toast.makeText(mContext, "" + content, Toast.LENGTH_SHORT).show();
                }else {
                    Toast.makeText(mContext, "您的网络不给力，请稍后重试", Toast.LENGTH_SHORT).show();
                }
                hud.dismiss();
            }
        });
    }

    public void inithub() {
        // Cancellable, so the user can close the HUD with back; that does not stop the request,
        // whose callbacks still call dismiss.
        hud = KProgressHUD.create(this).setLabel("请稍后").setStyle(KProgressHUD.Style.SPIN_INDETERMINATE).setCancellable(true).setAnimationSpeed(2).setDimAmount(0.5f).show();

    }

    /**
     * All three callbacks apply the same rule. afterTextChanged runs last on the edited text, so
     * it sets the final state; beforeTextChanged sees the old text and can briefly set the
     * opposite state.
     */
    private TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // This check sees the text before the edit. For example, when the last character of a
            // filled field is deleted, it still sees the field as non-empty and enables the
            // button.
            if (!etOlePassword.getText().toString().isEmpty() && !etPassword.getText().toString().isEmpty()&&!etPasswordTrue.getText().toString().isEmpty()) {
                btAgister.setBackgroundResource(R.drawable.yuan_button_selector);

                btAgister.setClickable(true);
                btAgister.setEnabled(true);

            } else {
                btAgister.setBackgroundResource(R.drawable.shape_logbtn);
                btAgister.setClickable(false);
                btAgister.setEnabled(false);

            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Same check, run once the new text is in place.
            if (!etOlePassword.getText().toString().isEmpty() && !etPassword.getText().toString().isEmpty()&& !etPasswordTrue.getText().toString().isEmpty()) {
                btAgister.setBackgroundResource(R.drawable.yuan_button_selector);
                btAgister.setClickable(true);
                btAgister.setEnabled(true);

            } else {
                btAgister.setBackgroundResource(R.drawable.shape_logbtn);
                btAgister.setClickable(false);
                btAgister.setEnabled(false);
            }
        }


        @Override
        public void afterTextChanged(Editable s) {
            // Last callback for an edit, so its result is the button state the user sees.
            if (!etOlePassword.getText().toString().isEmpty() && !etPassword.getText().toString().isEmpty()&& !etPasswordTrue.getText().toString().isEmpty()) {
                btAgister.setBackgroundResource(R.drawable.yuan_button_selector);
                btAgister.setClickable(true);
                btAgister.setEnabled(true);

            } else {
                // Disabled and unclickable, so send cannot run while any field is empty.
                btAgister.setBackgroundResource(R.drawable.shape_logbtn);
                btAgister.setClickable(false);
                btAgister.setEnabled(false);
            }
        }
    };
}
