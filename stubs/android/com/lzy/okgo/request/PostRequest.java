/*
 * Replacement for the OkGo 2.x HTTP library (com.lzy.okgo), which no registry serves:
 * a POST request. With file parameters the body is multipart/form-data, otherwise a url-encoded
 * form. Upload progress goes to AbsCallback.upProgress on the UI thread.
 */
package com.lzy.okgo.request;

import com.lzy.okgo.callback.AbsCallback;

import java.io.File;
import java.net.URLConnection;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PostRequest extends BaseRequest<PostRequest> {

    public PostRequest(String url) {
        super(url);
    }

    public PostRequest params(String key, File file) {
        params.put(key, file);
        return this;
    }

    @Override
    Request buildRequest(final AbsCallback<?> callback) {
        RequestBody body;
        if (params.fileParamsMap.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> e : params.urlParamsMap.entrySet()) {
                form.add(e.getKey(), e.getValue() == null ? "" : e.getValue());
            }
            body = form.build();
        } else {
            MultipartBody.Builder multi = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> e : params.urlParamsMap.entrySet()) {
                multi.addFormDataPart(e.getKey(), e.getValue() == null ? "" : e.getValue());
            }
            for (Map.Entry<String, File> e : params.fileParamsMap.entrySet()) {
                File f = e.getValue();
                String type = URLConnection.guessContentTypeFromName(f.getName());
                MediaType mediaType = MediaType.parse(type != null ? type : "application/octet-stream");
                multi.addFormDataPart(e.getKey(), f.getName(), RequestBody.create(mediaType, f));
            }
            body = multi.build();
        }
        ProgressRequestBody counted = new ProgressRequestBody(body, new ProgressRequestBody.Listener() {
            @Override
            public void onProgress(final long written, final long total, final float fraction, final long speed) {
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.upProgress(written, total, fraction, speed);
                    }
                });
            }
        });
        return new Request.Builder().url(url).tag(tag).post(counted).build();
    }
}
