package com.bitmovin.player.errors;

import android.system.ErrnoException;
import android.system.OsConstants;

import java.net.ConnectException;
import java.net.UnknownHostException;


/**
 * Helpers that classify throwables by their type, errno or cause chain.
 */
public final class ThrowableUtils {

    public interface ThrowableMatcher<T> {
        boolean test(T t);
    }

    // Walks the cause chain until the matcher accepts an element; stops at the end of the chain or when it loops back to the start.
    public static boolean anyCauseMatches(Throwable throwable, ThrowableMatcher<? super Throwable> throwableMatcher) {
        Throwable th = throwable;
        while (!throwableMatcher.test(th)) {
            if (th.getCause() == null) {
                return false;
            }

            th = th.getCause();
            // Detects a chain that cycles back to the starting throwable, so the walk cannot loop
            // on it forever.
            if (th == throwable) {
                return false;
            }
        }

        return true;
    }

    public static boolean isCausedByKnownError(Throwable throwable) {
        return anyCauseMatches(throwable, cause -> cause instanceof com.bitmovin.player.error.PlayerError);
    }

    public static boolean isNetworkError(Throwable error) {
        // Checks the given throwable and every throwable in its cause chain.
        return error != null && anyCauseMatches(error, ThrowableUtils::isConnectionFailure);
    }

    public static boolean isNoSpaceLeft(Throwable error) {
        if (error == null) {
            return false;
        }
        Throwable rootCause = rootCause(error);
        // When the root cause is an ErrnoException, its errno decides. Otherwise the check looks
        // for "ENOSPC" in the root cause's message.
        return rootCause instanceof ErrnoException ? ((ErrnoException) rootCause).errno == OsConstants.ENOSPC : rootCause.getMessage() != null && rootCause.getMessage().contains("ENOSPC");
    }

    private static boolean isConnectionFailure(Throwable error) {
        return (error instanceof UnknownHostException) || (error instanceof ConnectException);
    }

    /**
     * Follows getCause to the last throwable in the chain. A chain that loops back to the argument
     * returns the argument. The argument must not be null.
     */
    public static Throwable rootCause(Throwable throwable) {
        Throwable rootCause = throwable;
        while (rootCause.getCause() != null) {
            rootCause = rootCause.getCause();
            if (rootCause == throwable) {
                return rootCause;
            }
        }
        return rootCause;
    }
}
