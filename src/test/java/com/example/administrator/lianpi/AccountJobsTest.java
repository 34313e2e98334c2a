/*
 * Robolectric tests that drive the account screens (registration, login, QQ and WeChat binding,
 * password recovery and change) and the main screen's "me" tab by typing into views and clicking
 * them, then wait through AppTestSupport.waitFor for the app's asynchronous HTTP replies. The
 * app's shared AsyncHttpClient is swapped by reflection for one that records each GET's url and
 * params and then sends it, so tests can check that no password ends up in a query string. SMS
 * codes are read back from log output tagged SMSSDK. Every activity built through start is tracked
 * and torn down after each test, newest first.
 */
package com.example.administrator.lianpi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.administrator.lianpi.activity.AgisterActivity;
import com.example.administrator.lianpi.activity.ChangePasswordActivity;
import com.example.administrator.lianpi.activity.ForGetActivity;
import com.example.administrator.lianpi.activity.ForgetPaswordActivity;
import com.example.administrator.lianpi.activity.ForgetPaswordActivity2;
import com.example.administrator.lianpi.activity.ForgetPaswordActivity3;
import com.example.administrator.lianpi.activity.LoginActivity;
import com.example.administrator.lianpi.activity.MainActivity;
import com.example.administrator.lianpi.activity.WeiXinBoundActivity;
import com.example.administrator.lianpi.base.MyAppliction;
import com.example.administrator.lianpi.utils.Getuserid;
import com.velbetec.core.http.AsyncHttpClient;
import com.velbetec.core.http.AsyncHttpResponseHandler;
import com.velbetec.core.http.RequestParams;

import java.lang.reflect.Field;

