/*
 * Replacement for the okhttputils library (com.zhy.http.okhttp), which no registry serves:
 * the text callback. All three methods are called on the UI (main Looper) thread; id is the
 * value given to the builder's id(int).
 */
package com.zhy.http.okhttp.callback;

import okhttp3.Call;

public abstract class StringCallback {

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(String response, int id);

    /** Upload progress: fraction 0..1 (exactly 1 once the body is written) and the body length. */
    public void inProgress(float progress, long total, int id) {
    }
}
