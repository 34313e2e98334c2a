/*
 * Checks the start-up routing and the data shown on the main tabs. launchSplash runs the splash
 * and reports which activity it started. The first test calls it twice to see the first launch
 * differ from a later one. The second test stores a user ID, opens MainActivity against the server
 * from AppTestSupport, and waits on each tab for a text from the server's data. It ends by
 * checking the dialog that bt_pai opens.
 */
package com.example.administrator.lianpi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.example.administrator.lianpi.activity.GuideActivity;
import com.example.administrator.lianpi.activity.MainActivity;
import com.example.administrator.lianpi.activity.Splash2Activity;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private String launchSplash() {
        Activity splash = Robolectric.buildActivity(Splash2Activity.class).setup().get();
        // This runs the splash's delayed posts of up to 3 seconds, so its next activity has been
        // started before it is read.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        return next.getComponent().getClassName();
    }

    @Test
    public void firstLaunchShowsGuideAndLaterLaunchesOpenMain() {
        // The expected switch depends on state the first launch leaves behind. Robolectric keeps
        // that state within one test method and resets it between tests.
        assertEquals(GuideActivity.class.getName(), launchSplash());
        assertEquals(MainActivity.class.getName(), launchSplash());
    }

    @Test
    public void mainTabsShowWhatTheServerHolds() {
        AppTestSupport.startServer();
        // commit() writes the ID synchronously, so it is present before MainActivity is created
        // and reads "userinfo".
        RuntimeEnvironment.getApplication().getSharedPreferences("userinfo", Context.MODE_PRIVATE)
                .edit().putString("ID", "1").commit();
        final Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppTestSupport.waitFor(() -> AppTestSupport.texts(main).contains("菜市场缺斤少两的问题调查：三家摊位被查出秤有问题。"));
        main.findViewById(R.id.rb_tiaojie).performClick();
        AppTestSupport.waitFor(() -> AppTestSupport.texts(main).contains("王明"));
        main.findViewById(R.id.rb_faxian).performClick();
        AppTestSupport.waitFor(() -> AppTestSupport.texts(main).contains("暂无消息"));
        main.findViewById(R.id.rb_my).performClick();
        AppTestSupport.waitFor(() -> AppTestSupport.texts(main).contains("张三"));
        main.findViewById(R.id.bt_pai).performClick();
        // There is no waitFor here, so the dialog must appear within the click itself.
        assertTrue(AppTestSupport.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("投诉"));
    }
}
