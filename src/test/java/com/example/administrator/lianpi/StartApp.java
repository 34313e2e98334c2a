/*
 * Walks the app once from its launcher entry through each screen it reaches. For every screen it
 * prints the visible text and saves a numbered PNG. Each hop goes through follow, which builds the
 * activity that the current one last started. A click or delay that starts nothing therefore stops
 * the run. The guide pages, the four main tabs and the bt_pai dialog are captured in that order.
 * settle runs between a click and its capture so that replies from background work reach the UI
 * first.
 */
package com.example.administrator.lianpi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.example.administrator.lianpi.activity.Splash2Activity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The README's start command: launches the app from Splash2Activity as a phone would, with the stand-in server,
 * follows on to the screens it opens, prints each screen's texts and writes a screenshot to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    /**
     * Counts screenshots so that file names sort in capture order: the third capture of
     * MainActivity becomes "03-MainActivity.png". JUnit makes a new instance for each test, so the
     * count starts at 0.
     */
    private int shot;

    @Test
    public void start() throws Exception {
        AppTestSupport.startServer();
        // The MAIN/LAUNCHER intent matches what a home screen sends. setup() takes the activity
        // through create, start and resume before it is shown.
        Activity splash = Robolectric.buildActivity(Splash2Activity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        show(splash);
        // Moves the main looper's clock 3 seconds ahead, so delayed posts from the splash run
        // before follow looks for the activity it started.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        Activity guide = follow(splash);
        ViewPager pager = (ViewPager) guide.findViewById(R.id.vp_guide);
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            pager.setCurrentItem(i);
            show(guide);
        }
        // The click is expected to start the next activity, which follow then picks up.
        guide.findViewById(R.id.bt_enter).performClick();
        Activity main = follow(guide);
        int[] tabs = {R.id.rb_home, R.id.rb_tiaojie, R.id.rb_faxian, R.id.rb_my};
        for (int tab : tabs) {
            main.findViewById(tab).performClick();
            settle();
            show(main);
        }
        // The dialog is read back through ShadowDialog.getLatestDialog. If the click opens none,
        // this gives null and show throws.
        main.findViewById(R.id.bt_pai).performClick();
        settle();
        show(ShadowDialog.getLatestDialog());
    }

    /**
     * getNextStartedActivity removes the Intent it returns, so each call yields the next start. If
     * nothing was started it gives null and this throws NullPointerException. asSubclass throws if
     * the named class is not an Activity. Building from the same Intent passes its extras on.
     */
    private Activity follow(Activity from) throws Exception {
        Intent next = shadowOf(from).getNextStartedActivity();
        Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(cls, next).setup().get();
        settle();
        show(activity);
        return activity;
    }

    /** Lets the stand-in server's replies arrive. */
    private static void settle() throws InterruptedException {
        // 40 rounds of idling, then 50 ms of sleep, gives about 2 seconds of wall time. Idling
        // runs work already posted to the main thread, and sleeping lets other threads post their
        // results.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    private void show(Activity activity) throws Exception {
        System.out.println("=== " + activity.getClass().getSimpleName() + ": " + AppTestSupport.texts(activity.getWindow().getDecorView()));
        screenshot(activity.getWindow().getDecorView(), activity.getClass().getSimpleName());
    }

    private void show(Dialog dialog) throws Exception {
        View view = dialog.getWindow().getDecorView();
        System.out.println("=== dialog: " + AppTestSupport.texts(view));
        screenshot(view, "dialog");
    }

    private void screenshot(View view, String name) throws Exception {
        // The size comes from the @Config qualifiers: 360×640 dp at xhdpi (density 2) gives
        // 720×1280 pixels. A dialog's decor view is stretched to this full size as well.
        int width = view.getRootView().getResources().getDisplayMetrics().widthPixels;
        int height = view.getRootView().getResources().getDisplayMetrics().heightPixels;
        // Explicit EXACTLY measure and layout give the view the full screen size. Without them,
        // draw could render a view whose size was never set.
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        // The relative path resolves against the test's working directory. mkdirs does nothing if
        // the folder already exists.
        dir.mkdirs();
        File file = new File(dir, String.format("%02d-%s.png", ++shot, name));
        FileOutputStream out = new FileOutputStream(file);
        // PNG is lossless, so the quality of 100 is ignored.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("    screenshot: " + file);
    }
}
