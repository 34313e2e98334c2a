/*
 * Replacement for the OkGo 2.x HTTP library (com.lzy.okgo), which no registry serves.
 * Written from what the app calls; requests go out through okhttp3 (see request.BaseRequest).
 */
package com.lzy.okgo;

import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

public class OkGo {

    private OkGo() {
    }

    public static GetRequest get(String url) {
        return new GetRequest(url);
    }

    public static PostRequest post(String url) {
        return new PostRequest(url);
    }
}
