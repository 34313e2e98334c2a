package com.example.administrator.lianpi.utils;

import java.util.concurrent.TimeUnit;

import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Posts a request body (the multipart form of a new exposure post, with its pictures or video)
 * on one shared OkHttpClient. The callback runs on an OkHttp worker thread.
 */
public class OkHttpUtils {
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(120, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .build();

    private OkHttpUtils() {
    }

    /** POSTs body to url and enqueues the call; the outcome goes to callback. */
    public static void postJsonAsync(String url, RequestBody body, Callback callback) {
        Request request = new Request.Builder().url(url).post(body).build();
        CLIENT.newCall(request).enqueue(callback);
    }
}
