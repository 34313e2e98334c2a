package com.velbetec.core.http;

import org.apache.http.Header;

/**
 * 异步请求回调。AsyncHttpClient calls these on the main (UI) thread.
 * A 2xx reply goes to onSuccess with the body as a string; a non-2xx reply or a network error goes
 * to onFailure(Throwable, String) (the body of the error reply, or null), whose default passes the
 * error on to onFailure(Throwable).
 */
public class AsyncHttpResponseHandler {

    public AsyncHttpResponseHandler() {
    }

    /**
     * 请求成功
     *
     * @param statusCode HTTP 状态码
     * @param headers 响应头
     * @param content 响应体
     */
    public void onSuccess(int statusCode, Header[] headers, String content) {
    }

    /**
     * 请求失败
     *
     * @param error 错误
     * @param content 错误响应体，没有时为null
     */
    public void onFailure(Throwable error, String content) {
        onFailure(error);
    }

    /**
     * 请求失败
     */
    public void onFailure(Throwable error) {
    }
}
