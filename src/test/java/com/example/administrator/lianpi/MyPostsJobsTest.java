/*
 * Covers the screens that list the user's own posts and collected posts. Each test opens a list
 * and waits for its rows, then either opens a row into Main2Activity or deletes one from the swipe
 * menu and checks the server directly through ask(). openFromMeTab reaches MyBaoguangActivity and
 * MyShoucang2Activity through MainActivity's rb_my tab and asserts which activity a row starts.
 * MyExposureActivity and MyshoucangActivity are built straight from an intent instead. User "1" is
 * stored in "userinfo" before each test, and the text constants are what the lists are expected to
 * hold for that user.
 */
package com.example.administrator.lianpi;

import static com.example.administrator.lianpi.AppTestSupport.texts;
import static com.example.administrator.lianpi.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.example.administrator.lianpi.activity.Main2Activity;
import com.example.administrator.lianpi.activity.MainActivity;
import com.example.administrator.lianpi.activity.MyBaoguangActivity;
import com.example.administrator.lianpi.activity.MyExposureActivity;
import com.example.administrator.lianpi.activity.MyShoucang2Activity;
import com.example.administrator.lianpi.activity.MyshoucangActivity;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuLayout;


import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** My posts and my collection, from the me tab. */
@RunWith(RobolectricTestRunner.class)
public class MyPostsJobsTest {

    /**
     * MINE2 is expected as the first row of the own-posts lists, and COLLECTED only in the
     * collection.
     */
    private static final String MINE = "小区门口的共享单车堆成了山，人行道完全走不了，希望有关部门管一管。";
    private static final String MINE2 = "公园的健身器材坏了很久没人修。";
    private static final String COLLECTED = "菜市场缺斤少两的问题调查：三家摊位被查出秤有问题。";

    @Before
    public void logIn() {
        AppTestSupport.startServer();
        RuntimeEnvironment.getApplication().getSharedPreferences("userinfo", Context.MODE_PRIVATE)
                .edit().putString("ID", "1").commit();
    }

    /** Opens the me tab and taps one of its rows; returns the screen that row starts. */
    private <T extends Activity> T openFromMeTab(int row, Class<T> screen) {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_my).performClick();
        main.findViewById(row).performClick();
        // The started intent is checked and then reused, so the new screen gets the extras
        // MainActivity passed.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /** Taps a row and shows the post screen it starts. */
    private Activity openRow(Activity list, View row) {
        // ListView rows answer performItemClick rather than a click on the row view, so they go
        // through their parent, with the child index used as the position. RecyclerView rows are
        // clicked directly.
        if (row.getParent() instanceof ListView) {
            ListView listView = (ListView) row.getParent();
            listView.performItemClick(row, listView.indexOfChild(row), 0);
        } else {
            row.performClick();
        }
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(Main2Activity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(Main2Activity.class, next).setup().get();
    }

    /** Opens the row's right-hand swipe menu and taps its "删除". */
    private void swipeDelete(RecyclerView list, int position) {
        // findViewByPosition gives null for a position without a laid-out view, and the cast
        // expects each row's root to be a SwipeMenuLayout.
        SwipeMenuLayout row = (SwipeMenuLayout) list.getLayoutManager().findViewByPosition(position);
        row.smoothOpenRightMenu(0);
        // computeScroll applies the scroll at once, so the menu is open without advancing the
        // clock.
        row.computeScroll();
        assertTrue(row.isRightMenuOpen());
        ((View) AppTestSupport.withText(row, "删除").getParent()).performClick();
    }

    /** What the stand-in server answers to a form POST. */
    private static String ask(String path, String... keyValues) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        // keyValues alternate key and value; an odd count throws ArrayIndexOutOfBoundsException at
        // the last key.
        for (int i = 0; i < keyValues.length; i += 2) {
            form.add(keyValues[i], keyValues[i + 1]);
        }
        // The base is the app's own R.string.url, so these requests reach the same server the
        // screens use.
        String url = RuntimeEnvironment.getApplication().getString(R.string.url) + path;
        return new OkHttpClient().newCall(new Request.Builder().url(url).post(form.build()).build())
                .execute().body().string();
    }

