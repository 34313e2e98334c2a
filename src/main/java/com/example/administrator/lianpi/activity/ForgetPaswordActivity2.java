/*
 * Second step of password recovery: it shows the phone number from the "moblie" extra with its
 * middle digits masked, asks SMSSDK to text a code to it, and submits the code the user types.
 * SMSSDK reports back through the EventHandler eh. eh turns each result into message 110 (code
 * sent), 111 (code verified) or 115 (error text in obj) for the main-thread Handler, which reads
 * every other message code as a countdown second. On 111 the same number is forwarded to
 * ForgetPaswordActivity3. onDestroy releases the Timer, the pending messages and the event
 * registration.
 */
package com.example.administrator.lianpi.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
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

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.example.administrator.lianpi.R;
import com.velbetec.core.util.MobileUtil;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.mob.MobSDK;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class ForgetPaswordActivity2 extends Activity {

    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.ll_send)
    LinearLayout llSend;
    @BindView(R.id.rl_titlebar)
    RelativeLayout rlTitlebar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.bt_verification_code)
    Button btVerificationCode;
    @BindView(R.id.ll_Verification_Code)
    LinearLayout llVerificationCode;
    @BindView(R.id.et_accounts)
    EditText etAccounts;
    @BindView(R.id.bt_agister)
    Button btAgister;
    @BindView(R.id.sendtext)
    TextView sendtext;
    @BindView(R.id.tv_moblie)
    TextView tvMoblie;
    @BindView(R.id.tv_noe)
    TextView tvNoe;
    @BindView(R.id.tv_two)
    TextView tvTwo;
    /**
     * Seconds left before a new code may be requested. The Timer task decrements it and posts it
     * as the message code, so it runs from 59 down to 0 and never reaches the codes 110, 111 or
     * 115.
     */
    private int timelong = 60;
    /**
     * A new Timer is created on each 110 message and cancelled when the count reaches 0 or the
     * activity is destroyed.
     */
    private Timer timer;

    private Context mContext;
    /**
     * Each inithub call replaces this, so dismiss acts on the most recently shown indicator.
     */
    private KProgressHUD hud;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pasword2);
        mContext = this;
        ButterKnife.bind(this);
        // The button height is one sixteenth of the screen height; for example, 1920 px gives 120
        // px.
        ViewGroup.LayoutParams ll_title_bgparams = btAgister.getLayoutParams();
        ll_title_bgparams.height = MobileUtil.getScreenHeight(this) / 16;
        btAgister.setLayoutParams(ll_title_bgparams);
        tvTitle.setText("找回密码");
        senSMS();
    }

    /*初始化短信SDK，并显示打码后的手机号-----------------------------------------------------*/
    private void senSMS() {
        etAccounts.addTextChangedListener(textWatcher);
        if (!TextUtils.isEmpty(getIntent().getStringExtra("moblie")) && getIntent().getStringExtra("moblie").length() > 6) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < getIntent().getStringExtra("moblie").length(); i++) {
                char c = getIntent().getStringExtra("moblie").charAt(i);
                if (i >= 3 && i <= 6) {
                    sb.append('*');
                } else {
                    sb.append(c);
                }
            }
            tvMoblie.setText(sb.toString());
        }
        MobSDK.init(mContext, "YOUR_MOB_APP_KEY", "YOUR_MOB_APP_SECRET");
        // Registering eh lets SMSSDK results for send and verify reach this screen.
        SMSSDK.registerEventHandler(eh);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // timer is null until a code has been sent. Removing messages keeps queued countdown or
        // result messages from updating views after destruction.
        if (timer != null) timer.cancel();
        handler.removeCallbacksAndMessages(null);
        SMSSDK.unregisterEventHandler(eh);
    }

    /**
     * Requesting a code and submitting one both show the progress indicator first. The request
     * asks for a code for the "moblie" number with country code 86.
     */
    @OnClick({R.id.ll_back, R.id.bt_agister, R.id.bt_verification_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.bt_verification_code:
                inithub();
                SMSSDK.registerEventHandler(eh);
                SMSSDK.getVerificationCode("86", getIntent().getStringExtra("moblie"));
                break;
            case R.id.bt_agister:
                inithub();
                verifyCode(mContext, getIntent().getStringExtra("moblie"), etAccounts.getText().toString());
                break;
        }
    }

    // 验证验证码
    private void verifyCode(final Context context, final String phoneString, final String verifyCode) {
        SMSSDK.submitVerificationCode("86", phoneString, verifyCode);
        hud.dismiss();
    }

    /**
     * Does no view work itself; it only posts message codes, and handler updates the views.
     */
    EventHandler eh = new EventHandler() {
        @Override
        public void afterEvent(int event, int result, Object data) {
            if (result == SMSSDK.RESULT_COMPLETE) {
                if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {        // 处理验证码验证通过的结果
                    handler.sendEmptyMessage(111);
                } else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {    // 验证码已发送，开始倒计时
                    handler.sendEmptyMessage(110);
                }
            } else {  // 处理错误的结果
                // On failure, data is cast to a Throwable whose message is parsed as JSON. A
                // positive "status" with a non-empty "detail" shows that detail. A failed cast or
                // parse, a missing detail, or a status that isn't positive all fall back to the
                // generic retry message.
                try {
                    Throwable throwable = (Throwable) data;
                    throwable.printStackTrace();
                    JSONObject object = new JSONObject(throwable.getMessage());
                    String des = object.optString("detail");//错误描述
                    int status = object.optInt("status");//错误代码
                    if (status > 0 && !TextUtils.isEmpty(des)) {
                        Message msg = Message.obtain();
                        msg.obj = des;
                        msg.what = 115;
                        handler.sendMessage(msg);
                        return;
                    }
                } catch (Exception e) {
                    Message msg = Message.obtain();
                    msg.obj = "操作有误，请稍后重试";
                    msg.what = 115;
                    handler.sendMessage(msg);
                    return;
                }
                Message msg = Message.obtain();
                msg.obj = "操作有误，请稍后重试";
                msg.what = 115;
                handler.sendMessage(msg);
            }
        }
    };


    /**
     * Created without a Looper argument, so it binds to the thread that builds the activity and
     * delivers messages there.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Code sent: disables the button and starts a one-second Timer. Its first tick fires
            // at once and posts 59, then 58, and so on down to 0.
            if (msg.what == 110) {
                btVerificationCode.setClickable(false);
                btVerificationCode.setEnabled(false);
                timelong = 60;
                timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        timelong--;
                        // The tick runs on the Timer's own thread, so the count is posted to
                        // handler instead of changing the button here.
                        handler.sendEmptyMessage(timelong);
                    }
                }, 0, 1000);

                hud.dismiss();
                Toast.makeText(mContext, "短信已发送，请查收", Toast.LENGTH_SHORT).show();
            } else if (msg.what == 111) {
                // Passes the phone number on as "moblie" and finishes, so Back does not return to
                // the code screen.
                startActivity(new Intent(mContext, ForgetPaswordActivity3.class).putExtra("moblie", getIntent().getStringExtra("moblie")));
                finish();
            } else if (msg.what == 115) {
                String error = (String) msg.obj;
                // hud is null if no indicator has been created yet.
                if (hud != null)  hud.dismiss();
                Toast.makeText(mContext, error, Toast.LENGTH_SHORT).show();
            } else {
                // Any other code is a countdown second. At 59 the button turns gray. At 0 the
                // Timer stops and the button becomes red, clickable and labelled for a new
                // request.
                btVerificationCode.setText(msg.what + "秒后重新获取");
                if (msg.what == 00) {
                    timer.cancel();
                    btVerificationCode.setBackgroundResource(R.drawable.shape_btn_red);
                    btVerificationCode.setText("获取验证码");
                    btVerificationCode.setClickable(true);
                    btVerificationCode.setEnabled(true);
                }//按钮置未为可点击
                if (msg.what == 59) {
                    btVerificationCode.setBackgroundResource(R.drawable.shape_gray);
                }//按钮变灰
            }
            super.handleMessage(msg);
        }
    };

    /**
     * All three callbacks run the same check: the submit button is enabled only when the trimmed
     * code is longer than 3 characters. For example, "1234" enables it, while "12 " (trimmed to
     * "12") does not. beforeTextChanged still sees the old text, so the later two callbacks set
     * the final state.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

            if (!etAccounts.getText().toString().isEmpty() && etAccounts.getText().toString().trim().length() > 3) {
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
            if (!etAccounts.getText().toString().isEmpty() && etAccounts.getText().toString().trim().length() > 3) {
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
            if (!etAccounts.getText().toString().isEmpty() && etAccounts.getText().toString().trim().length() > 3) {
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

    /**
     * Shows a cancellable spinner over a dimmed background and stores it in hud, replacing any
     * earlier one.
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

}
