/*
 * Builds error events whose type follows the category of the error code, and sums file sizes
 * recursively. Both createErrorEvent overloads route to buildErrorEvent; the five-argument one can
 * drop the data depending on a mask bit.
 */
package com.bitmovin.player.offline.drm;

import com.bitmovin.player.api.deficiency.ErrorCode;
import com.bitmovin.player.api.deficiency.ErrorEvent;
import com.bitmovin.player.api.deficiency.OfflineErrorCode;
import com.bitmovin.player.api.deficiency.PlayerErrorCode;
import com.bitmovin.player.api.deficiency.SourceErrorCode;
import com.bitmovin.player.api.event.PlayerEvent;
import com.bitmovin.player.api.event.SourceEvent;
import com.bitmovin.player.api.offline.OfflineErrorEvent;

import java.io.File;

public final class OfflineUtilsKt {
    public static final ErrorEvent createErrorEvent(ErrorCode errorCode, String message, Object data) {
        return buildErrorEvent(errorCode, message, data);
    }

    /**
     * Compute total [File] size.
     */
    private static final long computeFileSize(File file) {
        long size = 0L;
        // A missing file counts as 0 bytes.
        if (file.exists()) {
            if (!file.isDirectory()) {
                size = file.length();
            } else {
                // A directory's own length is added on top of its children's sizes; listFiles
                // returns null on an I/O error, which counts as no children.
                long length = file.length();
                File[] files = file.listFiles();
                if (files != null) {
                    for (File child : files) {
                        size += computeFileSize(child);
                    }
                }
                size += length;
            }
        }
        return size;
    }

    public static final long getFileSize(File file) {
        return computeFileSize(file);
    }

    // Leaves out the data when bit 4 of the defaults mask is set
    public static ErrorEvent createErrorEvent(ErrorCode errorCode, String message, Object data, int defaultsMask,
            Object marker) {
        // Only the value-4 bit of the mask is read, and marker is ignored; e.g. a mask of 5 drops
        // the data, while 3 keeps it.
        return buildErrorEvent(errorCode, message, (defaultsMask & 4) != 0 ? null : data);
    }

    /**
     * Create an error event from the given [ErrorCode], depending on its category.
     */
    private static final ErrorEvent buildErrorEvent(ErrorCode errorCode, String message, Object data) {
        ErrorEvent event;
        if (errorCode instanceof PlayerErrorCode) {
            event = new PlayerEvent.Error((PlayerErrorCode) errorCode, message, data);
        } else if (errorCode instanceof SourceErrorCode) {
            event = new SourceEvent.Error((SourceErrorCode) errorCode, message, data);
        } else {
            // Any code that is not a player, source or offline code throws
            // IllegalArgumentException naming its value, so callers never get a null event.
            if (!(errorCode instanceof OfflineErrorCode)) {
                throw new IllegalArgumentException(
                        "Error code " + errorCode.getValue() + " could not be categorized");
            }
            event = new OfflineErrorEvent((OfflineErrorCode) errorCode, message, data);
        }
        return event;
    }
}
