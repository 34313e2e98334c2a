/*
 * Replacement for the OkGo 2.x HTTP library (com.lzy.okgo), which no registry serves:
 * a callback whose result is the reply body as text.
 */
package com.lzy.okgo.callback;

import okhttp3.Response;

public abstract class StringCallback extends AbsCallback<String> {

    @Override
    public String convertSuccess(Response response) throws Exception {
        return response.body().string();
    }
}
