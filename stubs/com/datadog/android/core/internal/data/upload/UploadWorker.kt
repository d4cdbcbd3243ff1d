// Stands in for Datadog v1's background upload worker (Datadog v1 is not served): nothing is kept
// to upload, so the work succeeds at once.
package com.datadog.android.core.internal.data.upload

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters

class UploadWorker(appContext: Context, params: WorkerParameters) : Worker(appContext, params) {
    override fun doWork(): Result = Result.success()
}
