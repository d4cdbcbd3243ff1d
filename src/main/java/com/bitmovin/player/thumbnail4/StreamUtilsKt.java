/*
 * Helpers for thumbnail loading. A logger, a guard that runs a block only while a coroutine scope
 * is still active, and readFully, which drains an InputStream into one byte array.
 * readFully$default supplies a 1024-byte buffer when its mask shows no size was given. Any error
 * raised while reading is rethrown as the same throwable, without a checked-exception declaration.
 */
package com.bitmovin.player.thumbnail4;


import kotlin.io.CloseableKt;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;

public final class StreamUtilsKt {
    /**
     * Logs under the DefaultThumbnailLoader class name.
     */
    private static final Logger logger = LoggerFactory.getLogger(DefaultThumbnailLoader.class);

    // Ensures the scope is still active before running the block
    private static final <R> R runLocked(CoroutineScope coroutineScope, Function0<? extends R> block) {
        // ensureActive throws a CancellationException when the scope's job is no longer active, so
        // the block is not started after cancellation.
        CoroutineScopeKt.ensureActive(coroutineScope);
        return block.invoke();
    }

    public static final <R> R runWithLock(CoroutineScope coroutineScope, Function0<? extends R> block) {
        return runLocked(coroutineScope, block);
    }

    public static final Logger getLogger() {
        return logger;
    }

    public static byte[] readFully$default(InputStream inputStream, int bufferSize, int mask, Object unused) {
        // Bit 1 set means no size was given, so 1024 is used.
        if ((mask & 1) != 0) {
            bufferSize = 1024;
        }
        return readFully(inputStream, bufferSize);
    }

    public static final byte[] readFully(InputStream inputStream, int bufferSize) {
        try {
            Intrinsics.checkNotNullParameter(inputStream, "<this>");
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            byte[] byteArray;
            try {
                // The size only controls how much is read per call; the returned array holds the
                // whole stream either way.
                byte[] buffer = new byte[bufferSize];
                while (true) {
                    int read = inputStream.read(buffer);
                    // -1 marks end of stream; any other count, including a partial read, is copied
                    // exactly as read.
                    if (read == -1) {
                        break;
                    }
                    byteArrayOutputStream.write(buffer, 0, read);
                }
                byteArray = byteArrayOutputStream.toByteArray();
                Intrinsics.checkNotNullExpressionValue(byteArray, "outputStream.toByteArray()");
            } catch (Throwable error) {
                try {
                    throw error;
                } finally {
                    CloseableKt.closeFinally(byteArrayOutputStream, error);
                }
            }
            // On success the output stream is closed with no pending error before the bytes are
            // returned.
            CloseableKt.closeFinally(byteArrayOutputStream, null);
            return byteArray;
        } catch (Throwable thrown) {
            // Rethrows the original throwable unchanged, so callers see the same exception type as
            // the read produced.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The generic cast is erased, so no check happens at runtime and any Throwable passes
        // through; the RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
