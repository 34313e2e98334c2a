/*
 * Drives the app's mediation tab and the screens it leads to under Robolectric. It checks the
 * lawyer and reporter lists, their profiles, consultation threads and replies, and the law search
 * and law text screens. Helpers chain together: mediation builds MainActivity and finds the pager
 * page that shows a name, row picks a laid-out list row, and next/open build whatever activity a
 * screen last started from its Intent, so each test walks from screen to screen. The main field is
 * shared state set by mediation and by one test directly, and later helpers start screens from it.
 * Login is simulated by writing a user ID into shared preferences, so it must happen before the
 * screens that depend on it are built.
 */
package com.example.administrator.lianpi;

import static com.example.administrator.lianpi.AppTestSupport.texts;
import static com.example.administrator.lianpi.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.example.administrator.lianpi.activity.DetailsFaguiActivity;
import com.example.administrator.lianpi.activity.FaguiActivity;
import com.example.administrator.lianpi.activity.LoginActivity;
import com.example.administrator.lianpi.activity.LvShiHuiFuActivity;
import com.example.administrator.lianpi.activity.MainActivity;
import com.example.administrator.lianpi.fragment.FaGUIFragment;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The 调解 tab: lawyers, reporters, consultations and their replies, and the laws. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class ConsultJobsTest {

    /**
     * Set by mediation and by the message test; profile and several tests read the next started
     * screen from it, so it must be assigned before they run.
     */
    private Activity main;

    @Before
    public void setUp() {
        // Runs before every test, so each test begins with its own call to
        // AppTestSupport.startServer.
        AppTestSupport.startServer();
    }

    /**
     * Stores the ID under the given key in the named preference file; commit writes synchronously,
     * so the value is in place before the next activity is built.
     */
    private static void login(String prefs, String key, String id) {
        RuntimeEnvironment.getApplication().getSharedPreferences(prefs, Context.MODE_PRIVATE)
                .edit().putString(key, id).commit();
    }

    private static void login(String id) {
        // The ordinary login store, file userinfo with key ID; the WeChat test passes its own file
        // and key to the three-argument form instead.
        login("userinfo", "ID", id);
    }

    /** MainActivity → 调解, once the rows are in: the list (lawyers' or reporters' page) that shows the name. */
    private EasyRecyclerView mediation(String name) {
        // Builds and fully sets up a fresh MainActivity on each call, replacing any earlier one
        // held in main.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_tiaojie).performClick();
        // Both a lawyer and a reporter name must show before the search, so every page's rows
        // exist when the loop checks them.
        waitFor(() -> texts(main).contains("王明") && texts(main).contains("赵敏"));
        ViewPager pager = (ViewPager) main.findViewById(R.id.vppager);
        // Child i is searched for the name, and when it matches, i is also passed to
        // setCurrentItem as the page to show, and its line1 list is returned.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (texts(pager.getChildAt(i)).contains(name)) {
                pager.setCurrentItem(i);
                return (EasyRecyclerView) pager.getChildAt(i).findViewById(R.id.line1);
            }
        }
        // Reached when no attached page shows the name, so a misspelled name or an unloaded page
        // fails here rather than with a null.
        throw new AssertionError("no list shows " + name);
    }

    /** The row that shows the text, in a list of rows. */
    private static View row(RecyclerView list, String text) {
        // Only rows the RecyclerView has laid out are children, so a row scrolled out of view is
        // not found; the paging tests scroll to a row before looking for it.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text);
    }

    /** Starts the activity that the screen started last, as Android would. */
    private static ActivityController<? extends Activity> next(Activity from) {
        // Robolectric removes the Intent from its queue when it is read, so each start is followed
        // once; if the screen started nothing, intent is null and the next line throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            // The class comes from the Intent's component so one helper serves every target
            // screen, and the same Intent is passed on so the screen sees its extras.
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(cls, intent).setup();
        } catch (ClassNotFoundException e) {
            // Wraps the checked exception so callers need no throws clause.
            throw new AssertionError(e);
        }
    }

    private static Activity open(Activity from) {
        // For callers that only need the started activity, not its lifecycle controller.
        return next(from).get();
    }

    /** The tab → the person's row → their profile, with their consultations loaded. */
    private ActivityController<? extends Activity> profile(String name, String shown) {
        // Clicks the row body, not its consult button, which starts the profile screen.
        row(mediation(name).getRecyclerView(), name).performClick();
        ActivityController<? extends Activity> profile = next(main);
        // shown is a consultation text the profile must list, which signals that its consultations
        // have loaded.
        waitFor(() -> texts(profile.get()).contains(shown));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the refresh header closes
        // The controller is returned so a test can drive pause and resume afterwards, as the
        // reporter consult test does.
        return profile;
    }

    /** The Intent that a message or a push opens a consultation thread with (class "2" lawyer, "3" reporter). */
    private static Intent thread(String id, String kind) {
        // Built directly so a test can open a thread without a message, once for each user it logs
        // in as; title is left empty and id names the consultation.
        return new Intent(RuntimeEnvironment.getApplication(), LvShiHuiFuActivity.class)
                .putExtra("title", "").putExtra("id", id).putExtra("class", kind);
    }

    private static void reply(String text) {
        // Uses the last dialog shown, so it must follow the click that opens the reply box; the
        // text goes into newsay_input and the comment button submits it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.newsay_input)).setText(text);
        dialog.findViewById(R.id.comment).performClick();
    }

    /**
     * Fills the question and submits; the refusal and login tests show that submit may leave the
     * form open rather than finish it.
     */
    private static void ask(Activity form, String question) {
        ((EditText) form.findViewById(R.id.et_content)).setText(question);
        form.findViewById(R.id.bt_submit).performClick();
    }

    /** A tap, and the frame after it (ButterKnife takes one tap a frame). */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Runs what the click posted; used for the three taps in a row in the reset test.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int rows(EasyRecyclerView list) {
        // Counts the adapter's items, not laid-out rows, so rows scrolled out of view are
        // included; the cast needs the list's adapter to be a RecyclerArrayAdapter.
        return ((RecyclerArrayAdapter<?>) list.getRecyclerView().getAdapter()).getCount();
    }

    /** A pull on a refresh layout, once its last refresh or load has settled. */
    private static void pull(View layout, int dy) {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // A negative dy drags up and shows the load footer, a positive one drags down and shows
        // the refresh header, as the tests with -400 and 600 check.
        AppTestSupport.drag(layout, dy);
    }

    private static String page(String url) throws Exception {
        // The \A delimiter makes next() return the whole stream as one token; an empty page makes
        // next() throw NoSuchElementException.
        try (InputStream in = new URL(url).openStream()) {
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }

    @Test
    public void mediationTabListsLawyersAndReportersAndLawCategories() {
        EasyRecyclerView lawyers = mediation("王明");
        // Names, firms and categories from both the lawyer and reporter pages are checked on main,
        // so both pages must already be filled.
        assertTrue(texts(main).containsAll(Arrays.asList("刘芳", "公平律师事务所", "劳动争议", "陈刚", "孙磊", "都市频道")));
        // The refresh layout is the list's parent, and its header and footer texts are what holds
        // searches.
        View layout = (View) lawyers.getParent();
        // An upward drag starts loading more; the wait is for the footer's finished text.
        pull(layout, -400);
        assertTrue(holds(layout, "正在加载..."));
        waitFor(() -> holds(layout, "加载完成"));
        pull(layout, 600);
        assertTrue(holds(layout, "正在刷新..."));
        waitFor(() -> holds(layout, "刷新完成"));
        // After a load and a refresh the lawyer list has three items, and 王明 appearing once shows
        // the refresh replaced the rows rather than adding them again.
        assertEquals(3, rows(lawyers));
        assertEquals(1, Collections.frequency(texts(main), "王明"));
        ((ViewPager) main.findViewById(R.id.vppager)).setCurrentItem(2);
        // Page 2 of the pager is the law category page, whose category names appear once loaded.
        waitFor(() -> texts(main).containsAll(Arrays.asList("民法典", "消费者权益", "劳动法", "道路交通")));
    }

    @Test
    public void reportersLoadTheirSecondPageAndThenStillRefresh() {
        EasyRecyclerView reporters = mediation("赵敏");
        View layout = (View) reporters.getParent();
        // Scrolling to item 9 brings the end of the first ten rows into view, so the upward drag
        // loads the next page.
        reporters.getRecyclerView().scrollToPosition(9);
        pull(layout, -400);
        waitFor(() -> holds(layout, "加载完成"));
        // Ten rows on the first page plus two on the second gives twelve.
        assertEquals(12, rows(reporters));
        // Back at the top, so the downward drag refreshes instead of loading.
        reporters.getRecyclerView().scrollToPosition(0);
        pull(layout, 600);
        assertTrue(holds(layout, "正在刷新..."));
        waitFor(() -> holds(layout, "刷新完成"));
        // The refresh drops the second page and leaves the first ten rows.
        assertEquals(10, rows(reporters));
    }

    /** Whether a text view under root holds the text, shown or not (the refresh header and footer). */
    private static boolean holds(View root, String text) {
        // Walks the whole tree depth first, hidden views included, and a TextView matches only
        // when its full text equals text, not a substring; any other leaf view returns false.
        if (root instanceof TextView) {
            return text.equals(((TextView) root).getText().toString());
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (holds(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void lawyerProfileShowsDetailsAndConsultationsAndOpensOne() {
        // The profile is ready once this consultation shows; the details checked next come from
        // the same screen.
        Activity profile = profile("王明", "物业不退装修押金，我该怎么维权？").get();
        assertTrue(texts(profile).containsAll(Arrays.asList("律师详情", "正义律师事务所", "已认证",
                "11401201010000001", "合同纠纷、物业纠纷", "快递丢件只赔运费合理吗？", "咨询律师")));
        ListView list = (ListView) profile.findViewById(R.id.listview);
        // Position 1 is the second consultation, which the thread checks show is the 物业 question
        // answered by 王明.
        list.performItemClick(null, 1, 1);
        // open(profile) builds the thread screen that the item click started.
        List<String> thread = texts(open(profile));
        assertTrue(thread.containsAll(Arrays.asList("律师回复", "张三", "物业不退装修押金，我该怎么维权？",
                "王明回复：", "可以先发书面催告，仍不退还可向法院起诉。")));
    }

    @Test
    public void reporterProfileShowsDetailsAndConsultationsAndOpensOne() {
        Activity profile = profile("赵敏", "健身房跑路的事能帮忙报道吗？").get();
        assertTrue(texts(profile).containsAll(Arrays.asList("记者详情", "城市晚报", "B11000001", "民生调查")));
        ((ListView) profile.findViewById(R.id.listview)).performItemClick(null, 0, 0);
        // Position 0 opens the first consultation, the thread with 赵敏's reply.
        List<String> thread = texts(open(profile));
        assertTrue(thread.containsAll(Arrays.asList("记者回复", "健身房跑路的事能帮忙报道吗？",
                "赵敏回复：", "已记录线索，我们会跟进采访。")));
    }

    @Test
    public void consultLawyerFromTheRowThenItShowsInTheirList() {
        // A stored ID is needed, since without one the form starts the login screen rather than
        // submitting.
        login("1");
        RecyclerView lawyers = mediation("刘芳").getRecyclerView();
        // tv_zixun is the row's consult button; it starts the consult form, not the profile.
        row(lawyers, "刘芳").findViewById(R.id.tv_zixun).performClick();
        Activity form = open(main);
        assertTrue(texts(form).contains("咨询对象：刘芳"));
        ask(form, "公司拖欠两个月工资怎么办？");
        // The form finishes on a successful submit, and the toast text confirms it.
        waitFor(form::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // The same row's body then opens the profile, where the new question must show with 张三,
        // the asker expected for user 1.
        row(lawyers, "刘芳").performClick();
        Activity profile = open(main);
        waitFor(() -> texts(profile).contains("公司拖欠两个月工资怎么办？"));
        assertTrue(texts(profile).contains("张三"));
    }

    @Test
    public void consultReporterFromTheProfileThenItShowsInTheirList() {
        // User 2 asks here, and 李四 is the asker name expected on the profile afterwards.
        login("2");
        ActivityController<? extends Activity> profile = profile("赵敏", "健身房跑路的事能帮忙报道吗？");
        profile.get().findViewById(R.id.btn_intent).performClick();
        Activity form = open(profile.get());
        assertTrue(texts(form).containsAll(Arrays.asList("记者咨询", "咨询对象：赵敏")));
        ask(form, "小区停车费乱涨价，能否曝光？");
        waitFor(form::isFinishing);
        // Paused and resumed as when returning from the form; the new question is expected on the
        // profile only after this.
        profile.pause().resume();
        waitFor(() -> texts(profile.get()).contains("小区停车费乱涨价，能否曝光？"));
        assertTrue(texts(profile.get()).contains("李四"));
    }

    @Test
    public void allConsultationsOfALawyer() {
        Activity profile = profile("王明", "快递丢件只赔运费合理吗？").get();
        // tv_allzixun opens the list of all consultations, which must show both questions, their
        // askers and 王明's reply.
        profile.findViewById(R.id.tv_allzixun).performClick();
        Activity all = open(profile);
        waitFor(() -> texts(all).containsAll(Arrays.asList("全部咨询", "快递丢件只赔运费合理吗？", "李四",
                "物业不退装修押金，我该怎么维权？", "王明回复：", "可以先发书面催告，仍不退还可向法院起诉。")));
    }

    @Test
    public void lawyerRepliesInAThreadOpenedFromAMessage() {
        // User 3 is the lawyer 王明, as the reply label checked below shows.
        login("3");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The message tab is selected before the broadcast so the received message shows on
        // screen.
        main.findViewById(R.id.rb_faxian).performClick();
        // A JPush notification broadcast whose JSON extra gives type 2 and id 602 for the thread,
        // and content as the text shown in the message list.
        main.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED).putExtra(JPushInterface.EXTRA_EXTRA,
                "{\"type\":\"2\",\"id\":\"602\",\"title\":\"您有新的咨询\",\"content\":\"李四向您咨询\",\"timestamp\":1715065200}"));
        waitFor(() -> texts(main).contains("李四向您咨询"));
        // Tapping the message starts the thread screen for consultation 602.
        main.findViewById(R.id.ll_layout).performClick();
        Activity thread = open(main);
        waitFor(() -> texts(thread).contains("快递丢件只赔运费合理吗？"));
        // btn_intent is shown to the addressed lawyer and opens the reply box.
        thread.findViewById(R.id.btn_intent).performClick();
        reply("可以要求按实际损失赔偿。");
        waitFor(() -> texts(thread).contains("可以要求按实际损失赔偿。"));
        assertTrue(texts(thread).contains("王明回复："));
        assertEquals("回复成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aReporterRepliesInTheThreadAndTheAskerSeesItOnPulling() {
        login("2");
        // User 2 asked consultation 604, so their thread screen keeps the reply button hidden.
        Activity asker = Robolectric.buildActivity(LvShiHuiFuActivity.class, thread("604", "3")).setup().get();
        waitFor(() -> texts(asker).containsAll(Arrays.asList("记者回复", "网购退货被拒怎么办？")));
        assertEquals(View.GONE, asker.findViewById(R.id.btn_intent).getVisibility());
        login("8"); // 孙磊, the reporter asked
        // A second screen for the same thread, now as the reporter, shows the reply button once
        // the thread loads.
        Activity reporter = Robolectric.buildActivity(LvShiHuiFuActivity.class, thread("604", "3")).setup().get();
        waitFor(() -> reporter.findViewById(R.id.btn_intent).getVisibility() == View.VISIBLE);
        reporter.findViewById(R.id.btn_intent).performClick();
        reply("先保留聊天记录，我们联系商家核实。");
        waitFor(() -> texts(reporter).contains("先保留聊天记录，我们联系商家核实。"));
        // The asker's screen is checked for the reply after a downward pull on its refresh_view.
        pull(asker.findViewById(R.id.refresh_view), 600);
        waitFor(() -> texts(asker).containsAll(Arrays.asList("孙磊回复：", "先保留聊天记录，我们联系商家核实。")));
    }

    @Test
    public void reporterRepliesFromTheirProfile() {
        // User 4 is 赵敏; on her own profile the consult button is hidden and sns_details_item_del
        // opens the reply box.
        login("4");
        Activity profile = profile("赵敏", "健身房跑路的事能帮忙报道吗？").get();
        assertEquals(View.GONE, profile.findViewById(R.id.btn_intent).getVisibility());
        profile.findViewById(R.id.sns_details_item_del).performClick();
        reply("我们明天去现场。");
        waitFor(() -> texts(profile).contains("我们明天去现场。"));
        assertEquals("回复成功", ShadowToast.getTextOfLatestToast());
    }

    /** 取消 closes the reply box that the view opens. */
    private static void cancels(View opener) {
        // Opens the box through the given view, then checks that quxiao dismisses it;
        // getLatestDialog picks up the box just opened.
        opener.performClick();
        Dialog box = ShadowDialog.getLatestDialog();
        box.findViewById(R.id.quxiao).performClick();
        assertFalse(box.isShowing());
    }

    @Test
    public void cancelClosesTheReplyBoxesOfThreadsAndProfiles() {
        login("3"); // 王明
        Activity lawyerThread = Robolectric.buildActivity(LvShiHuiFuActivity.class, thread("602", "2")).setup().get();
        // Waiting for the button also waits for the thread to load and decide that this user may
        // reply.
        waitFor(() -> lawyerThread.findViewById(R.id.btn_intent).getVisibility() == View.VISIBLE);
        cancels(lawyerThread.findViewById(R.id.btn_intent));
        cancels(profile("王明", "快递丢件只赔运费合理吗？").get().findViewById(R.id.sns_details_item_del));
        login("8"); // 孙磊
        Activity reporterThread = Robolectric.buildActivity(LvShiHuiFuActivity.class, thread("604", "3")).setup().get();
        waitFor(() -> reporterThread.findViewById(R.id.btn_intent).getVisibility() == View.VISIBLE);
        cancels(reporterThread.findViewById(R.id.btn_intent));
        login("4"); // 赵敏
        cancels(profile("赵敏", "健身房跑路的事能帮忙报道吗？").get().findViewById(R.id.sns_details_item_del));
    }

    @Test
    public void emptyQuestionIsRefusedAndALoggedOutAskerIsSentToLogin() {
        // No login is stored in this test, so the form is reached logged out.
        row(mediation("王明").getRecyclerView(), "王明").findViewById(R.id.tv_zixun).performClick();
        Activity form = open(main);
        // Whitespace only is treated as empty, so the form refuses it with a toast.
        ask(form, "   ");
        assertEquals("请输入您要咨询的问题", ShadowToast.getTextOfLatestToast());
        // A real question while logged out starts LoginActivity and leaves the form open.
        ask(form, "合同违约怎么赔？");
        assertEquals(LoginActivity.class.getName(),
                shadowOf(form).getNextStartedActivity().getComponent().getClassName());
        assertFalse(form.isFinishing());
    }

    @Test
    public void onlyTheAddressedLawyerMayReply() {
        login("6"); // 刘芳, another lawyer
        // Thread 602 is addressed to 王明, so user 6 sees no reply button there.
        Activity thread = Robolectric.buildActivity(LvShiHuiFuActivity.class, thread("602", "2")).setup().get();
        waitFor(() -> texts(thread).contains("快递丢件只赔运费合理吗？"));
        assertEquals(View.GONE, thread.findViewById(R.id.btn_intent).getVisibility());
        // On 王明's profile user 6 still gets the consult button, and the exact text 回复 is not shown
        // to them.
        Activity profile = profile("王明", "快递丢件只赔运费合理吗？").get();
        assertEquals(View.VISIBLE, profile.findViewById(R.id.btn_intent).getVisibility());
        assertFalse(texts(profile).contains("回复"));
    }

    @Test
    public void aLawyerOrReporterLoggedInByWeChatGetsNoConsultButtonOnTheirOwnRow() {
        // A WeChat login is stored in its own file and key; the consult button is hidden only on
        // the user's own row.
        login("WeiXin_Userinfo", "WX_USER_ID", "3");
        RecyclerView lawyers = mediation("王明").getRecyclerView();
        assertEquals(View.GONE, row(lawyers, "王明").findViewById(R.id.tv_zixun).getVisibility());
        assertEquals(View.VISIBLE, row(lawyers, "刘芳").findViewById(R.id.tv_zixun).getVisibility());
        // Switching the stored WeChat ID to 4 and rebuilding main checks the reporter page the
        // same way.
        login("WeiXin_Userinfo", "WX_USER_ID", "4");
        RecyclerView reporters = mediation("赵敏").getRecyclerView();
        assertEquals(View.GONE, row(reporters, "赵敏").findViewById(R.id.tv_zixun).getVisibility());
        assertEquals(View.VISIBLE, row(reporters, "孙磊").findViewById(R.id.tv_zixun).getVisibility());
    }

    @Test
    public void pickACategoryAndKeywordsThenSearchTheLaws() {
        mediation("王明");
        ((ViewPager) main.findViewById(R.id.vppager)).setCurrentItem(2);
        waitFor(() -> texts(main).contains("消费者权益"));
        GridView grid = (GridView) main.findViewById(R.id.gridView);
        // The grid item at position 1 is picked, and with keyword 欺诈 the search must return one
        // row, 消费者权益保护法 第五十五条.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        ((EditText) main.findViewById(R.id.et_content)).setText("欺诈");
        main.findViewById(R.id.bt_intentfa).performClick();
        Activity laws = open(main);
        waitFor(() -> texts(laws).contains("消费者权益保护法 第五十五条"));
        assertEquals(1, rows((EasyRecyclerView) laws.findViewById(R.id.line1)));
    }

    @Test
    public void resetAndClearWidenTheSearchToAllLaws() {
        mediation("王明");
        ((ViewPager) main.findViewById(R.id.vppager)).setCurrentItem(2);
        waitFor(() -> texts(main).contains("劳动法"));
        GridView grid = (GridView) main.findViewById(R.id.gridView);
        grid.performItemClick(grid.getChildAt(2), 2, 2);
        ((EditText) main.findViewById(R.id.et_content)).setText("工资");
        // click idles the looper after each tap, so all three taps are taken.
        click(main, R.id.bt_chongzhi);
        click(main, R.id.iv_clear);
        click(main, R.id.bt_intentfa);
        Activity laws = open(main);
        // Ten rows, a full first page, shows that neither the picked category nor the keyword
        // still filters the search.
        waitFor(() -> rows((EasyRecyclerView) laws.findViewById(R.id.line1)) == 10);
        assertTrue(texts(laws).contains("民法典 第五百七十七条"));
    }

    @Test
    public void searchedLawsPageAndOpenTheText() throws Exception {
        // Started directly with empty keywords and a null cid, which lists laws of every category.
        Activity laws = Robolectric.buildActivity(FaguiActivity.class,
                new Intent().putExtra("keywords", "").putExtra("cid", (String) null)).setup().get();
        EasyRecyclerView list = (EasyRecyclerView) laws.findViewById(R.id.line1);
        waitFor(() -> rows(list) == 10);
        // Ten rows fill the first page; scrolling to the last and pulling up loads two more.
        list.getRecyclerView().scrollToPosition(9);
        pull((View) list.getParent(), -400);
        waitFor(() -> rows(list) == 12);
        // Scrolling to the new last row lays it out so row can find and click it.
        list.getRecyclerView().scrollToPosition(11);
        waitFor(() -> texts(laws).contains("道路交通安全法 第四十七条"));
        row(list.getRecyclerView(), "道路交通安全法 第四十七条").performClick();
        Activity web = open(laws);
        assertTrue(texts(web).contains("正文"));
        // The web view's last loaded URL is fetched and read to check the law text served there.
        String url = shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl();
        assertTrue(page(url).contains("遇行人正在通过人行横道，应当停车让行。"));
    }

    @Test
    public void lawListFragmentPagesAndOpensTheText() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The fragment is hosted in a bare FragmentActivity; commitNow attaches it at once so its
        // views exist for findViewById.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new FaGUIFragment()).commitNow();
        EasyRecyclerView list = (EasyRecyclerView) host.findViewById(R.id.line1);
        waitFor(() -> rows(list) == 10);
        list.getRecyclerView().scrollToPosition(9);
        pull((View) list.getParent(), -400);
        waitFor(() -> rows(list) == 12);
        // Position 10 is the first row of the second page, which must be laid out before row can
        // click it.
        list.getRecyclerView().scrollToPosition(10);
        waitFor(() -> texts(host).contains("劳动合同法 第八十二条"));
        row(list.getRecyclerView(), "劳动合同法 第八十二条").performClick();
        Activity web = open(host);
        assertTrue(texts(web).contains("正文"));
        String url = shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl();
        assertTrue(page(url).contains("应当向劳动者每月支付二倍的工资。"));
    }

    @Test
    public void lawTextScreenShowsTheTitleAndTheText() {
        // Takes title and HTML content extras; the check expects the markup rendered away, leaving
        // plain text once surrounding whitespace is trimmed.
        Activity text = Robolectric.buildActivity(DetailsFaguiActivity.class, new Intent()
                .putExtra("title", "劳动法 第五十条").putExtra("content", "<p>工资应当以货币形式<b>按月</b>支付。</p>")).setup().get();
        assertTrue(texts(text).contains("劳动法 第五十条"));
        assertEquals("工资应当以货币形式按月支付。", ((TextView) text.findViewById(R.id.content)).getText().toString().trim());
    }
}