    /**
     * The newer list shows both own posts and not COLLECTED.
     */
    @Test
    public void myExposuresListMinesAndOpenOne() {
        final MyBaoguangActivity screen = openFromMeTab(R.id.ll_maexposure, MyBaoguangActivity.class);
        waitFor(() -> texts(screen).contains(MINE2));
        assertTrue(texts(screen).contains(MINE));
        assertFalse(texts(screen).contains(COLLECTED));
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        Activity post = openRow(screen, list.getLayoutManager().findViewByPosition(0));
        assertTrue(texts(post).contains(MINE2));
    }

    /**
     * After row 0 (MINE2) is swiped away, the screen keeps MINE, and getAircleList for user_id 1
     * agrees.
     */
    @Test
    public void myExposuresDeleteOneFromTheSwipeMenu() throws Exception {
        final MyBaoguangActivity screen = openFromMeTab(R.id.ll_maexposure, MyBaoguangActivity.class);
        waitFor(() -> texts(screen).contains(MINE2));
        swipeDelete((RecyclerView) screen.findViewById(R.id.recycler_view), 0);
        waitFor(() -> !texts(screen).contains(MINE2));
        assertTrue(texts(screen).contains(MINE));
        String left = ask("Api/AircleApi/getAircleList", "user_id", "1");
        assertFalse(left.contains(MINE2));
        assertTrue(left.contains(MINE));
    }

    /**
     * The ListView-based MyExposureActivity shows MINE but not COLLECTED, and its first child also
     * opens MINE2's post.
     */
    @Test
    public void olderMyExposureListShowsMinesAndOpensOne() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyExposureActivity.class);
        final Activity screen = Robolectric.buildActivity(MyExposureActivity.class, intent).setup().get();
        waitFor(() -> texts(screen).contains(MINE));
        assertFalse(texts(screen).contains(COLLECTED));
        ListView list = screen.findViewById(R.id.list_item);
        Activity post = openRow(screen, list.getChildAt(0));
        assertTrue(texts(post).contains(MINE2));
    }

    @Test
    public void myCollectionListsCollectedAndOpensOne() {
        final MyShoucang2Activity screen = openFromMeTab(R.id.ll_shouchang, MyShoucang2Activity.class);
        waitFor(() -> texts(screen).contains(COLLECTED));
        assertFalse(texts(screen).contains(MINE));
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        Activity post = openRow(screen, list.getLayoutManager().findViewByPosition(0));
        assertTrue(texts(post).contains(COLLECTED));
    }

    /**
     * Removing from the collection drops only the collection entry: getMyCollectionApi for u_id 1
     * loses COLLECTED, while an unfiltered getAircleList still lists it.
     */
    @Test
    public void myCollectionRemoveOneFromTheSwipeMenu() throws Exception {
        final MyShoucang2Activity screen = openFromMeTab(R.id.ll_shouchang, MyShoucang2Activity.class);
        waitFor(() -> texts(screen).contains(COLLECTED));
        swipeDelete((RecyclerView) screen.findViewById(R.id.recycler_view), 0);
        waitFor(() -> !texts(screen).contains(COLLECTED));
        assertFalse(ask("Api/AircleApi/getMyCollectionApi", "u_id", "1").contains(COLLECTED));
        assertTrue(ask("Api/AircleApi/getAircleList").contains(COLLECTED));
    }

    /**
     * Dragging refresh_view by -600 must end in one of the two load texts, failure or success,
     * with the row count unchanged. The first child must still open COLLECTED's post.
     */
    @Test
    public void olderCollectionListShowsCollectedAndOpensOne() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyshoucangActivity.class);
        final Activity screen = Robolectric.buildActivity(MyshoucangActivity.class, intent).setup().get();
        waitFor(() -> texts(screen).contains(COLLECTED));
        ListView list = screen.findViewById(R.id.list_item);
        // Counted before the drag so the assertion after it can tell that rows were neither added
        // nor dropped.
        int rows = list.getCount();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the refresh head slides away
        AppTestSupport.drag(screen.findViewById(R.id.refresh_view), -600);
        waitFor(() -> texts(screen).contains("加载失败") || texts(screen).contains("加载成功"));
        assertEquals(rows, list.getCount());
        Activity post = openRow(screen, list.getChildAt(0));
        assertTrue(texts(post).contains(COLLECTED));
    }
}
