/*
 * Part of the replacement for the OkGo 2.x HTTP library (com.lzy.okgo), which no registry serves:
 * wraps a request body and reports the bytes written (at most every 100 ms, and always at the end).
 */
package com.lzy.okgo.request;

import android.os.SystemClock;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

class ProgressRequestBody extends RequestBody {

    interface Listener {
        void onProgress(long written, long total, float fraction, long bytesPerSecond);
    }

    private final RequestBody delegate;
    private final Listener listener;

    ProgressRequestBody(RequestBody delegate, Listener listener) {
        this.delegate = delegate;
        this.listener = listener;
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
            private long lastTime = SystemClock.elapsedRealtime();
            private long lastWritten;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);
                written += byteCount;
                long now = SystemClock.elapsedRealtime();
                boolean done = total > 0 && written >= total;
                if (done || now - lastTime >= 100) {
                    long elapsed = Math.max(now - lastTime, 1);
                    long speed = (written - lastWritten) * 1000 / elapsed;
                    lastTime = now;
                    lastWritten = written;
                    float fraction = total > 0 ? (done ? 1f : written * 1f / total) : 0f;
                    listener.onProgress(written, total, fraction, speed);
                }
            }
        });
        delegate.writeTo(counting);
        counting.flush();
    }
}
