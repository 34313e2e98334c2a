/*
 * Runs the login screen: a mobile-and-password form posts to the server's userLoginApi, and the QQ
 * and WeChat buttons first fetch the user's profile through the Tencent SDK or UMShareAPI, then
 * post it to WxLoginApi through initDate. Both server paths send an ident made by MD5-hashing
 * "ls_" plus the device sign from getPhoneSign. On success they store the returned user fields in
 * SharedPreferences, register that same hash as the JPush alias and open MainActivity. A
 * third-party login whose flag is not "success" opens WeiXinBoundActivity with request code 121.
 * onActivityResult then uses its result to close this screen or to clear the stored WeChat data.
 * The shared hud field is replaced on each inithub call, so every dismiss acts on the most
 * recently created dialog.
 */
package com.example.administrator.lianpi.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.example.administrator.lianpi.R;
import com.example.administrator.lianpi.base.MyAppliction;
import com.example.administrator.lianpi.utils.ExampleUtil;
import com.gyf.barlibrary.ImmersionBar;
import com.velbetec.core.http.AsyncHttpClient;
import com.velbetec.core.http.AsyncHttpResponseHandler;
import com.velbetec.core.http.RequestParams;
import com.velbetec.core.http.response.MessageResponse;
import com.velbetec.core.util.MD5Util;
import com.velbetec.core.util.MobileUtil;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.tencent.connect.UserInfo;
import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 登录
 */
public class LoginActivity extends Activity implements View.OnClickListener, MessageResponse {
    private ImageView qq_login, weiixn_login;//QQ微信
    private Button bt_login;
    private Context mContext;
    private  BaseUiListener mIUiListener;
    private UserInfo mUserInfo;
    private Tencent mTencent;
    /**
     * QQ login state: token, expires and openId come from the authorization response, and name,
     * urls and sex come from the later profile request; initDate copies urls, name, sex and openId
     * into the wx_ fields when its type is "qq".
     */
    String token,  expires, name, urls, sex, openId,openid;
    private boolean isFirstIn;
    /**
     * sp points at the "userinfo" preferences file, which the password login writes.
     */
    private SharedPreferences sp, sp2;//用于保存用户信息
    private EditText et_accounts, et_password;
    private SharedPreferences sp3;
    private String uuid;
    /**
     * The wx_ fields hold the third-party profile for both WeChat and QQ, since initDate
     * overwrites them from the QQ fields for type "qq"; the ones filled from the server reply
     * (user id, mobile, server name and image) are read back in initDate.
     */
    private String wx_openid;//微信id
    private String wx_usercicon;//微信Icon
    private String wx_userckname;//微信昵称
    private String wx_user_sex;//微信性别
    private String wx_user_id;
    private String wx_mobile;
    private String wx_user_img;//微信头像
    private String wx_nickname;//微信名称
    /**
     * Shared progress dialog; each inithub call builds a new one and stores it here, so later
     * dismiss calls reach only the latest instance.
     */
    private KProgressHUD hud;