import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * Used to read SharedPreferences and to build intents for screens started directly.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Every controller built by start, in start order, so closeScreens can destroy the newest
     * first.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    /** Each GET the app's HTTP client sends, with its query ("url?key=value&..."). */
    private final List<String> gets = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startServer();
        // The subclass records the query and then delegates, so the request still goes out; params
        // print through RequestParams.toString as key=value pairs joined by &, with a file shown
        // as key=FILE, and null params record as "url?null".
        httpClient(new AsyncHttpClient() {
            @Override
            public void get(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
                gets.add(url + "?" + params);
                super.get(url, params, responseHandler);
            }
        });
    }

    /**
     * Writes MyAppliction's static asyncHttpClient field by reflection; the null receiver in set
     * works because the field is static.
     */
    private static void httpClient(AsyncHttpClient client) throws Exception {
        Field shared = MyAppliction.class.getDeclaredField("asyncHttpClient");
        shared.setAccessible(true);
        shared.set(null, client);
    }

    private void assertNoUrlHolds(String password) {
        for (String get : gets) {
            // Any recorded GET whose query holds password=abcdef fails for password abcdef; POST
            // bodies are not recorded, so they are not checked.
            assertFalse(get, get.contains("password=" + password));
        }
    }

    /** Screens left open would keep listening to the SMS stand-in in later tests. */
    @After
    public void closeScreens() throws Exception {
        // Reverse order destroys screens started later first, as the back stack would unwind.
        for (int i = controllers.size() - 1; i >= 0; i--) {
            // Running pause, stop and destroy takes each activity to the end of its lifecycle, so
            // it drops what it registered.
            controllers.get(i).pause().stop().destroy();
        }
        // a closed screen's replies would otherwise run while the next test's application is built
        AppTestSupport.dropPendingReplies();
        // Clears the static client so this test's recording client is not left in place after it
        // ends.
        httpClient(null);
    }

    @Test
    public void registerWithSmsCodeAndPassword() {
        // register returns the intent registration starts, which is then used to launch the login
        // screen.
        Intent next = register(start(LoginActivity.class, null), "13900000009", "abcdef");
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        logIn(start(LoginActivity.class, next), "13900000009", "abcdef");
        assertNoUrlHolds("abcdef");
    }

    @Test
    public void registrationRefusesMismatchedOrShortPasswordsAndAWrongNumber() {
        Activity agister = start(AgisterActivity.class, null);
        type(agister, R.id.et_accounts, "23800000001");
        click(agister, R.id.bt_verification_code);
        // The toast is awaited, and the checks after it show the code button still enabled and no
        // dialog showing after the rejected number.
        AppTestSupport.waitFor(() -> "请填写正确的手机号码".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(agister.findViewById(R.id.bt_verification_code).isEnabled());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The checks from here on are local: mismatched passwords, then matching but three
        // characters; those toasts are set within click, so plain assertEquals is enough.
        type(agister, R.id.et_Verification_Code, "1234");
        type(agister, R.id.et_password, "abcdef");
        type(agister, R.id.et_password_true, "abcdeg");
        click(agister, R.id.bt_agister);
        assertEquals("您两次输入的密码不一样", ShadowToast.getTextOfLatestToast());
        type(agister, R.id.et_password, "abc");
        type(agister, R.id.et_password_true, "abc");
        click(agister, R.id.bt_agister);
        assertEquals("密码设置最少为6位", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void userAgreementOpensFromRegistration() throws Exception {
        Activity agister = start(AgisterActivity.class, null);
        click(agister, R.id.ll_Agreement);
        // page checks the web screen's title and fetches the page its WebView last loaded.
        assertTrue(page(open(agister), "用户协议").contains("用户应保证发布内容真实合法"));
    }

    @Test
    public void leavingRecoveryAtTheCodeStepLeavesNoListenerForLaterCodes() {
        Intent intent = new Intent(app, ForgetPaswordActivity2.class).putExtra("moblie", "13800000001");
        Activity step2 = start(ForgetPaswordActivity2.class, intent);
        click(step2, R.id.ll_back);
        // The screen is destroyed here, not in closeScreens, so it is gone before the next
        // registration sends its SMS code.
        controllers.remove(controllers.size() - 1).pause().stop().destroy();
        Intent next = register(start(LoginActivity.class, null), "13900000010", "abcdef");
        // Registration must still go on to the login screen after the recovery step was destroyed.
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void logInWithPhoneAndPassword() {
        Activity login = start(LoginActivity.class, null);
        logIn(login, "13800000001", "123456");
        // Login stores the user id under "ID" in the "userinfo" preferences; "0" is only the
        // default for a missing entry.
        assertEquals("1", app.getSharedPreferences("userinfo", Context.MODE_PRIVATE).getString("ID", "0"));
    }

    @Test
    public void loginRefusesAnEmptyFieldAWrongPasswordAndAnUnknownPhone() {
        Activity login = start(LoginActivity.class, null);
        type(login, R.id.et_accounts, "13800000001");
        // With the password field still empty the login button is disabled.
        assertFalse(login.findViewById(R.id.bt_login).isEnabled());
        type(login, R.id.et_password, "654321");
        click(login, R.id.bt_login);
        // Server replies arrive asynchronously, so these toasts are awaited rather than read at
        // once.
        AppTestSupport.waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        type(login, R.id.et_accounts, "13900000000");
        click(login, R.id.bt_login);
        AppTestSupport.waitFor(() -> "该手机号未注册".equals(ShadowToast.getTextOfLatestToast()));
        // Neither failed attempt started a screen, and the stored user id stays "0".
        assertEquals(null, shadowOf(login).getNextStartedActivity());
        assertEquals("0", Getuserid.Getuserid(app));
    }

    @Test
    public void qqLoginBindsAPhoneWithAnSmsCodeThenGoesStraightIn() {
        Activity login = start(LoginActivity.class, null);
        click(login, R.id.qq_login);
        Intent toBind = next(login);
        // Type "2" marks QQ in the binding intent; the WeChat test expects "1".
        assertEquals("2", toBind.getStringExtra("type"));
        Activity bound = start(WeiXinBoundActivity.class, toBind);
        type(bound, R.id.et_accounts, "13900000011");
        click(bound, R.id.bt_verification_code);
        type(bound, R.id.et_Verification_Code, smsCode("13900000011"));
        click(bound, R.id.bt_agister);
        assertEquals(MainActivity.class.getName(), next(bound).getComponent().getClassName());
        // Binding saves the phone under WX_MOBLIE in the WeiXin_Userinfo preferences.
        assertEquals("13900000011", app.getSharedPreferences("WeiXin_Userinfo", Context.MODE_PRIVATE).getString("WX_MOBLIE", ""));
        // Handing the binding screen's result back makes the login screen finish itself.
        returnResult(login, bound);
        assertTrue(login.isFinishing());
        Activity again = start(LoginActivity.class, null);
        // A second QQ login goes straight to the main screen, because a phone is now bound.
        click(again, R.id.qq_login);
        assertEquals(MainActivity.class.getName(), next(again).getComponent().getClassName());
    }

    @Test
    public void weChatLoginThenCancelBinding() {
        Activity login = start(LoginActivity.class, null);
        click(login, R.id.weiixn_login);
        Intent toBind = next(login);
        assertEquals("1", toBind.getStringExtra("type"));
        assertTrue(toBind.getStringExtra("nickname").startsWith("微信用户"));
        Activity bound = start(WeiXinBoundActivity.class, toBind);
        assertTrue(AppTestSupport.texts(bound).contains("手机绑定"));
        click(bound, R.id.ll_back);
        // Leaving the binding still enters the main screen, but with user id "0".
        assertEquals(MainActivity.class.getName(), next(bound).getComponent().getClassName());
        assertEquals("0", Getuserid.Getuserid(app));
    }

    @Test
    public void recoverPasswordInThreeStepsThenLogIn() {
        Activity login = start(LoginActivity.class, null);
        click(login, R.id.ll_forget_password);
        Activity step1 = open(login);
        type(step1, R.id.et_accounts, "13800000002");
        click(step1, R.id.bt_agister);
        Activity step2 = open(step1);
        // Step 2 shows the phone masked, keeping the first three and last four digits: 13800000002
        // becomes 138****0002.
        assertTrue(AppTestSupport.texts(step2).contains("138****0002"));
        click(step2, R.id.bt_verification_code);
        // Field ids are reused across steps: here et_accounts takes the SMS code, and on step 3
        // et_accounts and et_pas take the new password twice.
        type(step2, R.id.et_accounts, smsCode("13800000002"));
        click(step2, R.id.bt_agister);
        Activity step3 = open(step2);
        type(step3, R.id.et_accounts, "newpass1");
        type(step3, R.id.et_pas, "newpass1");
        click(step3, R.id.bt_agister);
        // After the reset, the screen step 3 starts is used as the login screen.
        Activity again = open(step3);
        assertEquals("密码重置成功", ShadowToast.getTextOfLatestToast());
        logIn(again, "13800000002", "newpass1");
        assertEquals("2", Getuserid.Getuserid(app));
        assertNoUrlHolds("newpass1");
    }

    @Test
    public void recoveryRefusesAnUnknownPhoneAWrongCodeAndMismatchedPasswords() {
        Activity step1 = start(ForgetPaswordActivity.class, null);
        type(step1, R.id.et_accounts, "13900000000");
        click(step1, R.id.bt_agister);
        AppTestSupport.waitFor(() -> "该手机号未注册".equals(ShadowToast.getTextOfLatestToast()));
        // Later steps are started directly, with the phone under the extra key "moblie".
        Intent intent = new Intent(app, ForgetPaswordActivity2.class).putExtra("moblie", "13800000001");
        Activity step2 = start(ForgetPaswordActivity2.class, intent);
        click(step2, R.id.bt_verification_code);
        // The code is only awaited and thrown away; the wait below then sees the code button
        // disabled.
        smsCode("13800000001");
        AppTestSupport.waitFor(() -> !step2.findViewById(R.id.bt_verification_code).isEnabled());
        // A value that is not the code just sent, so verification must be refused.
        type(step2, R.id.et_accounts, "0000x");
        click(step2, R.id.bt_agister);
        AppTestSupport.waitFor(() -> "需要校验的验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        Activity step3 = start(ForgetPaswordActivity3.class, intent);
        type(step3, R.id.et_accounts, "newpass1");
        type(step3, R.id.et_pas, "newpass2");
        click(step3, R.id.bt_agister);
        assertEquals("您两次输入的密码不一样", ShadowToast.getTextOfLatestToast());
        type(step3, R.id.et_accounts, "abc");
        type(step3, R.id.et_pas, "abc");
        click(step3, R.id.bt_agister);
        assertEquals("密码设置最少为6位", ShadowToast.getTextOfLatestToast());
        // None of the refused attempts started another screen.
        assertEquals(null, shadowOf(step2).getNextStartedActivity());
        assertEquals(null, shadowOf(step3).getNextStartedActivity());
    }

    @Test
    public void recoverPasswordOnOneScreen() {
        Activity forget = start(ForGetActivity.class, null);
        type(forget, R.id.et_accounts, "13800000001");
        click(forget, R.id.bt_verification_code);
        type(forget, R.id.et_Verification_Code, smsCode("13800000001"));
        type(forget, R.id.et_password, "another1");
        type(forget, R.id.et_password_true, "another1");
        click(forget, R.id.bt_agister);
        // On success this screen starts the login screen, which is opened here to log in with the
        // new password.
        logIn(open(forget), "13800000001", "another1");
        assertEquals("1", Getuserid.Getuserid(app));
        assertNoUrlHolds("another1");
    }

    @Test
    public void changePasswordFromMyCardThenLogInWithIt() {
        // Settings opens the user card; its change-password entry opens a screen that shows the
        // phone, which ChangePasswordActivity takes from the extra "moble", as the next test's
        // direct start shows.
        Activity card = open(click(meTab(), R.id.setting));
        click(card, R.id.xiugai);
        Activity change = open(card);
        assertTrue(AppTestSupport.texts(change).contains("13800000001"));
        type(change, R.id.et_ole_password, "123456");
        type(change, R.id.et_password, "654321");
        type(change, R.id.et_password_true, "654321");
        click(change, R.id.bt_agister);
        // Success finishes the screen, which only happens once the server's reply has arrived.
        AppTestSupport.waitFor(change::isFinishing);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        logIn(start(LoginActivity.class, null), "13800000001", "654321");
    }

    @Test
    public void changePasswordRefusesAnEmptyFieldMismatchedPasswordsAndAWrongOldOne() {
        Activity change = start(ChangePasswordActivity.class, new Intent().putExtra("moble", "13800000001"));
        type(change, R.id.et_ole_password, "123456");
        type(change, R.id.et_password, "654321");
        // The confirmation field is still empty, so the button is disabled.
        assertFalse(change.findViewById(R.id.bt_agister).isEnabled());
        type(change, R.id.et_password_true, "654320");
        click(change, R.id.bt_agister);
        assertEquals("您两次输入的密码不一样", ShadowToast.getTextOfLatestToast());
        // The new passwords now match but the old one is wrong, which only the server can tell.
        type(change, R.id.et_ole_password, "111111");
        type(change, R.id.et_password_true, "654321");
        click(change, R.id.bt_agister);
        AppTestSupport.waitFor(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(change.isFinishing());
    }

    @Test
    public void meTabShowsMyNameAndAvatarFromTheServer() {
        final ImageView face = (ImageView) meTab().findViewById(R.id.iv_face);
        // The avatar loads asynchronously; once a drawable is set it must come from somewhere
        // other than the default avatar resource.
        AppTestSupport.waitFor(() -> face.getDrawable() != null);
        assertNotEquals(R.drawable.default_avatar, shadowOf(face.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void meTabOpensMyComplaintsFavouritesAndExposures() {
        Activity main = meTab();
        Activity complaints = open(click(main, R.id.ll_complain));
        AppTestSupport.waitFor(() -> AppTestSupport.texts(complaints).containsAll(Arrays.asList("物业拒不退还装修押金", "健身房关门跑路")));
        // A complaint that must not appear in user 1's list.
        assertFalse(AppTestSupport.texts(complaints).contains("快递丢件不赔偿"));
        Activity favourites = open(click(main, R.id.ll_shouchang));
        AppTestSupport.waitFor(() -> AppTestSupport.texts(favourites).contains("菜市场缺斤少两的问题调查：三家摊位被查出秤有问题。"));
        Activity exposures = open(click(main, R.id.ll_maexposure));
        AppTestSupport.waitFor(() -> AppTestSupport.texts(exposures).contains("公园的健身器材坏了很久没人修。"));
        // An exposure that must not appear in user 1's list.
        assertFalse(AppTestSupport.texts(exposures).contains("这家餐馆后厨卫生太差了，大家注意。"));
    }

    @Test
    public void meTabShowsTheServersNotices() {
        Activity notices = open(click(meTab(), R.id.ll_notice));
        AppTestSupport.waitFor(() -> AppTestSupport.texts(notices).containsAll(Arrays.asList("新增律师咨询功能", "脸诉上线公告")));
    }

    @Test
    public void feedbackIsRefusedWhenEmptyAndSentWhenWritten() {
        Activity feedback = open(click(meTab(), R.id.ll_yijian));
        // Whitespace-only text counts as empty feedback.
        type(feedback, R.id.newsay_input, "  ");
        click(feedback, R.id.tv_right);
        assertEquals("请输入意见内容", ShadowToast.getTextOfLatestToast());
        type(feedback, R.id.newsay_input, "希望增加夜间模式");
        click(feedback, R.id.tv_right);
        // Sending finishes the screen once the reply arrives, then the thank-you toast shows.
        AppTestSupport.waitFor(feedback::isFinishing);
        assertEquals("提交成功，感谢您的反馈", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aboutHelpAndDisclaimerPagesAndTheVersion() throws Exception {
        Activity main = meTab();
        assertTrue(page(open(click(main, R.id.ll_about)), "关于脸诉").contains("脸诉是一个曝光和投诉的平台"));
        assertTrue(page(open(click(main, R.id.ll_help)), "帮助中心").contains("曝光：点击首页的加号发布图片或视频。"));
        assertTrue(page(open(click(main, R.id.ll_mianze)), "免责声明").contains("仅代表其个人观点"));
        // The version entry only shows a toast and starts no screen.
        click(main, R.id.ll_version);
        assertEquals("当前版本为1.0。", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void myHomepageShowsMyCountsPostsFollowsAndFans() {
        Activity home = open(click(meTab(), R.id.iv_face));
        AppTestSupport.waitFor(() -> AppTestSupport.texts(home).containsAll(Arrays.asList("张三", "关注：1", "粉丝：2", "公园的健身器材坏了很久没人修。")));
        // The follow count opens a two-page pager; the follows page is checked first.
        Activity friends = open(click(home, R.id.tv_noguanzhu));
        AppTestSupport.waitFor(() -> AppTestSupport.texts(friends).containsAll(Arrays.asList("我的关注", "我的粉丝", "李四")));
        ((ViewPager) friends.findViewById(R.id.vppager)).setCurrentItem(1);
        // After switching the pager to its second page, the fans list must be shown.
        AppTestSupport.waitFor(() -> AppTestSupport.texts(friends).contains("赵敏记者"));
    }

    @Test
    public void myCardEditsMyNameOnTheServer() {
        Activity main = meTab();
        Activity card = open(click(main, R.id.setting));
        assertTrue(AppTestSupport.texts(card).containsAll(Arrays.asList("张三", "13800000001")));
        type(card, R.id.my_username, "张三丰");
        // The right header button saves the edited name; returning the result below makes the main
        // screen show it.
        click(card, R.id.ll_right);
        AppTestSupport.waitFor(card::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        returnResult(main, card);
        AppTestSupport.waitFor(() -> AppTestSupport.texts(main).contains("张三丰"));
    }

    @Test
    public void logOutFromMyCardClosesTheMainScreen() {
        Activity main = meTab();
        Activity card = open(click(main, R.id.setting));
        // Logging out starts the login screen, and the card's result then finishes the main screen
        // and leaves user id "0".
        click(card, R.id.place);
        assertEquals(LoginActivity.class.getName(), next(card).getComponent().getClassName());
        returnResult(main, card);
        assertTrue(main.isFinishing());
        assertEquals("0", Getuserid.Getuserid(app));
    }

    // ---- helpers ----

    /** Registers from the login screen's link; returns the screen registration goes on to. */
    private Intent register(Activity login, String phone, String password) {
        click(login, R.id.ll_register);
        Activity agister = open(login);
        type(agister, R.id.et_accounts, phone);
        click(agister, R.id.bt_verification_code);
        type(agister, R.id.et_Verification_Code, smsCode(phone));
        type(agister, R.id.et_password, password);
        type(agister, R.id.et_password_true, password);
        click(agister, R.id.bt_agister);
        // Returns the intent registration starts, without building that screen.
        return next(agister);
    }

    /** Logs in on the login screen and waits for the main screen to be started. */
    private void logIn(Activity login, String phone, String password) {
        type(login, R.id.et_accounts, phone);
        type(login, R.id.et_password, password);
        click(login, R.id.bt_login);
        // next waits, so the login reply from the server has arrived before this check.
        assertEquals(MainActivity.class.getName(), next(login).getComponent().getClassName());
    }

    /** Taps a view; idling lets ButterKnife's debounced listeners take the next tap. */
    private static Activity click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling also runs callbacks already posted to the main looper, such as replies the HTTP
        // client has delivered.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Logged in as 张三 (id 1): the main screen on its "me" tab, with the server's reply shown. */
    private Activity meTab() {
        // commit writes synchronously, so MainActivity already sees user id 1 when it is created.
        app.getSharedPreferences("userinfo", Context.MODE_PRIVATE).edit().putString("ID", "1").commit();
        final Activity main = start(MainActivity.class, null);
        click(main, R.id.rb_my);
        // The tab counts as ready once the server's user name is rendered.
        AppTestSupport.waitFor(() -> AppTestSupport.texts(main).contains("张三"));
        return main;
    }

    /** Hands a finished screen's result back to the screen that started it for a result. */
    private static void returnResult(Activity caller, Activity finished) {
        // The finished screen's own intent identifies the original request, and its result code
        // and intent reach the caller's onActivityResult.
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    /**
     * setText fires the field's TextWatchers, which the disabled-button checks rely on.
     */
    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Builds and shows a screen; it is closed after the test, as the system would. */
    private <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup runs create, start, postCreate, resume and visible, so the screen is showing and
        // clickable.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        return controller.get();
    }

    /** The next activity the given one starts (waiting for replies), built and shown. */
    private Activity open(Activity from) {
        Intent intent = next(from);
        try {
            // The class comes from the intent's component name, so only explicit intents can be
            // opened this way.
            return start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Checks the web screen's title and returns the page its WebView loads, as the server serves it. */
    private static String page(Activity web, String title) throws Exception {
        assertTrue(AppTestSupport.texts(web).contains(title));
        String url = shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl();
        // The \A delimiter makes next return the whole stream as one token; an empty page would
        // make next throw.
        try (Scanner in = new Scanner(new URL(url).openStream(), "UTF-8")) {
            return in.useDelimiter("\\A").next();
        }
    }

    private static Intent next(final Activity from) {
        final Intent[] found = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so each started activity is found
        // only once.
        AppTestSupport.waitFor(() -> (found[0] = shadowOf(from).getNextStartedActivity()) != null);
        return found[0];
    }

    /** The code in the last text message the SMS stand-in sent to this phone. */
    private static String smsCode(String phone) {
        // A log line "13900000009: 您的验证码是1234" yields group 1 = "1234"; phone digits have no
        // special meaning in the pattern.
        final Pattern p = Pattern.compile(phone + ": 您的验证码是(\\d+)");
        final String[] code = new String[1];
        AppTestSupport.waitFor(() -> {
            // Every poll rescans all SMSSDK log items and keeps the last match, so a code sent
            // later wins over an earlier one.
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("SMSSDK")) {
                Matcher m = p.matcher(item.msg);
                if (m.find()) {
                    code[0] = m.group(1);
                }
            }
            return code[0] != null;
        });
        return code[0];
    }
}
