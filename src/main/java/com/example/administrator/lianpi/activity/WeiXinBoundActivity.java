/*
 * Binds a phone number to a social login in a two-step flow. The user requests an SMS code with an
 * 11-character number, and a 60-second countdown on the code button runs off the shared handler.
 * The user then submits the code to SMSSDK. Once the code is verified, the phone is bound through
 * BdMobileandPwd, and only after that succeeds does initDate log in through WxLoginApi. The login
 * result is stored in the "WeiXin_Userinfo" preferences, which sp and sp3 both open, and the user
 * is sent to MainActivity. The SDK callbacks run off the main thread and only post messages to
 * handler, which does all UI work.
 */
package com.example.administrator.lianpi.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;
import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.example.administrator.lianpi.R;
import com.example.administrator.lianpi.base.MyAppliction;
import com.example.administrator.lianpi.utils.ExampleUtil;
import com.velbetec.core.http.AsyncHttpClient;
import com.velbetec.core.http.AsyncHttpResponseHandler;
import com.velbetec.core.http.RequestParams;
import com.velbetec.core.util.MD5Util;
import com.velbetec.core.util.MobileUtil;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.mob.MobSDK;

import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 手机绑定
 */

public class WeiXinBoundActivity extends Activity implements View.OnClickListener {
    private Context mContext;
    private EditText et_accounts;
    private EditText et_Verification_Code;
    private Button bt_agister;
    /**
     * Opened on the same "WeiXin_Userinfo" file as sp3, so writes through either are seen by both;
     * back navigation clears this file.
     */
    private SharedPreferences sp;
    /**
     * Read once in onCreate from WX_ID with default "0", then sent as openid to BdMobileandPwd and
     * written back to WX_ID after a successful login.
     */
    private String openid;
    private Button bt_verification_code;
    private KProgressHUD hud;
    private String wx_user_sex;
    private String wx_userckname;
    private String wx_usercicon;
    /**
     * Holds the flag and msg of the last WxLoginApi response; a flag equal to "success" is the
     * only case that saves the user and leaves the screen.
     */
    String s4;
    String s5;
    private String wx_mobile;
    private String wx_user_id;
    private SharedPreferences sp3;
    private String wx_openid;
    private String wx_nickname;
    private String wx_user_img;
    private String uuid;
    /**
     * Armed by the first back press and reset by a timer two seconds later; a second press while
     * it is set clears the stored info and closes the screen.
     */
    private boolean isExit;
    private EventHandler eventHandler;
    /**
     * Seconds left before the code button is re-enabled; each tick's value doubles as the message
     * code sent to handler.
     */
    private int timelong = 60;
    private Timer timer;
    private static final int CODE_ING = 1;
    private static final int CODE_REPEAT = 2;
    private static final int SMSDDK_HANDLER = 3;
    /**
     * Message code for handler2; the alias travels in msg.obj so the timeout retry can resend the
     * same alias.
     */
    private static final int MSG_SET_ALIAS = 1011;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wei_xin_bound);
        mContext = this;
        sp = mContext.getSharedPreferences("WeiXin_Userinfo", Context.MODE_PRIVATE);

        // Must be read before any request, because Agister sends this value as the openid of the
        // account to bind.
        openid = sp.getString("WX_ID", "0");
        sp3 = getSharedPreferences("WeiXin_Userinfo", Context.MODE_PRIVATE);
        init();
        // Called after init so the SDK handler is registered once the views the callbacks touch
        // exist.
        senSMS();
    }

    private void senSMS() {
        MobSDK.init(mContext, "YOUR_MOB_APP_KEY", "YOUR_MOB_APP_SECRET");
        SMSSDK.registerEventHandler(eh);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The countdown timer only exists after a code was requested, hence the null check before
        // cancelling it.
        if (timer != null) {
            timer.cancel();
        }
        // Unregisters the SMS callback so it no longer posts messages to this activity after it is
        // gone.
        unRegisterEventHandler(eh);
    }

    /**
     * 解除回调监听
     */
    private void unRegisterEventHandler(EventHandler eh) {
        SMSSDK.unregisterEventHandler(eh);
    }

    /**
     * Runs on an SDK worker thread, so every outcome is turned into a message for handler: 111 for
     * a verified code, 110 for a sent code, and 115 with a text for any failure.
     */
    EventHandler eh = new EventHandler() {
        @Override
        public void afterEvent(int event, int result, Object data) {
            // TODO 此处不可写UI逻辑，因为这里是子线程
            if (result == SMSSDK.RESULT_COMPLETE) {
                if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
                    handler.sendEmptyMessage(111);
                }else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
                    handler.sendEmptyMessage(110);
                }
            } else {
                // On failure, data is expected to be a Throwable whose message is JSON with
                // "status" and "detail"; any cast or parse error falls through to the generic
                // message.
                try{
                    ((Throwable) data).printStackTrace();
                    Throwable throwable = (Throwable) data;
                    JSONObject object = new JSONObject(throwable.getMessage());
                    String des = object.optString("detail");
                    int status = object.optInt("status");
                    // The server detail is shown only when status is positive and detail is
                    // non-empty, so {"status":0} or a missing detail yields the generic retry
                    // text.
                    if (status > 0 && !TextUtils.isEmpty(des)) {
                        Message msg = Message.obtain();
                        msg.obj = des;
                        msg.what = 115;
                        handler.sendMessage(msg);
                    } else {
                        Message msg = Message.obtain();
                        msg.obj = "操作有误，请稍后重试";
                        msg.what = 115;
                        handler.sendMessage(msg);
                    }
                }catch (Exception e){
                    Message msg = Message.obtain();
                    msg.obj = "操作有误，请稍后重试";
                    msg.what = 115;
                    handler.sendMessage(msg);
                }

            }
        }
    };

    /**
     * Handles both SMS events and countdown ticks on the main thread; the ticks carry values 59
     * down to 0, which never reach the event codes 110, 111 or 115.
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            if (msg.what == 110) {
                Toast.makeText(mContext, "短信已发送，请查收", Toast.LENGTH_SHORT).show();
            } else if(msg.what == 111){
                // The progress dialog is created here, just before the bind request, and the
                // request callbacks later dismiss it.
                inithub();
                Agister();

            }else if(msg.what == 115){
                String error = (String) msg.obj;
                Toast.makeText(mContext, error, Toast.LENGTH_SHORT).show();
                if(hud != null) {
                    hud.dismiss();
                }
            } else {
                // Any other code is a countdown tick. For example, the first tick fires at once,
                // moves 60 to 59 and shows "59秒后重新发送".
                bt_verification_code.setText(msg.what + "秒后重新发送");
                // At zero the timer stops and the button returns to red and clickable, 60 ticks
                // after the request.
                if (msg.what == 0) {
                    timer.cancel();
                    bt_verification_code.setBackgroundResource(R.color.red2);
                    bt_verification_code.setText("获取验证码");
                    bt_verification_code.setClickable(true);
                    bt_verification_code.setEnabled(true);
                }
                // Only the first tick, 59, greys the button, so the grey background is set once
                // per countdown.
                if (msg.what == 59) {
                    bt_verification_code.setBackgroundResource(R.drawable.shape_gray);
                }
            }
            super.handleMessage(msg);
        }

        ;
    };

    /**
     * 初始化控件
     */
    private void init() {
        LinearLayout ll_back = (LinearLayout) findViewById(R.id.ll_back);
        ll_back.setOnClickListener(this);
        LinearLayout ll_Agreement = (LinearLayout) findViewById(R.id.ll_Agreement);
        ll_Agreement.setOnClickListener(this);

        bt_verification_code=(Button)findViewById(R.id.bt_verification_code);
        bt_verification_code.setOnClickListener(this);


        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("手机绑定");

        et_accounts = (EditText) findViewById(R.id.et_accounts);
        // Recolors the code button as the phone number changes; it changes only the background,
        // and onClick re-checks the length.
        et_accounts.addTextChangedListener(textWatcher2);

        et_Verification_Code = (EditText) findViewById(R.id.et_Verification_Code);
        // Gates the bind button on both fields; textWatcher is attached only to the code field, so
        // edits to the phone field alone do not re-run this check.
        et_Verification_Code.addTextChangedListener(textWatcher);

        bt_agister = (Button) findViewById(R.id.bt_agister);
        bt_agister.setOnClickListener(this);
        ViewGroup.LayoutParams ll_title_bgparams = bt_agister.getLayoutParams();
        // Button height is a sixteenth of the screen height, e.g. 1920 px / 16 = 120 px.
        ll_title_bgparams.height = MobileUtil.getScreenHeight(this)/16;
        bt_agister.setLayoutParams(ll_title_bgparams);



    }

    /**
     * 点击事件
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                // Leaving via the header back button returns RESULT_OK, wipes the stored login
                // info and opens MainActivity before finishing.
                Intent intent = new Intent(mContext, MainActivity.class);
                Intent data = new Intent();
                setResult(RESULT_OK, data);
                sp3.edit().clear().commit();
                startActivity(intent);
                finish();
                break;
            case R.id.bt_verification_code:
                // Only the length is checked; a number of exactly 11 characters is sent with the
                // fixed country code 86.
                if (et_accounts.getText().toString().length() == 11) {
                    SMSSDK.registerEventHandler(eh);
                    // The button is disabled before the request and re-enabled only when the
                    // countdown reaches zero.
                    bt_verification_code.setClickable(false);
                    bt_verification_code.setEnabled(false);
                    SMSSDK.getVerificationCode("86", et_accounts.getText().toString().trim());

                    // The counter is reset before each new timer, so a later request starts again
                    // from 60; the schedule uses a 0 ms delay and a 1000 ms period.
                    timelong = 60;
                    timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            timelong--;
                            handler.sendEmptyMessage(timelong);
                        }
                    }, 0, 1000);
                } else {
                    Toast.makeText(this, "请输入正确的电话号码", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.ll_Agreement:
                startActivity(new Intent(mContext, WebActivity.class).putExtra("url", mContext.getResources().getString(R.string.url)+"Api/AppApi/aboutMeikeApi?id=9").putExtra("title", "用户协议"));
                break;
            case R.id.bt_agister:
                setBt_login();
                break;
        }
    }


    /**
     * 输入框监听
     **/
    private TextWatcher textWatcher = new TextWatcher() {

        // All three callbacks apply the same rule: the bind button is enabled only when neither
        // field is empty.
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (et_accounts.getText().toString().isEmpty() || et_Verification_Code.getText().toString().isEmpty()) {
                bt_agister.setBackgroundResource(R.drawable.shape_gray);
                bt_agister.setClickable(false);
                bt_agister.setEnabled(false);
            } else {
                bt_agister.setBackgroundResource(R.drawable.yuan_button_selector);
                bt_agister.setClickable(true);
                bt_agister.setEnabled(true);
            }
        }

        // The rule is also applied before each change, when the text is still the old value, so
        // the result of onTextChanged and afterTextChanged is what remains.
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            if (et_accounts.getText().toString().isEmpty() || et_Verification_Code.getText().toString().isEmpty()) {
                bt_agister.setBackgroundResource(R.drawable.shape_gray);
                bt_agister.setClickable(false);
                bt_agister.setEnabled(false);
            } else {
                bt_agister.setBackgroundResource(R.drawable.yuan_button_selector);
                bt_agister.setClickable(true);
                bt_agister.setEnabled(true);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {


            if (et_accounts.getText().toString().isEmpty() || et_Verification_Code.getText().toString().isEmpty()) {
                bt_agister.setBackgroundResource(R.drawable.shape_gray);
                bt_agister.setClickable(false);
                bt_agister.setEnabled(false);
            } else {
                bt_agister.setBackgroundResource(R.drawable.yuan_button_selector);
                bt_agister.setClickable(true);
                bt_agister.setEnabled(true);
            }
        }
    };


    private TextWatcher textWatcher2 = new TextWatcher() {
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
            // Before a change, any length other than 11 shows grey. The red state is set in
            // onTextChanged and afterTextChanged once the length is exactly 11.
            if (et_accounts.getText().length() != 11) {
                bt_verification_code.setBackgroundResource(R.drawable.shape_gray);
            }
        }


        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

            if (et_accounts.getText().length() == 11) {
                bt_verification_code.setBackgroundResource(R.drawable.shape_btn_red);
            } else {
                bt_verification_code.setBackgroundResource(R.drawable.shape_gray);
            }

        }


        public void afterTextChanged(Editable s) {

            if (et_accounts.getText().length() == 11) {
                bt_verification_code.setBackgroundResource(R.drawable.shape_btn_red);
            }

        }

    };


    /**
     * 验证码传入
     *
     * @param context
     * @param phone
     */
    private void verifyCode(Context context, String phone, String code) {
        // Only starts verification; the outcome arrives asynchronously in eh as
        // EVENT_SUBMIT_VERIFICATION_CODE, which leads to Agister.
        SMSSDK.submitVerificationCode("86", phone, code);
    }

    /**
     * 登录
     */
    public void setBt_login() {
        // Passes the raw field texts; a wrong code comes back through eh as message 115.
        verifyCode(mContext, et_accounts.getText().toString(), et_Verification_Code.getText().toString());

    }
    //获取手机唯一标识
    public String getPhoneSign() {
        // Builds an id starting with "a" followed by the first source found: "imei" plus the IMEI,
        // else "sn" plus the SIM serial, else "id" plus the stored UUID.
        StringBuilder deviceId = new StringBuilder();
        // 渠道标志
        deviceId.append("a");

        try {
            //IMEI（imei）
            TelephonyManager tm = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm.getDeviceId();
            // An empty or null IMEI falls through to the SIM serial, and an empty serial falls
            // through to the UUID; e.g. with neither available the result is "aid" plus the UUID.
            if (!TextUtils.isEmpty(imei)) {
                deviceId.append("imei");
                deviceId.append(imei);
                return deviceId.toString();
            }

            //序列号（sn）
            String sn = tm.getSimSerialNumber();
            if (!TextUtils.isEmpty(sn)) {
                deviceId.append("sn");
                deviceId.append(sn);
                return deviceId.toString();
            }

            //如果上面都没有， 则生成一个id：随机码
            String uuid = getUUID();
            if (!TextUtils.isEmpty(uuid)) {
                deviceId.append("id");
                deviceId.append(uuid);
                return deviceId.toString();
            }

        } catch (Exception e) {
            e.printStackTrace();
            // An exception, such as the telephony lookup failing, still yields "a" + "id" + the
            // stored UUID.
            deviceId.append("id").append(getUUID());
        }

        return deviceId.toString();
    }

    //得到全局唯一UUID
    public String getUUID() {
        // The UUID is kept in its own "uuid" preferences file, so clearing "WeiXin_Userinfo" does
        // not change it.
        SharedPreferences mShare = getSharedPreferences("uuid", MODE_PRIVATE);
        if(mShare != null){
            uuid = mShare.getString("uuid", "");
        }

        // A UUID is generated and committed only when none is stored, so every later call returns
        // the same value.
        if(TextUtils.isEmpty(uuid)){
            uuid = UUID.randomUUID().toString();
            mShare.edit().putString("uuid",uuid).commit();
        }

        return uuid;
    }
    /**
     * Second request, reached only after a successful bind. It sends the profile values from the
     * launching intent, and on success it stores the returned user and opens MainActivity.
     */
    private void initDate() {
        String url=mContext.getResources().getString(R.string.url)+"Api/UserApi/WxLoginApi";
        RequestParams rp = new RequestParams();
        rp.put("user_img", getIntent().getStringExtra("user_img"));
        rp.put("nickname", getIntent().getStringExtra("nickname"));
        rp.put("user_sex", getIntent().getStringExtra("user_sex"));
        rp.put("openid",  getIntent().getStringExtra("openid"));
        rp.put("type", ""+getIntent().getStringExtra("type"));
        // The same "ls_" + device id, encoded by MD5Util.encode, is used here as ident and after
        // login as the push alias, so both carry one value per device.
        rp.put("ident", MD5Util.encode("ls_"+getPhoneSign()));
        AsyncHttpClient client = MyAppliction.getAsyncHttpClient(mContext);
        client.post(url, rp, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String content) {
                super.onSuccess(statusCode, headers, content);
                Log.e("qq",""+content);
                try {
                    if (content != null) {
                        JSONObject object = new JSONObject(content);
                        s4 = object.optString("flag");
                        s5 = object.optString("msg");
                        JSONObject object1 = object.optJSONObject("data");
                        // The user fields are read before the flag is checked. If "data" is
                        // absent, this throws, and the catch shows the generic message and
                        // dismisses the dialog.
                        wx_user_id = object1.optString("user_id");
                        wx_mobile = object1.optString("user_mobile");
                        wx_userckname = object1.optString("user_name");
                        wx_usercicon = object1.optString("user_img");
                        if ("success".equals(s4)) {
                            // WX_ID is written from the openid read in onCreate, while name,
                            // image, user id and mobile come from the response and sex from the
                            // intent.
                            sp3 = getSharedPreferences("WeiXin_Userinfo", mContext.MODE_PRIVATE);
                            wx_openid = openid;
                            wx_user_sex = getIntent().getStringExtra("user_sex");
                            SharedPreferences.Editor edit3 = sp3.edit();
                            edit3.putString("WX_ID", wx_openid);
                            edit3.putString("WX_NAME", wx_userckname);
                            edit3.putString("WX_SEX", wx_user_sex);
                            edit3.putString("WX_IMG", wx_usercicon);
                            edit3.putString("WX_USER_ID", wx_user_id);
                            edit3.putString("WX_MOBLIE", wx_mobile);
                            edit3.commit();

                            // Alias registration goes through handler2 so the timeout path can
                            // post the same alias again later.
                            setAlias(MD5Util.encode("ls_"+getPhoneSign()));

                            Intent intent = new Intent(mContext, MainActivity.class);
                            // This path returns RESULT_CANCELED, while the header back button
                            // returns RESULT_OK.
                            setResult(RESULT_CANCELED, intent);
                            startActivity(intent);
                            finish();
                        } else {
                            Toast.makeText(mContext, "" + s5, Toast.LENGTH_SHORT).show();
                        }
                        // Dismissed on both the success and the failure flag; the dialog was
                        // created in inithub when the code was verified.
                        hud.dismiss();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    hud.dismiss();
                    Toast.makeText(mContext, "操作有误，请稍后重试", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);

                hud.dismiss();
                // A network failure always dismisses the dialog but shows a toast only when the
                // server sent body text.
                if (content != null) {
                    Toast.makeText(mContext, "" + content, Toast.LENGTH_SHORT).show();

                }
            }
        });
    }
    private void setAlias(String s) {
        handler2.sendMessage(handler2
                .obtainMessage(MSG_SET_ALIAS, s));
    }
    /**
     * Runs on the main thread and forwards the alias to JPush with no tags; the callback below may
     * post the same message again.
     */
    Handler handler2 = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SET_ALIAS:
                    JPushInterface.setAliasAndTags(getApplicationContext(), (String) msg.obj, null, mAliasCallback);
                    break;

                default:
                    break;
            }
        }
    };
    /**
     * Code 0 means the alias was set and nothing more happens. Only 6002 is retried, so other
     * codes stop the attempt.
     */
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            String logs ;
            switch (code) {
                case 0:
                    break;

                case 6002:
                    // 超时则在60秒后重试
                    if (ExampleUtil.isConnected(getApplicationContext())) {
                        // A timeout is retried once per occurrence, 60 000 ms later, and only
                        // while connected; each further timeout schedules another retry.
                        handler2.sendMessageDelayed(handler2.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 60);
                    }
                    break;

                default:
                    // Other codes only build a description string, and no retry is scheduled.
                    logs = "Failed with errorCode = " + code;
            }
        }

    };
    /**
     * First request after a verified code: binds the typed phone number to openid. Only a
     * "success" flag moves on to initDate, which keeps the progress dialog open.
     */
    public void Agister() {
        String url=mContext.getResources().getString(R.string.url)+"Api/UserApi/BdMobileandPwd";

        RequestParams rp = new RequestParams();
        // Uses the openid read from preferences, while initDate sends the openid from the
        // launching intent.
        rp.put("openid", openid);
        rp.put("user_mobile",et_accounts.getText().toString());
        rp.put("type", ""+getIntent().getStringExtra("type"));
        AsyncHttpClient client = MyAppliction.getAsyncHttpClient(mContext);
        client.post(url, rp, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String content) {
                super.onSuccess(statusCode, headers, content);

                if (content != null) {
                    try {
                        JSONObject object = new JSONObject(content);
                        // Unlike initDate, getString throws when flag or msg is missing, which
                        // leads to the generic message in the catch.
                        String loginFlag = object.getString("flag");
                        String loginMsg = object.getString("msg");
                        if (loginFlag.equals("success")) {
                            Toast.makeText(mContext, "" + loginMsg, Toast.LENGTH_SHORT).show();
                            // The dialog is not dismissed here; initDate dismisses it when the
                            // login finishes.
                            initDate();



                        } else {

                            if (content != null) {
                                hud.dismiss();
                                Toast.makeText(mContext, "" + loginMsg, Toast.LENGTH_SHORT).show();

                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        hud.dismiss();
                        Toast.makeText(mContext, "操作有误，请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);

                // Dismissing here assumes inithub already ran, which holds because Agister is only
                // called from the 111 message.
                hud.dismiss();
                if (content != null) {
                    Toast.makeText(mContext, "" + content, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    /**
     * 点击两次退出应用程序
     *
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The back key is always consumed, so the screen closes only through the double press in
        // exitAppWithToast.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitAppWithToast();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 如果标志位为false，则设置标志位为true，同时弹出Toast提示。
     * 如果标志位为true，则退出应用。
     */
    private void exitAppWithToast() {

        // The first press arms the flag; a TimerTask on a background thread clears it after 2000
        // ms, so only two presses within two seconds close the screen.
        if (!isExit) {
            isExit = true;
            Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
            // 两秒后重置标志位
            new java.util.Timer().schedule(new java.util.TimerTask() {
                @Override
                public void run() {
                    isExit = false;
                }
            }, 2000);
        } else {
            // 清除保存的信息并关闭当前页面
            sp3.edit().clear().commit();
            // Closing by double back does not set a result or open MainActivity, unlike the header
            // back button.
            this.finish();
        }
    }
    /**
     * Creates a new dialog each time and stores it in hud; the user can cancel it, which does not
     * stop the request that is running.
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