    /**
     * Filled from the WxLoginApi reply; setBt_login declares its own local flag and msg, so the
     * password login never touches these.
     */
    String code, flag, msg;
    /**
     * Third-party login type: 1 for WeChat and 2 for QQ; it is sent as "type", stored as WX_Bding
     * on success and passed to WeiXinBoundActivity otherwise.
     */
    int d_Tyep;
    SharedPreferences.Editor edit3;
    /**
     * The what value the handler switches on; the Message obj carries the alias string.
     */
    private static final int MSG_SET_ALIAS = 1011;//设置JPush别名的消息
    private static String TAG = LoginActivity.class.getSimpleName();
    public ImmersionBar mImmersionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);//登录页面布局
        // mContext is this Activity, which is why later calls can cast it back to Activity for
        // ImmersionBar and UMShareAPI.
        mContext = this;
       //沉浸式
        mImmersionBar.with(((Activity) mContext)).fitsSystemWindows(true).statusBarColor("#F54040").init();
        //获取Tencent类的对象，QQ授权登陆通过Tencent调用相关方法
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
        initview();//初始化控件
    }

    /**
     * Builds a device sign that starts with "a" and then takes the first non-empty of the IMEI
     * (prefix "imei"), the SIM serial (prefix "sn") or the stored UUID (prefix "id"). For example,
     * an IMEI of 123 gives "aimei123". Callers hash "ls_" plus this value, so it must stay the
     * same between calls for the ident and the JPush alias to match.
     */
    public String getPhoneSign() {
        StringBuilder sbBuilder = new StringBuilder();
        sbBuilder.append("a");
        try {
            // imei
            TelephonyManager tm = (TelephonyManager) this.getSystemService(
                    Context.TELEPHONY_SERVICE);
            String GetImei = tm.getDeviceId();
            if (!TextUtils.isEmpty(GetImei)) {
                sbBuilder.append("imei");
                sbBuilder.append(GetImei);
                return sbBuilder.toString();
            }
            // sn
            String sn = tm.getSimSerialNumber();
            if (!TextUtils.isEmpty(sn)) {
                sbBuilder.append("sn");
                sbBuilder.append(sn);
                return sbBuilder.toString();
            }
            // 如果上面都没有， 则生成一个id：随机码
            String uuid = getUUID();
            if (!TextUtils.isEmpty(uuid)) {
                sbBuilder.append("id");
                sbBuilder.append(uuid);
                return sbBuilder.toString();
            }
        } catch (Exception e) {
            // getDeviceId can throw, for example a SecurityException without the phone-state
            // permission. At that point the builder still holds only "a", so the result becomes
            // "aid" plus the UUID.
            e.printStackTrace();
            sbBuilder.append("id").append(getUUID());
        }
        return sbBuilder.toString();
    }

    /**
     * Returns a random UUID kept in the "uuid" preferences file and caches it in the uuid field.
     * On first use it generates one and commits it, so later calls and app restarts give the same
     * value.
     */
    public String getUUID() {
        SharedPreferences mShare = getSharedPreferences("uuid", MODE_PRIVATE);
        if (mShare != null) {
            uuid = mShare.getString("uuid", "");
        }
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            // commit writes synchronously, so a getPhoneSign call right after this reads the same
            // id.
            mShare.edit().putString("uuid", uuid).commit();
        }
        return uuid;
    }

    /**
     * Shows the progress dialog, then posts the typed mobile number, the password and the device
     * ident to userLoginApi. On any flag other than "error" it saves the user and moves to
     * MainActivity; on "error" it toasts the server msg.
     */
    public void setBt_login() {
        //显示加载框
        inithub();
        // Every endpoint in this screen is built on the R.string.url base.
        String url = mContext.getResources().getString(R.string.url) + "Api/UserApi/userLoginApi";
        RequestParams rp = new RequestParams();
        rp.put("user_mobile", et_accounts.getText().toString());
        rp.put("password", et_password.getText().toString());
        rp.put("ident", MD5Util.encode("ls_" + getPhoneSign()));
        String s = MD5Util.encode("ls_" + et_accounts.getText().toString() + getPhoneSign());

        AsyncHttpClient client = MyAppliction.getAsyncHttpClient(mContext);
        client.post(url, rp, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String content) {
                super.onSuccess(statusCode, headers, content);
                // For null content nothing is parsed, but the hud.dismiss after this block still
                // runs on every onSuccess.
                if (content != null) {
                    try {
                        JSONObject object = new JSONObject(content);
                        sp = getSharedPreferences("userinfo", Context.MODE_PRIVATE);
                        SharedPreferences.Editor edit = sp.edit();
                        // getString throws JSONException when flag or msg is missing, which falls
                        // into the catch and shows the network toast.
                        String flag = object.getString("flag");
                        String msg = object.getString("msg");
                        if (!flag.equals("error")) {
                            // If "data" is absent, optJSONObject returns null and the next
                            // optString throws. The catch(Exception) then shows the network toast
                            // instead of logging in.
                            JSONObject object2 = object.optJSONObject("data");
                            String user_id = object2.optString("user_id");
                            String user_name = object2.optString("user_name");
                            String user_sex = object2.optString("user_sex");
                            String user_mobile = object2.optString("user_mobile");
                            String user_img = object2.optString("user_img");
                            // Keys ID, NAME, SEX, Mobile and IMG in "userinfo" hold the logged-in
                            // user for the password path.
                            edit.putString("ID", user_id);
                            edit.putString("NAME", user_name);
                            edit.putString("SEX", user_sex);
                            edit.putString("Mobile", user_mobile);
                            edit.putString("IMG", user_img);

                            // commit finishes before MainActivity starts, so the next screen reads
                            // the new values.
                            edit.commit();
                            hud.dismiss();
                            Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                            Log.e("qazwsxdcdd", MD5Util.encode("ls_" + getPhoneSign()));
                            Log.e("qazwsxedcrvtgbh", "" + getPhoneSign());
                            // The alias is the same MD5 of "ls_" plus the device sign that was
                            // sent as ident, which ties push messages to this device's login.
                            setAlias(MD5Util.encode("ls_" + getPhoneSign()));
                            startActivity(intent);
                            // finish removes the login screen from the back stack, so Back from
                            // MainActivity does not return here.
                            finish();
                        } else {
                            if (content != null) {
                                hud.dismiss();
                                Toast.makeText(mContext, "" + msg, Toast.LENGTH_SHORT).show();
                            }

                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(mContext, "您的网络不给力，请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                }hud.dismiss();

            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);

                if (content != null) {
                    Toast.makeText(mContext, "" + content, Toast.LENGTH_SHORT).show();
                    hud.dismiss();
                } else {
                    Toast.makeText(mContext, "您的网络不给力，请稍后重试", Toast.LENGTH_SHORT).show();
                    hud.dismiss();
                }

            }
        });
    }

    //设置别名
    private void setAlias(String alias) {
        // Routing through the handler lets mAliasCallback resend the same message type with a
        // delay when JPush times out.
        handler.sendMessage(handler.obtainMessage(MSG_SET_ALIAS, alias));
    }

    /**
     * Created during construction of the Activity, so it is bound to the main thread's looper and
     * handleMessage runs there.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SET_ALIAS:
                    Log.d(TAG, "Set alias in handler.");
                    JPushInterface.setAliasAndTags(getApplicationContext(), (String) msg.obj, null, mAliasCallback);
                    break;
            }
        }
    };

    /**
     * Handles the JPush result. Code 0 only logs success. Code 6002, a timeout per its log text,
     * resends the same alias after 60 s if ExampleUtil reports a connection. Every other code is
     * only logged as an error.
     */
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            String logs;
            switch (code) {
                case 0:
                    logs = "Set tag and alias success";
                    Log.i(TAG, logs);
                    break;
                case 6002:
                    logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
                    Log.i(TAG, logs);
                    if (ExampleUtil.isConnected(getApplicationContext())) {
                        // 1000 * 60 = 60000 ms, which matches the 60 s in the log text; without a
                        // connection the alias is not retried.
                        handler.sendMessageDelayed(handler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 60);
                    } else {
                        Log.i(TAG, "No network");
                    }
                    break;
                default:
                    logs = "Failed with errorCode = " + code;
                    Log.e(TAG, logs);
            }
        }
    };

    /**
     * Posts the third-party profile to WxLoginApi. For "qq" it first copies the QQ fields into the
     * wx_ fields and uses type 2. Any other type, here "weixin", keeps the wx_ values already set
     * by umAuthListener and uses type 1.
     */
    private void initDate(String type) {
        String url = mContext.getResources().getString(R.string.url) + "Api/UserApi/WxLoginApi";
        RequestParams rp = new RequestParams();
        if ("qq".equals(type)) {
            wx_user_img = urls;
            wx_nickname = name;
            wx_user_sex = sex;
            wx_openid=openId;
            d_Tyep = 2;
        } else {
            d_Tyep = 1;
        }

        rp.put("user_img", wx_user_img);
        rp.put("nickname", wx_nickname);
        rp.put("user_sex", wx_user_sex);
        rp.put("openid", wx_openid);
        rp.put("type", "" + d_Tyep);
        // The same ident as the password login, so the server sees one device identity for every
        // login path.
        rp.put("ident", MD5Util.encode("ls_" + getPhoneSign()));
        AsyncHttpClient client = MyAppliction.getAsyncHttpClient(mContext);
        client.post(url, rp, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String content) {
                super.onSuccess(statusCode, headers, content);
                Log.e("qq",""+content);

                if (content != null) {
                    try {
                        JSONObject object = new JSONObject(content);
                        // code and msg are stored but only flag decides the branch below.
                        code = object.optString("code");
                        flag = object.optString("flag");
                        msg = object.optString("msg");
                        // data is read before flag is checked, so both branches depend on it. If
                        // it is missing, optString on null throws and the catch shows the network
                        // toast.
                        JSONObject object2 = object.optJSONObject("data");
                        wx_user_id = object2.optString("user_id");
                        wx_mobile = object2.optString("user_mobile");
                        wx_userckname = object2.optString("user_name");
                        wx_usercicon = object2.optString("user_img");

                        // On success it stores the server's name and image (wx_userckname,
                        // wx_usercicon) with the binding type under "WeiXin_Userinfo", sets the
                        // JPush alias and goes to MainActivity.
                        if ("success".equals(flag)) {
                            hud.dismiss();
                            sp3 = getSharedPreferences("WeiXin_Userinfo", Context.MODE_PRIVATE);
                            SharedPreferences.Editor edit3 = sp3.edit();
                            edit3.putString("WX_ID", wx_openid);
                            edit3.putString("WX_NAME", wx_userckname);
                            edit3.putString("WX_SEX", wx_user_sex);
                            edit3.putString("WX_IMG", wx_usercicon);
                            edit3.putString("WX_USER_ID", wx_user_id);
                            edit3.putString("WX_MOBLIE", wx_mobile);
                            edit3.putString("WX_Bding", String.valueOf(d_Tyep));
                            edit3.commit();
                            setAlias(MD5Util.encode("ls_" + getPhoneSign()));
                            Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                            startActivity(intent);
                            finish();
                        } else {
                            // On any other flag it stores the third-party name and image instead,
                            // writes no WX_Bding, and opens WeiXinBoundActivity to bind a mobile
                            // number.
                            sp3 = getSharedPreferences("WeiXin_Userinfo", Context.MODE_PRIVATE);
                            edit3 = sp3.edit();
                            edit3.putString("WX_ID", wx_openid);
                            edit3.putString("WX_NAME", wx_nickname);
                            edit3.putString("WX_SEX", wx_user_sex);
                            edit3.putString("WX_IMG", wx_user_img);
                            edit3.putString("WX_USER_ID", wx_user_id);
                            edit3.putString("WX_MOBLIE", wx_mobile);
                            edit3.commit();
                            hud.dismiss();
                            Intent intent = new Intent(LoginActivity.this, WeiXinBoundActivity.class);
                            intent.putExtra("type", "" + d_Tyep);
                            intent.putExtra("user_img", wx_user_img);
                            intent.putExtra("nickname", wx_nickname);
                            intent.putExtra("user_sex", wx_user_sex);
                            intent.putExtra("openid", wx_openid);
                            // Request code 121 is what onActivityResult checks to react to the
                            // binding screen's result.
                            startActivityForResult(intent, 121);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(mContext, "您的网络不给力，请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);

                if (content != null) {
                    Toast.makeText(mContext, "" + content, Toast.LENGTH_SHORT).show();
                    hud.dismiss();
                }

            }
        });
    }

    /**
     * Binds every clickable view to this Activity's onClick and attaches one shared textWatcher to
     * both input fields.
     */
    private void initview() {
        LinearLayout ll_register = findViewById(R.id.ll_register);//注册
        ll_register.setOnClickListener(this);
        qq_login = findViewById(R.id.qq_login);//qq登录
        qq_login.setOnClickListener(this);
        LinearLayout ll_Agreement = findViewById(R.id.ll_Agreement);//用户协议
        ll_Agreement.setOnClickListener(this);
        // The agreement row starts hidden, so its onClick case can only fire if something makes it
        // visible again.
        ll_Agreement.setVisibility(View.GONE);
        weiixn_login = findViewById(R.id.weiixn_login);//微信
        weiixn_login.setOnClickListener(this);
        LinearLayout ll_forget_password = findViewById(R.id.ll_forget_password);//忘记密码
        ll_forget_password.setOnClickListener(this);
        et_accounts = findViewById(R.id.et_accounts);//账号
        // Both fields share textWatcher, so the button state always reflects the pair and not only
        // the field just edited.
        et_accounts.addTextChangedListener(textWatcher);
        et_password = findViewById(R.id.et_password);//密码
        et_password.addTextChangedListener(textWatcher);
        bt_login = findViewById(R.id.bt_login);//登录
        bt_login.setOnClickListener(this);

        //登录按钮高度为屏幕高度的1/16
        ViewGroup.LayoutParams ll_title_bgparams = bt_login.getLayoutParams();
        // Integer division by 16; for example, a 1920 px tall screen gives a 120 px button.
        ll_title_bgparams.height = MobileUtil.getScreenHeight(this) / 16;
        bt_login.setLayoutParams(ll_title_bgparams);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id: the links open other screens, the login button starts the
        // password login, and the QQ and WeChat buttons start third-party authorization.
        switch (v.getId()) {
            case R.id.ll_Agreement:
                startActivity(new Intent(mContext, WebActivity.class).putExtra("url", mContext.getResources().getString(R.string.url) + "Api/AppApi/aboutMeikeApi?id=9").putExtra("title", "用户协议"));
                break;
            case R.id.ll_register://注册
                Intent intentagarst = new Intent(this, AgisterActivity.class);
                startActivity(intentagarst);
                break;
            case R.id.ll_forget_password://忘记密码
                Intent intentforget = new Intent(this, ForgetPaswordActivity.class);
                startActivity(intentforget);
                break;
            case R.id.bt_login://登录
                setBt_login();
                break;
            case R.id.qq_login:
                /**
                 * QQ授权登录
                 * */
                mIUiListener = new BaseUiListener();
                //all表示获取所有权限
                if (!mTencent.isSessionValid()){
                    mTencent.login(LoginActivity.this,"all", mIUiListener);
                }

                break;
            case R.id.weiixn_login:
                /**
                 * 微信授权登录
                 * */
                UMShareAPI.get(mContext).getPlatformInfo((Activity) mContext, SHARE_MEDIA.WEIXIN, umAuthListener);
                break;
        }
    }

    /**
     * 授权登录监听
     * **/
    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            // Shows the progress dialog as soon as WeChat authorization starts.
            inithub();
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            hud.dismiss();
            // The Umeng map keys uid, name, gender and iconurl fill the wx_ fields that
            // initDate("weixin") sends unchanged.
            wx_openid = data.get("uid");
            wx_nickname = data.get("name");
            wx_user_sex = data.get("gender");
            wx_user_img = data.get("iconurl");
            initDate("weixin");
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            Toast.makeText(mContext, "失败：" + t.getMessage(), Toast.LENGTH_LONG).show();
            hud.dismiss();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            hud.dismiss();
            Toast.makeText(getApplicationContext(), "取消", Toast.LENGTH_SHORT).show();

        }
    };

    @Override
    public void OnMessageResponse(String url, String jo) {

    }

    /**
     * msg must be non-null because equals is called on it; an empty msg shows the generic network
     * toast instead of the text.
     */
    public void callback(String rtnCode, String msg) {
        if (msg.equals("")) {
            Toast.makeText(mContext, "您的网络不给力，请稍后重试", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Creates and shows a new spinner labelled "登录中" and stores it in hud. Back can cancel it, and
     * the dim amount 0.5f greys half the screen behind it.
     */
    public void inithub() {
        hud = KProgressHUD.create(this)
                .setLabel("登录中")//设置显示的标签
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)//设置样式，一共有四种
                .setCancellable(true)//设置是否可以通过返回键进行取消
                .setAnimationSpeed(2)//设置加载速度
                .setDimAmount(0.5f)//设置灰暗度
                .show();
    }

    //监听输入框
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Either field being empty disables the button and swaps in the inactive shape. For
            // example, a typed account with an empty password keeps login disabled until both have
            // text.
            if (et_accounts.getText().toString().isEmpty() || et_password.getText().toString().isEmpty()) {
                bt_login.setBackgroundResource(R.drawable.shape_logbtn);
                bt_login.setClickable(false);
                bt_login.setEnabled(false);

            } else {
                bt_login.setBackgroundResource(R.drawable.yuan_button_selector);
                bt_login.setClickable(true);
                bt_login.setEnabled(true);

            }
        }
    };

    //    QQ
    private class BaseUiListener implements IUiListener {
        /**
         * Chains two Tencent calls: it reads the token, expiry and openid from the authorization
         * response, sets them on mTencent, requests the user profile with the resulting QQToken,
         * and on that reply calls initDate("qq").
         */
        @Override
        public void onComplete(Object response) {
            JSONObject obj = (JSONObject) response;
            // The dialog shown here is dismissed only when the profile request completes.
            inithub();
            try {
                // A missing key throws JSONException into the outer catch, which only prints the
                // trace, so no profile request is made.
                token = obj.getString("access_token");
                expires = obj.getString("expires_in");
                openId = obj.getString("openid");
                //下面代码加上获取用户信息
                mTencent.setAccessToken(token, expires);
                mTencent.setOpenId(openId);
                QQToken qqToken = mTencent.getQQToken();
                mUserInfo = new UserInfo(getApplicationContext(), qqToken);


                mUserInfo.getUserInfo( new IUiListener() {
                    @Override
                    public void onComplete(Object response) {
                        hud.dismiss();
                        JSONObject obj = (JSONObject) response;
                        try {
                            name=obj.getString("nickname");
                            urls=obj.getString("figureurl_qq_2");
                            sex=obj.getString("gender");
                            openid=obj.getString("openId");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        initDate("qq");
                    }

                    @Override
                    public void onError(UiError uiError) {

                    }

                    @Override
                    public void onCancel() {

                    }
                });

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(UiError uiError) {
            Toast.makeText(LoginActivity.this, "授权失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel() {
            Toast.makeText(LoginActivity.this, "授权取消", Toast.LENGTH_SHORT).show();

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //QQ登录的回传结果交给Tencent处理
        if (requestCode== 11101){

            // Lets the Tencent SDK deliver the QQ login result to mIUiListener, which leads to
            // BaseUiListener.onComplete.
            Tencent.onActivityResultData(requestCode, resultCode, data, mIUiListener);
        }
        // A result code of 0 (RESULT_CANCELED) from the binding screen closes the login screen as
        // well.
        if (requestCode == 121&&resultCode ==0){
            finish();
        }if (requestCode == 121&&resultCode == RESULT_OK){
            // A RESULT_OK from binding clears the whole "WeiXin_Userinfo" file that initDate
            // wrote.
            getSharedPreferences("WeiXin_Userinfo", Context.MODE_PRIVATE).edit().clear().commit();
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Umeng needs every result forwarded so the WeChat authorization can reach umAuthListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Shows a dialog that cannot be dismissed and whose one button opens WeiXinBoundActivity with
     * request code 121. It passes the given type as an int extra along with the current wx_
     * profile fields.
     */
    private void getMoble(final int type) {
        new AlertDialog.Builder(mContext)
                .setTitle("身份验证")
                .setMessage("您还没有绑定手机号")
                .setPositiveButton("现在就去", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(LoginActivity.this, WeiXinBoundActivity.class);
                        intent.putExtra("type", type);
                        intent.putExtra("user_img", wx_user_img);
                        intent.putExtra("nickname", wx_nickname);
                        intent.putExtra("user_sex", wx_user_sex);
                        intent.putExtra("openid", wx_openid);
                        startActivityForResult(intent, 121);
                    }
                })
                .setCancelable(false)
                .create()
                .show();
    }
}
