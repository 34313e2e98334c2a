package com.example.administrator.lianpi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowPausedMessageQueue;

import stubserver.StubServer;

/** Starts the stand-in server where R.string.url points, and waits for the app's replies. */
public final class AppTestSupport {

    private AppTestSupport() {
    }

    public static void startServer() {
        Context context = RuntimeEnvironment.getApplication();
        StubServer.ensureStarted(Uri.parse(context.getString(R.string.url)).getPort());
        // The last test's replies may still be on their way: they land here and are dropped with its screens.
        dropPendingReplies();
        StubServer.reset();
        forgetGlide();
        forgetEventBus();
        // storage was granted before, so the main screen's update check does not ask for it again
        shadowOf((android.app.Application) context).grantPermissions(
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Waits for the replies still on their way and drops them from the main looper unrun. */
    public static void dropPendingReplies() {
        try {
            StubServer.awaitIdle();
            Thread.sleep(100);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        ((ShadowPausedMessageQueue) Shadow.extract(Looper.getMainLooper().getQueue())).reset();
    }

    /** EventBus's default bus outlives each test's application too: earlier tests' screens must not hear this one's events. */
    private static void forgetEventBus() {
        try {
            java.lang.reflect.Field bus = de.greenrobot.event.EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Glide is a singleton that outlives each test's application, and its disk cache sits in the last test's
     * deleted cache dir, where its loads never finish: each test starts with a new one, as each app start does.
     */
    private static void forgetGlide() {
        try {
            java.lang.reflect.Method tearDown = com.bumptech.glide.Glide.class.getDeclaredMethod("tearDown");
            tearDown.setAccessible(true);
            tearDown.invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until the condition holds: replies come on worker threads, callbacks on the main one. */
    public static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 30000;
        try {
            while (true) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("timed out waiting");
                }
                Thread.sleep(20);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The texts that the activity shows, in view order. */
    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    /** The first shown TextView under root with exactly this text, or null. */
    public static TextView withText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = withText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static TextView withText(Activity activity, String text) {
        return withText(activity.getWindow().getDecorView(), text);
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /**
     * A finger drag over the middle of the view by dy pixels, then lifted: dy > 0 pulls down (refresh),
     * dy < 0 pulls up (load more) on a SmartRefreshLayout.
     */
    public static void drag(View view, int dy) {
        long t = android.os.SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 10,
                    android.view.MotionEvent.ACTION_MOVE, x, y + dy * i / 10f, 0));
        }
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 110, android.view.MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    private static final okhttp3.OkHttpClient CLIENT = new okhttp3.OkHttpClient();

    /**
     * Posts form fields (name, value, name, value...) to path on the stand-in server, as another client of the
     * server would (another user filing or commenting, or a look at what the server now holds); returns the reply.
     */
    public static String post(String path, String... fields) {
        okhttp3.FormBody.Builder form = new okhttp3.FormBody.Builder();
        for (int i = 0; i + 1 < fields.length; i += 2) {
            form.add(fields[i], fields[i + 1]);
        }
        String url = RuntimeEnvironment.getApplication().getString(R.string.url) + path;
        try (okhttp3.Response reply = CLIENT.newCall(new okhttp3.Request.Builder().url(url).post(form.build()).build())
                .execute()) {
            return reply.body().string();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }
}
