/*
 * Drives push handling under Robolectric by sending the push service's broadcasts with JSON
 * payloads, then checks three results: what MainActivity's messages tab lists, what ListDataSave
 * keeps under "Push_Data" for user "1", and which activities get started. The before-each step
 * stores user ID "1" in "userinfo", and stored() reads by that same key, so the two must agree.
 * push() idles the main looper after every broadcast. messagesAfter() builds MainActivity before
 * sending its pushes, so those pushes arrive while the screen is open.
 */
package com.example.administrator.lianpi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.example.administrator.lianpi.activity.DetailsComplainActivity;
import com.example.administrator.lianpi.activity.LvShiHuiFuActivity;
import com.example.administrator.lianpi.activity.MainActivity;
import com.example.administrator.lianpi.activity.Splash3Activity;
import com.example.administrator.lianpi.bean.Push;
import com.example.administrator.lianpi.utils.ListDataSave;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import cn.jpush.android.api.JPushInterface;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Pushes (MyReceiver) and the messages tab (FaXianFragment), played as the push service would. */
@RunWith(RobolectricTestRunner.class)
public class MessageJobsTest {

    /**
     * Type "5" payload with id "501". Its title and content show as separate texts, and opening it
     * must start DetailsComplainActivity with id "501".
     */
    private static final String COMPLAINT = "{\"type\":\"5\",\"id\":\"501\",\"title\":\"您的投诉有新进展\","
            + "\"content\":\"物业已受理\",\"postdate\":\"2024-06-01 10:00\",\"timestamp\":1717207200}";
    /**
     * Sent after COMPLAINT in several tests; its title is the marker used to check order and that
     * a message shows only once.
     */
    private static final String NOTICE = "{\"type\":\"1\",\"id\":\"9\",\"title\":\"系统公告\",\"content\":\"新版上线\","
            + "\"postdate\":\"2024-06-02 10:00\",\"timestamp\":1717300000,\"url\":\"http://127.0.0.1/page/about/1\"}";

    private final Application app = RuntimeEnvironment.getApplication();
    @Before
    public void logIn() {
        AppTestSupport.startServer();
        // commit() writes synchronously, so the ID is in place before any activity or broadcast
        // reads it.
        app.getSharedPreferences("userinfo", Context.MODE_PRIVATE).edit().putString("ID", "1").commit();
    }

    private <T extends Activity> T start(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The push service's broadcast: an action and the JSON payload under EXTRA_EXTRA (none if null). */
    private void push(String action, String json) {
        Intent intent = new Intent(action).putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, 1);
        // With json null the key is left out entirely rather than set to null, which is what
        // pushesWithoutAPayloadAreIgnored sends.
        if (json != null) {
            intent.putExtra(JPushInterface.EXTRA_EXTRA, json);
        }
        app.sendBroadcast(intent);
        // Anything the broadcast posts to the main thread runs here, before the caller's next
        // assertion.
        ShadowLooper.idleMainLooper();
    }

