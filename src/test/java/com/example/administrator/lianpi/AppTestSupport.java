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

import stubserver.StubServer;

/** Starts the stand-in server where R.string.url points, and waits for the app's replies. */
public final class AppTestSupport {

    private AppTestSupport() {
    }

    public static void startServer() {
        Context context = RuntimeEnvironment.getApplication();
        StubServer.ensureStarted(Uri.parse(context.getString(R.string.url)).getPort());
        StubServer.reset();
    }

    /** Runs the main looper until the condition holds: replies come on worker threads, callbacks on the main one. */
    public static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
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

    /** Posts a form to the stand-in server (path such as "Api/UserApi/gzUserApi", then name, value, ...); the reply body. */
    public static String api(String path, String... nameValues) {
        try {
            StringBuilder form = new StringBuilder();
            for (int i = 0; i < nameValues.length; i += 2) {
                form.append(i == 0 ? "" : "&").append(java.net.URLEncoder.encode(nameValues[i], "UTF-8"))
                        .append('=').append(java.net.URLEncoder.encode(nameValues[i + 1], "UTF-8"));
            }
            java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(
                    RuntimeEnvironment.getApplication().getString(R.string.url) + path).openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            c.getOutputStream().write(form.toString().getBytes("UTF-8"));
            java.util.Scanner in = new java.util.Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A");
            return in.hasNext() ? in.next() : "";
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }
}
