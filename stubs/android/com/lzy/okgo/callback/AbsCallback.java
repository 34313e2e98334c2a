/*
 * Replacement for the OkGo 2.x HTTP library (com.lzy.okgo), which no registry serves:
 * the callback base. convertSuccess runs on the worker thread; every other method is called on
 * the UI (main Looper) thread. Order: onBefore (on the thread that calls execute), then
 * onCacheSuccess/onCacheError and onSuccess, or parseError (reply could not be converted) and
 * onError, and last onAfter.
 */
package com.lzy.okgo.callback;

import com.lzy.okgo.request.BaseRequest;

import okhttp3.Call;
import okhttp3.Response;

public abstract class AbsCallback<T> {

    /** Turns the reply into T. Runs on the worker thread; the body can be read once. */
    public abstract T convertSuccess(Response response) throws Exception;

    public abstract void onSuccess(T t, Call call, Response response);

    public void onBefore(BaseRequest request) {
    }

    public void onCacheSuccess(T t, Call call) {
    }

    public void onCacheError(Call call, Exception e) {
    }

    /** The reply arrived but convertSuccess threw e. onError follows. */
    public void parseError(Call call, Exception e) {
    }

    /** The request failed (no reply, an HTTP error status, or a reply that could not be converted). */
    public void onError(Call call, Response response, Exception e) {
    }

    public void onAfter(T t, Exception e) {
    }

    /** Upload progress of a POST body: bytes written, body length, fraction 0..1, bytes per second. */
    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
    }
}
