/*
 * Callbacks for an offline download's lifecycle: start, pause, resume, progress, completion, and
 * errors with code, message and exception.
 */
package com.bitmovin.player.download;

import com.bitmovin.player.api.deficiency.ErrorCode;

public interface OfflineDownloadListener {
   void onCompleted();

   void onError(ErrorCode errorCode, String message, Exception exception);

   void onPaused();

   void onProgress(float progress);

   void onResumed();

   void onStarted();
}
