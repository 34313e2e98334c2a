/*
 * Runs a password reset screen that checks the phone number by SMS code before sending a new
 * password to the server. Clicking the code button checks for an 11-digit number, asks the SMS SDK
 * to send a code and starts a 60-second countdown on the button. Clicking the submit button checks
 * that both passwords match, then submits the entered code. The SDK callback eh turns each result
 * into a message for handler, and a verified code leads to Agister, which posts the number and new
 * password and on success opens the login screen. Handler message codes 110, 111 and 115 mean code
 * sent, code verified and error text; any other code is the countdown's seconds left.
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
import android.widget.TextView;
import android.widget.Toast;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.example.administrator.lianpi.R;
import com.example.administrator.lianpi.base.MyAppliction;
import com.velbetec.core.http.AsyncHttpClient;
import com.velbetec.core.http.AsyncHttpResponseHandler;
import com.velbetec.core.http.RequestParams;
import com.velbetec.core.util.MobileUtil;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.mob.MobSDK;

import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.Header;
import org.json.JSONObject;

public class ForGetActivity extends Activity implements View.OnClickListener {
	private Button bt_verification_code;
	private EditText et_accounts;
	private EditText et_password;
	private EditText et_password_true;
	private EditText et_Verification_Code;
	private Button bt_agister;
	private KProgressHUD hud;
	private Context mContext;
	/**
	 * These three constants are not read in this class; handler uses the literal codes 110, 111
	 * and 115 instead.
	 */
	private static final int CODE_ING = 1;
	private static final int CODE_REPEAT = 2;
	private static final int SMSDDK_HANDLER = 3;
	private Timer timer;
	/**
	 * Seconds left in the countdown; reset to 60 on each code request and decremented by the timer
	 * task.
	 */
	private int timelong = 60;
	/**
	 * Callback from the SMS SDK; it touches no views itself, only posts messages, so all UI work
	 * is done by handler.
	 */
	EventHandler eh = new EventHandler() {

		@Override
		public void afterEvent(int event, int result, Object data) {
			if (result == SMSSDK.RESULT_COMPLETE) {
				if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
					handler.sendEmptyMessage(111);
				} else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {// 获取验证码成功
					handler.sendEmptyMessage(110);
				}
			} else {
				// On failure the SDK data is treated as a Throwable whose message is JSON with a
				// status and a detail; a failed cast or a non-JSON message lands in the catch and
				// shows the generic retry text.
				try {
					((Throwable) data).printStackTrace();
					Throwable throwable = (Throwable) data;
					JSONObject object = new JSONObject(throwable.getMessage());
					String des = object.optString("detail");// 错误描述
					int status = object.optInt("status");// 错误代码
					// The server's detail is shown only when status is positive and detail is not
					// empty; otherwise the generic text is used.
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
				} catch (Exception e) {
					Message msg = Message.obtain();
					msg.obj = "操作有误，请稍后重试";
					msg.what = 115;
					handler.sendMessage(msg);
				}
			}
		}
	};
	/**
	 * Created while the activity is constructed, so it handles messages on the main thread; the
	 * SMS callback and the Timer thread both send to it.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 110) {
				Toast.makeText(ForGetActivity.this, "短信已发送，请查收", Toast.LENGTH_SHORT).show();
			} else if (msg.what == 111) {
				ForGetActivity.this.Agister();
			} else if (msg.what == 115) {
				String error = (String) msg.obj;
				Toast.makeText(ForGetActivity.this, error, Toast.LENGTH_SHORT).show();
			} else {
				// 其余消息为倒计时剩余秒数
				bt_verification_code.setText(msg.what + "");
				// At 0 the timer stops and the button goes back to its red colour and original
				// text and accepts clicks again.
				if (msg.what == 0) {
					timer.cancel();
					bt_verification_code.setBackgroundResource(R.color.red2);
					bt_verification_code.setText("获取验证码");
					bt_verification_code.setClickable(true);
					bt_verification_code.setEnabled(true);
				}
				// 59 is the first tick, since the task decrements before sending, so this is where
				// the button first turns gray.
				if (msg.what == 59) {
					bt_verification_code.setBackgroundResource(R.drawable.shape_gray);
				}
			}
			super.handleMessage(msg);
		};
	};
	private EventHandler eventHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_for_get);
		mContext = this;
		init();
		// Registers eh once on start; onClick registers it again before each code request.
		senSMS();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// timer is null until the first code request, hence the check; cancelling stops ticks from
		// reaching handler after the screen is gone.
		if (timer != null) {
			timer.cancel();
		}
		unRegisterEventHandler(eh);
	}

	private void unRegisterEventHandler(EventHandler eh) {
		SMSSDK.unregisterEventHandler(eh);
	}

	private void senSMS() {
		MobSDK.init(mContext, "YOUR_MOB_APP_KEY","YOUR_MOB_APP_SECRET");
		SMSSDK.registerEventHandler(eh);
	}

	/**
	 * All three callbacks run the same check: the submit button is enabled only while the account,
	 * both password fields and the code field are all non-empty. It is attached only to the two
	 * password fields and the code field, so it runs only when one of those changes.
	 */
	private TextWatcher textWatcher = new TextWatcher() {
		@Override
		public void afterTextChanged(Editable s) {

			if (!(et_accounts.getText().toString().isEmpty()) && !(et_password.getText().toString().isEmpty())
					&& !(et_password_true.getText().toString().isEmpty())
					&& !(et_Verification_Code.getText().toString().isEmpty())) {
				bt_agister.setBackgroundResource(R.drawable.yuan_button_selector);
				bt_agister.setClickable(true);
				bt_agister.setEnabled(true);
			} else {
				bt_agister.setBackgroundResource(R.drawable.shape_gray);
				bt_agister.setClickable(false);
				bt_agister.setEnabled(false);
			}

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			if (!(et_accounts.getText().toString().isEmpty()) && !(et_password.getText().toString().isEmpty())
					&& !(et_password_true.getText().toString().isEmpty())
					&& !(et_Verification_Code.getText().toString().isEmpty())) {
				bt_agister.setBackgroundResource(R.drawable.yuan_button_selector);
				bt_agister.setClickable(true);
				bt_agister.setEnabled(true);
			} else {
				bt_agister.setBackgroundResource(R.drawable.shape_gray);
				bt_agister.setClickable(false);
				bt_agister.setEnabled(false);
			}
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			if (!(et_accounts.getText().toString().isEmpty()) && !(et_password.getText().toString().isEmpty())
					&& !(et_password_true.getText().toString().isEmpty())
					&& !(et_Verification_Code.getText().toString().isEmpty())) {
				bt_agister.setBackgroundResource(R.drawable.yuan_button_selector);
				bt_agister.setClickable(true);
				bt_agister.setEnabled(true);
			} else {
				bt_agister.setBackgroundResource(R.drawable.shape_gray);
				bt_agister.setClickable(false);
				bt_agister.setEnabled(false);
			}
		}
	};
	/**
	 * Changes only the code button's colour (red at exactly 11 characters, gray otherwise); clicks
	 * are still checked for length in onClick.
	 */
	private TextWatcher textWatcher2 = new TextWatcher() {
		@Override
		public void afterTextChanged(Editable s) {

			if (et_accounts.getText().length() == 11) {
				bt_verification_code.setBackgroundResource(R.drawable.shape_btn_red);
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			if (et_accounts.getText().length() != 11) {
				bt_verification_code.setBackgroundResource(R.drawable.shape_gray);
			}
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			if (et_accounts.getText().length() == 11) {
				bt_verification_code.setBackgroundResource(R.drawable.shape_btn_red);
			} else {
				bt_verification_code.setBackgroundResource(R.drawable.shape_gray);
			}
		}
	};

	private void init() {
		LinearLayout ll_back = (LinearLayout) findViewById(R.id.ll_back);
		ll_back.setOnClickListener(this);
		bt_verification_code = (Button) findViewById(R.id.bt_verification_code);
		bt_verification_code.setOnClickListener(this);
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("忘记密码");
		et_accounts = (EditText) findViewById(R.id.et_accounts);
		et_accounts.addTextChangedListener(textWatcher2);
		et_password = (EditText) findViewById(R.id.et_password);
		et_password.addTextChangedListener(textWatcher);
		et_password_true = (EditText) findViewById(R.id.et_password_true);
		et_password_true.addTextChangedListener(textWatcher);
		et_Verification_Code = (EditText) findViewById(R.id.et_Verification_Code);
		et_Verification_Code.addTextChangedListener(textWatcher);
		bt_agister = (Button) findViewById(R.id.bt_agister);
		bt_agister.setOnClickListener(this);
		// The submit button is sized to one sixteenth of the screen height, for example 1920 / 16
		// = 120 pixels.
		ViewGroup.LayoutParams ll_title_bgparams = bt_agister.getLayoutParams();
		ll_title_bgparams.height = MobileUtil.getScreenHeight(this) / 16;
		bt_agister.setLayoutParams(ll_title_bgparams);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_back:
			finish();
			break;
		case R.id.bt_verification_code:
			// Exactly 11 characters are required; shorter or longer input shows a toast and sends
			// nothing.
			if (et_accounts.getText().toString().length() != 11) {
				Toast.makeText(this, "请输入正确的电话号码", Toast.LENGTH_SHORT).show();
				return;
			}
			SMSSDK.registerEventHandler(eh);
			// The button stays disabled until the countdown reaches 0 and handler re-enables it.
			bt_verification_code.setClickable(false);
			bt_verification_code.setEnabled(false);
			// "86" is passed as the country code with the trimmed number; the result returns
			// through eh as message 110 or 115.
			SMSSDK.getVerificationCode("86", et_accounts.getText().toString().trim());
			// Resetting before scheduling makes each request count down from 60 again; the first
			// tick runs at once (delay 0) and then every 1000 ms.
			timelong = 60;
			timer = new Timer();
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					ForGetActivity.this.timelong--;
					handler.sendEmptyMessage(ForGetActivity.this.timelong);
				}
			}, 0, 1000);
			break;
		case R.id.bt_agister:

			// Only matching passwords go on to code verification; a mismatch shows a toast and
			// stops.
			if (!(et_password_true.getText().toString().equals(et_password.getText().toString()))) {
				Toast.makeText(this, "您两次输入的密码不一样", Toast.LENGTH_SHORT).show();
			} else {
				setBt_login();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 向短信服务提交验证码进行校验
	 * 
	 * @param context
	 * @param phone
	 * @param code
	 */
	private void verifyCode(Context context, String phone, String code) {
		SMSSDK.submitVerificationCode("86", phone, code);
	}

	/**
	 * Shows the progress HUD, submits the phone and code, then dismisses the HUD as soon as the
	 * submit call returns; the verification result arrives later through eh, which posts 111 to
	 * start Agister.
	 */
	public void setBt_login() {
		inithub();
		verifyCode(mContext, et_accounts.getText().toString(), et_Verification_Code.getText().toString());
		hud.dismiss();
	}

	/**
	 * Posts user_mobile and the new password to the findPasswordApi path under the base URL from
	 * the url string resource. The reply must be JSON with an int code and string flag and msg
	 * fields; a missing field throws and ends in the catch with a generic toast. A flag of
	 * "success" shows msg, opens LoginActivity and closes this screen; any other flag shows msg.
	 */
	public void Agister() {
		inithub();
		String url = mContext.getResources().getString(R.string.url) + "Api" + "/" + "UserApi" + "/"+ "findPasswordApi";
		RequestParams rp = new RequestParams();
		rp.put("user_mobile", et_accounts.getText().toString());
		rp.put("password", et_password.getText().toString());
		AsyncHttpClient client = MyAppliction.getAsyncHttpClient(mContext);
		client.post(url, rp, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, String content) {
				super.onSuccess(statusCode, headers, content);
				try {
					if (content != null) {
						JSONObject object = new JSONObject(content);
						object.getInt("code");
						String flag = object.getString("flag");
						String msg = object.getString("msg");
						if (flag.equals("success")) {
							Toast.makeText(mContext, "" + msg, Toast.LENGTH_SHORT).show();
							Intent intent = new Intent(ForGetActivity.this, LoginActivity.class);
							startActivity(intent);
							finish();
						} else {
							if (content != null) {
								Toast.makeText(mContext, "" + msg, Toast.LENGTH_SHORT).show();
							} else {
								Toast.makeText(mContext, "注册失败", Toast.LENGTH_SHORT).show();
							}
						}
						hud.dismiss();
					}
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(mContext, "操作有误，请稍后重试", Toast.LENGTH_SHORT).show();
					hud.dismiss();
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
	 * hud, which each callback later dismisses.
	 */
	public void inithub() {
		hud = KProgressHUD.create(this).setLabel("请稍后").setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
				.setCancellable(true).setAnimationSpeed(2).setDimAmount(0.5f).show();
	}
}