    /** The main screen after the given pushes arrived, on its messages tab. */
    private MainActivity messagesAfter(String... pushes) {
        // Built first so its pushes arrive while it is open; with no pushes it only opens the tab,
        // which is how pushesThatCameWhileNoMainScreenWasOpenShowWhenItOpens uses it.
        MainActivity main = start(MainActivity.class, null);
        for (String json : pushes) {
            push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, json);
        }
        main.findViewById(R.id.rb_faxian).performClick();
        ShadowLooper.idleMainLooper();
        return main;
    }

    /** The messages stored for user 1 (an emptied list is stored as ""). */
    private List<Push> stored() {
        List<Push> list = new ListDataSave(app, "Push_Data").getDataList("1");
        // A missing or emptied list becomes an empty ArrayList, so tests can call size() or
        // isEmpty() directly.
        return list == null ? new ArrayList<Push>() : list;
    }

    private static List<String> rows(Activity main) {
        return AppTestSupport.texts(main.findViewById(R.id.recycler_view));
    }

    @Test
    public void aPushIsStoredLightsTheTabDotAndNewerOnesMergeInOnTop() {
        MainActivity main = start(MainActivity.class, null);
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, COMPLAINT);
        assertEquals(View.VISIBLE, main.findViewById(R.id.v_red).getVisibility());
        assertEquals("501", stored().get(0).getId());

        main.findViewById(R.id.rb_faxian).performClick();
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, NOTICE);
        List<String> rows = rows(main);
        // indexOf gives -1 for a missing title, so this fails if NOTICE is absent, if COMPLAINT is
        // absent, or if NOTICE is listed second.
        assertTrue(rows.indexOf("系统公告") >= 0 && rows.indexOf("系统公告") < rows.indexOf("您的投诉有新进展"));
        assertTrue(rows.contains("物业已受理"));
        assertEquals(2, stored().size());
        assertTrue(AppTestSupport.texts(main).contains("清空"));
    }

    /**
     * Opening a push that is already stored adds nothing: storage stays at 2 and NOTICE's title
     * appears once. After the list is cleared through the confirm dialog, opening the same push
     * again leaves storage empty.
     */
    @Test
    public void eachPushShowsOnceAfterAnOlderOneIsTappedOrTheListCleared() {
        MainActivity main = messagesAfter(COMPLAINT, NOTICE);
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, COMPLAINT);
        assertEquals(2, stored().size());
        assertEquals(1, Collections.frequency(rows(main), "系统公告"));
        main.findViewById(R.id.ll_send).performClick();
        AppTestSupport.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认").performClick();
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, COMPLAINT);
        assertTrue(stored().isEmpty());
        assertFalse(rows(main).contains("系统公告"));
    }

    /**
     * Pushes received and opened before any MainActivity exists are still stored; a later main
     * screen lists both on its messages tab and lights v_red.
     */
    @Test
    public void pushesThatCameWhileNoMainScreenWasOpenShowWhenItOpens() {
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, COMPLAINT);
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, NOTICE);
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, COMPLAINT);
        MainActivity main = messagesAfter();
        assertTrue(rows(main).containsAll(java.util.Arrays.asList("系统公告", "您的投诉有新进展")));
        assertEquals(2, stored().size());
        assertEquals(View.VISIBLE, main.findViewById(R.id.v_red).getVisibility());
    }

    @Test
    public void tappingAPushWhenTheAppIsNotRunningOpensItsComplaintAboveTheSplash() throws Exception {
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, COMPLAINT);
        Intent complaint = null;
        Intent splash = null;
        // Drains every started intent, keeping the splash one apart and the last other one as
        // complaint, so the test holds whichever was started first.
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (next.getComponent().getClassName().equals(Splash3Activity.class.getName())) {
                splash = next;
            } else {
                complaint = next;
            }
        }
        assertEquals(DetailsComplainActivity.class.getName(), complaint.getComponent().getClassName());
        final Activity details = start(DetailsComplainActivity.class, complaint);
        AppTestSupport.waitFor(() -> AppTestSupport.texts(details).contains("物业拒不退还装修押金"));

        Activity below = start(Splash3Activity.class, splash);
        // Two seconds of main-looper time pass, after which the splash must have started
        // MainActivity.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(MainActivity.class.getName(), shadowOf(below).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * A running task with MainActivity as both base and top makes the app count as running, so
     * only LvShiHuiFuActivity starts. The null check after it rules out a second activity such as
     * the splash.
     */
    @Test
    public void tappingAPushWhileTheAppRunsOpensTheConsultationItNames() {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.baseActivity = new ComponentName(app, MainActivity.class);
        task.topActivity = task.baseActivity;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"type\":\"2\",\"id\":\"601\",\"title\":\"律师回复了您\"}");

        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(LvShiHuiFuActivity.class.getName(), next.getComponent().getClassName());
        assertNull(shadowOf(app).getNextStartedActivity());
        final Activity consult = start(LvShiHuiFuActivity.class, next);
        AppTestSupport.waitFor(() -> AppTestSupport.texts(consult).contains("物业不退装修押金，我该怎么维权？"));
    }

    @Test
    public void aCustomMessageAskingForADialogShowsItOnTheMainScreen() {
        start(MainActivity.class, null);
        push(JPushInterface.ACTION_MESSAGE_RECEIVED, "{\"type\":\"0\",\"content\":\"系统今晚维护\"}");
        assertTrue(AppTestSupport.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("系统今晚维护"));
    }

    @Test
    public void pushesWithoutAPayloadAreIgnored() {
        // The cast makes null one vararg element. Without it, null would be taken as the whole
        // array and the loop in messagesAfter would throw a NullPointerException.
        MainActivity main = messagesAfter((String) null);
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, null);
        push(JPushInterface.ACTION_MESSAGE_RECEIVED, null);
        assertTrue(stored().isEmpty());
        assertTrue(AppTestSupport.texts(main).contains("暂无消息"));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void openingAMessageMarksItReadAndOpensItsComplaint() {
        MainActivity main = messagesAfter(COMPLAINT);
        View row = AppTestSupport.withText(main.findViewById(R.id.recycler_view), "您的投诉有新进展");
        // Climbs from the title TextView to its ll_layout ancestor, the row view that is then
        // clicked. With no such ancestor the climb reaches a non-View parent and the cast throws.
        while (row.getId() != R.id.ll_layout) {
            row = (View) row.getParent();
        }
        row.performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(DetailsComplainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("501", next.getStringExtra("id"));
        assertEquals(1, stored().get(0).getDrag());
        assertEquals(View.GONE, main.findViewById(R.id.v_red).getVisibility());
    }

    /**
     * NOTICE is listed first, so child 0 is its row. Swiping it away must remove it from both the
     * list and storage, leaving only COMPLAINT's id "501".
     */
    @Test
    public void swipingAMessageAwayDeletesIt() {
        MainActivity main = messagesAfter(COMPLAINT, NOTICE);
        SwipeMenuRecyclerView list = (SwipeMenuRecyclerView) main.findViewById(R.id.recycler_view);
        list.smoothOpenRightMenu(0, 0);
        // computeScroll applies the opening scroll at once, so the menu's "删除" text can be found
        // and clicked right away.
        list.getChildAt(0).computeScroll();
        ((View) AppTestSupport.withText(list.getChildAt(0), "删除").getParent()).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(rows(main).contains("系统公告"));
        assertEquals(1, stored().size());
        assertEquals("501", stored().get(0).getId());
    }

    /**
     * Tapping ll_send asks "确定清空全部消息吗？". "取消" keeps both messages; "确认" on a second tap empties
     * storage, removes the rows and hides v_red.
     */
    @Test
    public void clearingAllAsksFirst() {
        MainActivity main = messagesAfter(COMPLAINT, NOTICE);
        main.findViewById(R.id.ll_send).performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(AppTestSupport.texts(dialog).contains("确定清空全部消息吗？"));
        AppTestSupport.withText(dialog, "取消").performClick();
        assertEquals(2, stored().size());

        main.findViewById(R.id.ll_send).performClick();
        AppTestSupport.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认").performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(stored().isEmpty());
        assertFalse(rows(main).contains("物业已受理"));
        assertEquals(View.GONE, main.findViewById(R.id.v_red).getVisibility());
    }
}
