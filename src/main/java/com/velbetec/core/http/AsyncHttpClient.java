/*
 * get and post turn the url and RequestParams into an okhttp Request; an error while building it
 * is not thrown but goes through sendFailure. send enqueues the request, reads the whole reply
 * body on an okhttp worker thread, closes the response and then posts onSuccess or onFailure to
 * the main looper. One OkHttpClient and one main-thread Handler per instance are shared by every
 * request it sends.
 */
package com.velbetec.core.http;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

/**
 * 异步HTTP客户端，基于okhttp3。
 * get appends the params to the url as a query string; post sends them form-encoded, or as
 * multipart/form-data when a file was put. The handler is called on the main thread.
 */
public class AsyncHttpClient {

    /**
     * Applied separately to connect, read and write, so one request can take longer than 30
     * seconds in total.
     */
    private static final int TIMEOUT_SECONDS = 30;

    private final OkHttpClient okHttpClient;

    /**
     * Bound to the main looper so the handler's callbacks run on the UI thread, whatever thread
     * okhttp used.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public AsyncHttpClient() {
        okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .build();
    }

    /**
     * GET请求，参数拼接在url之后
     */
    public void get(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        Request request;
        try {
            // HttpUrl.parse returns null for a malformed url or a scheme other than http or https.
            HttpUrl httpUrl = HttpUrl.parse(url);
            if (httpUrl == null) {
                throw new IllegalArgumentException("Invalid url: " + url);
            }
            HttpUrl.Builder urlBuilder = httpUrl.newBuilder();
            if (params != null) {
                for (Map.Entry<String, String> e : params.getStringParams().entrySet()) {
                    // addQueryParameter percent-encodes names and values, so a value "a&b" goes
                    // out as "a%26b" and cannot split into two parameters.
                    urlBuilder.addQueryParameter(e.getKey(), e.getValue());
                }
            }
            request = new Request.Builder().url(urlBuilder.build()).get().build();
        } catch (RuntimeException e) {
            sendFailure(responseHandler, e, null);
            return;
        }
        send(request, responseHandler);
    }

    /**
     * POST请求，有文件时为multipart，否则为表单
     */
    public void post(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        Request request;
        try {
            // Request.Builder.url(String) throws IllegalArgumentException for an unparsable url,
            // which is caught below.
            request = new Request.Builder().url(url).post(buildBody(params)).build();
        } catch (RuntimeException e) {
            sendFailure(responseHandler, e, null);
            return;
        }
        send(request, responseHandler);
    }

    private RequestBody buildBody(RequestParams params) {
        if (params == null) {
            // Without params an empty form body is sent, because okhttp requires a body for POST.
            return new FormBody.Builder().build();
        }
        // Multipart is used only when at least one file was put; otherwise the string params go
        // form-encoded.
        if (params.getFileParams().isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> e : params.getStringParams().entrySet()) {
                form.add(e.getKey(), e.getValue());
            }
            return form.build();
        }
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> e : params.getStringParams().entrySet()) {
            multipart.addFormDataPart(e.getKey(), e.getValue());
        }
        for (Map.Entry<String, File> e : params.getFileParams().entrySet()) {
            File file = e.getValue();
            // The content type is guessed from the file name's extension; an unknown extension
            // falls back to application/octet-stream.
            String type = URLConnection.guessContentTypeFromName(file.getName());
            MediaType mediaType = MediaType.parse(type != null ? type : "application/octet-stream");
            // A file body is read from disk when the request is written, so the file must still
            // exist when the call actually goes out.
            multipart.addFormDataPart(e.getKey(), file.getName(), RequestBody.create(mediaType, file));
        }
        return multipart.build();
    }

    private void send(Request request, final AsyncHttpResponseHandler responseHandler) {
        // enqueue returns at once; the callbacks run on okhttp's own worker threads, not the
        // caller's.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendFailure(responseHandler, e, null);
            }

            @Override
            public void onResponse(Call call, Response response) {
                final int code = response.code();
                // Headers are copied before the body is read and the response closed.
                final Header[] headers = toHeaders(response.headers());
                final String content;
                try {
                    // string() reads the whole body into memory, decoding it with the reply's
                    // charset.
                    content = response.body() != null ? response.body().string() : null;
                } catch (IOException e) {
                    sendFailure(responseHandler, e, null);
                    return;
                } finally {
                    // Closing in finally releases the connection on the read-error path as well as
                    // the normal one.
                    response.close();
                }
                // isSuccessful covers codes 200 through 299; a 404, for example, goes to onFailure
                // with the error body as content.
                if (response.isSuccessful()) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // A null handler still sends the request; its result is just dropped.
                            if (responseHandler != null) {
                                responseHandler.onSuccess(code, headers, content);
                            }
                        }
                    });
                } else {
                    sendFailure(responseHandler, new IOException("HTTP " + code + " " + response.message()),
                            content);
                }
            }
        });
    }

    private void sendFailure(final AsyncHttpResponseHandler responseHandler, final Throwable error,
            final String content) {
        // Posting even for failures found on the calling thread keeps onFailure asynchronous and
        // always on the main thread.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (responseHandler != null) {
                    responseHandler.onFailure(error, content);
                }
            }
        });
    }

    /**
     * Copies okhttp headers in order into Apache Header objects, keeping a repeated name as
     * separate entries.
     */
    private static Header[] toHeaders(Headers headers) {
        List<Header> list = new ArrayList<Header>();
        for (int i = 0; i < headers.size(); i++) {
            list.add(new BasicHeader(headers.name(i), headers.value(i)));
        }
        return list.toArray(new Header[list.size()]);
    }
}
