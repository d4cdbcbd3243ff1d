/*
 * Helpers for HttpURLConnection requests: they copy caller headers plus a Content-Type onto a
 * connection, write a UTF-8 request body, read a response stream fully into a UTF-8 string, and
 * test whether a status code is 2xx. Each public method only forwards to a private one. Headers
 * should be applied before writeBody, because getOutputStream connects, and HttpURLConnection
 * rejects setRequestProperty once connected.
 */
package com.bitmovin.player.source;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.nio.charset.Charset;
import java.util.Map;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

public final class HttpUtilsKt {
    /**
     * True only for 200 through 299 inclusive; for example 204 gives true and 300 gives false.
     */
    public static final boolean isSuccessStatus(int i10) {
        return isSuccessCode(i10);
    }

    /**
     * Reads until read() returns -1 and then decodes every byte as UTF-8, whatever charset the
     * response declares. The stream is not closed here, so closing it is the caller's job.
     */
    private static final String readStreamToString(InputStream inputStream) throws IOException {
        Intrinsics.checkNotNullParameter(inputStream, "<this>");
        // The initial buffer capacity is available() when that exceeds 8192, otherwise 8192; it
        // only sizes the buffer and does not cap how much is read.
        int iMax = Math.max(8192, inputStream.available());
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(iMax);
        Intrinsics.checkNotNullParameter(inputStream, "<this>");
        Intrinsics.checkNotNullParameter(byteArrayOutputStream, "out");
        byte[] bArr = new byte[8192];
        int i10 = inputStream.read(bArr);
        // read() returns -1 at end of stream; any non-negative count, including a short final
        // chunk, is appended, so no bytes are lost.
        while (i10 >= 0) {
            byteArrayOutputStream.write(bArr, 0, i10);
            i10 = inputStream.read(bArr);
        }
        byte[] byteArray = byteArrayOutputStream.toByteArray();
        Intrinsics.checkNotNullExpressionValue(byteArray, "buffer.toByteArray()");
        Charset charset = Charsets.UTF_8;
        return new String(byteArray, charset);
    }

    public static final String readString(InputStream inputStream) throws IOException {
        return readStreamToString(inputStream);
    }

    public static final void applyRequestHeaders(HttpURLConnection httpURLConnection, ManifestRequest manifestRequest, Map map) {
        applyRequestHeadersInternal(httpURLConnection, manifestRequest, map);
    }

    public static final void writeBody(HttpURLConnection httpURLConnection, String str) throws IOException {
        writeBodyInternal(httpURLConnection, str);
    }

    private static final void applyRequestHeadersInternal(HttpURLConnection httpURLConnection, ManifestRequest manifestRequest, Map<String, String> map) {
        for (Map.Entry<String, String> entry : map.entrySet()) {
            httpURLConnection.setRequestProperty(entry.getKey(), entry.getValue());
        }
        // This runs after the loop, so the request's content type replaces any Content-Type entry
        // in the map.
        httpURLConnection.setRequestProperty("Content-Type", manifestRequest.getContentType());
    }

    private static final boolean isSuccessCode(int i10) {
        return 200 <= i10 && i10 < 300;
    }

    /**
     * Writes the whole string as UTF-8, flushes, then closes the writer and afterwards the
     * connection's output stream. If writing fails, both are still closed and the original
     * exception is rethrown; closeFinally attaches any close error to it as suppressed.
     */
    private static final void writeBodyInternal(HttpURLConnection httpURLConnection, String str) throws IOException {
        OutputStream outputStream = httpURLConnection.getOutputStream();
        try {
            BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(outputStream, "UTF-8"));
            try {
                bufferedWriter.write(str);
                bufferedWriter.flush();
            } catch (Throwable th) {
                try {
                    throw th;
                } catch (Throwable th2) {
                    kotlin.io.CloseableKt.closeFinally(bufferedWriter, th);
                    throw th2;
                }
            }
            // The writer is closed on success before the outer stream, so buffered bytes go out
            // first.
            kotlin.io.CloseableKt.closeFinally(bufferedWriter, null);
        } catch (Throwable th3) {
            try {
                throw th3;
            } catch (Throwable th4) {
                kotlin.io.CloseableKt.closeFinally(outputStream, th3);
                throw th4;
            }
        }
        kotlin.io.CloseableKt.closeFinally(outputStream, null);
    }
}
