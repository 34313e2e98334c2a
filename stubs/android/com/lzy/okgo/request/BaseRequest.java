/*
 * Replacement for the OkGo 2.x HTTP library (com.lzy.okgo), which no registry serves:
 * the common request. execute() sends it through okhttp3 (one shared client), converts the reply
 * on okhttp's worker thread with AbsCallback.convertSuccess and answers on the UI thread.
 * With a cache mode, the body of every reply that converted without error is stored under the
 * cache key (the full URL when no key is set); see ReplyCache.
 */
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.HttpParams;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public abstract class BaseRequest<R extends BaseRequest<R>> {

    static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .build();
    static final Handler MAIN = new Handler(Looper.getMainLooper());

    final String url;
    final HttpParams params = new HttpParams();
    Object tag;
    String cacheKey;
    CacheMode cacheMode;

    BaseRequest(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    private R self() {
        return (R) this;
    }

    public R tag(Object tag) {
        this.tag = tag;
        return self();
    }

    public R params(String key, String value) {
        params.put(key, value);
        return self();
    }

    public R params(String key, int value) {
        params.put(key, String.valueOf(value));
        return self();
    }

    public R params(HttpParams other) {
        params.put(other);
        return self();
    }

    public R cacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
        return self();
    }

    public R cacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return self();
    }

    /** Builds the okhttp request; a POST body reports its upload progress to the callback. */
    abstract Request buildRequest(AbsCallback<?> callback);

    public <T> void execute(final AbsCallback<T> callback) {
        callback.onBefore(this);
        final Request request;
        try {
            request = buildRequest(callback);
        } catch (final RuntimeException e) {
            // e.g. a malformed URL: reported like any other failure, on the UI thread
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    callback.onError(null, null, e);
                    callback.onAfter(null, e);
                }
            });
            return;
        }
        // Without a cache key, this stub keys the cache on the request URL. A POST's URL carries
        // no fields, so POSTs to one address with different fields share one entry. OkGo 2.x
        // instead builds the default key from the base URL plus the string parameters.
        final String key = cacheKey != null ? cacheKey : request.url().toString();
        final Call call = CLIENT.newCall(request);
        if (cacheMode == CacheMode.FIRST_CACHE_THEN_REQUEST) {
            CLIENT.dispatcher().executorService().execute(new Runnable() {
                @Override
                public void run() {
                    answerFromCache(call, request, key, callback);
                    call.enqueue(new Reply<>(request, key, callback));
                }
            });
        } else {
            call.enqueue(new Reply<>(request, key, callback));
        }
    }

    /** Worker thread: converts the stored body (if any) and posts onCacheSuccess, or onCacheError. */
    private <T> void answerFromCache(final Call call, Request request, String key, final AbsCallback<T> callback) {
        byte[] body = ReplyCache.get(key);
        if (body == null) {
            return;
        }
        try {
            Response cached = new Response.Builder()
                    .request(request)
                    .protocol(Protocol.HTTP_1_1)
                    .code(200)
                    .message("OK")
                    .body(ResponseBody.create(null, body))
                    .build();
            final T data = callback.convertSuccess(cached);
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    callback.onCacheSuccess(data, call);
                }
            });
        } catch (final Exception e) {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    callback.onCacheError(call, e);
                }
            });
        }
    }

    private class Reply<T> implements Callback {
        private final Request request;
        private final String key;
        private final AbsCallback<T> callback;

        Reply(Request request, String key, AbsCallback<T> callback) {
            this.request = request;
            this.key = key;
            this.callback = callback;
        }

        @Override
        public void onFailure(Call call, IOException e) {
            failed(call, null, e);
        }

        @Override
        public void onResponse(final Call call, Response response) {
            byte[] body;
            MediaType type;
            try {
                ResponseBody raw = response.body();
                type = raw == null ? null : raw.contentType();
                body = raw == null ? new byte[0] : raw.bytes();
            } catch (IOException e) {
                failed(call, response, e);
                return;
            } finally {
                response.close();
            }
            final Response copy = response.newBuilder().body(ResponseBody.create(type, body)).build();
            // Any status outside 200 to 299 fails here, before convertSuccess runs. OkGo 2.x
            // reports only 404 and 5xx as errors and passes other statuses to convertSuccess.
            if (!response.isSuccessful()) {
                failed(call, copy, new IOException("HTTP " + response.code() + " " + response.message()));
                return;
            }
            final T data;
            try {
                data = callback.convertSuccess(copy);
            } catch (final Exception e) {
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.parseError(call, e);
                        callback.onError(call, copy, e);
                        callback.onAfter(null, e);
                    }
                });
                return;
            }
            if (cacheMode != null) {
                ReplyCache.put(key, body);
            }
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(data, call, copy);
                    callback.onAfter(data, null);
                }
            });
        }

        /** Worker thread: a failed request answers from the cache first when the mode says so. */
        private void failed(final Call call, final Response response, final Exception e) {
            if (call.isCanceled()) {
                return;
            }
            if (cacheMode == CacheMode.REQUEST_FAILED_READ_CACHE) {
                answerFromCache(call, request, key, callback);
            }
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    callback.onError(call, response, e);
                    callback.onAfter(null, e);
                }
            });
        }
    }
}
