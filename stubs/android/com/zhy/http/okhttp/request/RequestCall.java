/*
 * Replacement for the okhttputils library (com.zhy.http.okhttp), which no registry serves:
 * a built POST. execute() sends it through the shared okhttp3 client and answers on the UI thread;
 * a call cancelled through OkHttpUtils.cancelTag answers nothing.
 */
package com.zhy.http.okhttp.request;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

public class RequestCall {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** A file part added with PostFormBuilder.addFile. */
    public static final class FilePart {
        final String name;
        final String filename;
        final File file;

        public FilePart(String name, String filename, File file) {
            this.name = name;
            this.filename = filename;
            this.file = file;
        }
    }

    private final String url;
    private final Object tag;
    private final int id;
    private final Map<String, String> params;
    private final List<FilePart> files;

    public RequestCall(String url, Object tag, int id, Map<String, String> params, List<FilePart> files) {
        this.url = url;
        this.tag = tag;
        this.id = id;
        this.params = params;
        this.files = files;
    }

    public void execute(final StringCallback callback) {
        final Request request;
        try {
            request = new Request.Builder().url(url).tag(tag).post(new Progress(body(), callback)).build();
        } catch (final RuntimeException e) {
            // e.g. a missing or malformed URL: reported like any other failure
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    callback.onError(null, e, id);
                }
            });
            return;
        }
        OkHttpUtils.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                error(call, e);
            }

            @Override
            public void onResponse(final Call call, Response response) {
                try {
                    // A call cancelled before its response arrives ends here with no callback,
                    // unlike okhttputils, which passes it to onError with an IOException.
                    if (call.isCanceled()) {
                        return;
                    }
                    if (!response.isSuccessful()) {
                        error(call, new IOException("request failed, response code: " + response.code()));
                        return;
                    }
                    final String text = response.body().string();
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(text, id);
                        }
                    });
                } catch (IOException e) {
                    error(call, e);
                } finally {
                    response.close();
                }
            }

            private void error(final Call call, final Exception e) {
                // A failure on a cancelled call is dropped too, while okhttputils reports failures
                // of cancelled calls to onError as it does any other failure.
                if (call.isCanceled()) {
                    return;
                }
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(call, e, id);
                    }
                });
            }
        });
    }

    private RequestBody body() {
        if (files.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> e : params.entrySet()) {
                form.add(e.getKey(), e.getValue() == null ? "" : e.getValue());
            }
            return form.build();
        }
        MultipartBody.Builder multi = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> e : params.entrySet()) {
            multi.addFormDataPart(e.getKey(), e.getValue() == null ? "" : e.getValue());
        }
        for (FilePart f : files) {
            String type = URLConnection.guessContentTypeFromName(f.filename);
            MediaType mediaType = MediaType.parse(type != null ? type : "application/octet-stream");
            multi.addFormDataPart(f.name, f.filename, RequestBody.create(mediaType, f.file));
        }
        return multi.build();
    }

    /** Counts the bytes written and reports them to inProgress on every write. */
    private final class Progress extends RequestBody {
        private final RequestBody delegate;
        private final StringCallback callback;

        Progress(RequestBody delegate, StringCallback callback) {
            this.delegate = delegate;
            this.callback = callback;
        }

        @Override
        public MediaType contentType() {
            return delegate.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return delegate.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            final long total = contentLength();
            BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                private long written;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    written += byteCount;
                    final float fraction = total > 0 ? Math.min(1f, written * 1f / total) : 0f;
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.inProgress(fraction, total, id);
                        }
                    });
                }
            });
            delegate.writeTo(counting);
            counting.flush();
        }
    }
}
