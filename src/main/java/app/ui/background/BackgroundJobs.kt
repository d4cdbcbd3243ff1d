/*
 * Schedules the hourly media sync worker and shows the main activity's backdrop image. The sync
 * scheduling first clears existing work so that a fresh periodic request is registered. The
 * backdrop runs in two steps. The root view's color changes at once. After a short debounce, a
 * Glide load is turned into a suspending call through a continuation-backed target, and its result
 * is handed to the activity's background manager. Each call cancels the previous image job, so
 * only the most recent request can reach the manager.
 */
package app.ui.background

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import app.ui.res.themeColor
import com.dalvezo.crackle.ui.MainActivity
import com.dalvezo.crackle.workers.TvMediaSynchronizer
import com.dalvezo.domain.model.BackgroundImage
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.jalvalor.androidtv.R
import jp.wasabeef.glide.transformations.BlurTransformation
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import java.util.concurrent.TimeUnit

object BackgroundJobs {

fun scheduleTvMediaSync(context: Context) {
    // reset previously enqueued work
    WorkManager.getInstance(context.applicationContext).cancelUniqueWork("TvMediaSynchronizer")
    // Cancels every work request of the app, not just the sync, and then prunes finished work
    // records, so the KEEP policy below never finds an older request to keep.
    WorkManager.getInstance(context.applicationContext).cancelAllWork()
    WorkManager.getInstance(context.applicationContext).pruneWork()
    // Runs once an hour, only with a connected network, and waits five minutes before the first
    // run.
    WorkManager.getInstance(context.applicationContext).enqueueUniquePeriodicWork(
        "TvMediaSynchronizer",
        ExistingPeriodicWorkPolicy.KEEP,
        PeriodicWorkRequestBuilder<TvMediaSynchronizer>(1, TimeUnit.HOURS
        ).setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
            .setInitialDelay(5, TimeUnit.MINUTES)
            .build())
}

fun applyBackgroundImage(
    mainActivity: MainActivity,
    backgroundImage: BackgroundImage?
) {
    // Set the tint color, or the theme color, as background
    mainActivity.findViewById<View>(R.id.mainRootView).setBackgroundColor(backgroundImage?.tintColor
        ?: themeColor(mainActivity, R.attr.baseColor90))

    val url = backgroundImage?.imageUrl
    // A null image loads the bundled default background without blur.
    val isBlurred = backgroundImage?.isBlurred ?: false

    // Cancelling the previous job first and then waiting 300 ms means rapid successive calls end
    // up loading only the last image.
    mainActivity.backgroundImageJob?.cancel() // cancel previous image request
    mainActivity.backgroundImageJob = mainActivity.lifecycleScope.launch(mainActivity.exceptionHandler) {
        delay(300)
        if (!isActive) return@launch

        val manager = mainActivity.mBackgroundManager
        // The system display metrics give the full screen size in pixels, and the target requests
        // the drawable at that size.
        val displayMetrics = Resources.getSystem().displayMetrics
        val deferredDrawable: Drawable? = suspendCancellableCoroutine { continuation: CancellableContinuation<Drawable?> ->
            val widthPixels = displayMetrics.widthPixels
            val heightPixels = displayMetrics.heightPixels

            val target = ContinuationDrawableTarget(continuation, widthPixels, heightPixels)
            // Clearing the Glide request on cancellation stops further callbacks into the target.
            continuation.invokeOnCancellation {
                Glide.with(mainActivity).clear(target)
                continuation.cancel()
            }

            var requestBuilder = Glide.with(mainActivity)
                .asDrawable()
                .load(url ?: R.drawable.app_bg)
                .skipMemoryCache(true)
                .centerCrop()

            if (isBlurred) {
                requestBuilder = requestBuilder.apply(
                    RequestOptions().transform(BlurTransformation(25, 3))
                )
            }

            // Starting the load here suspends the coroutine until the target resumes it with the
            // image, placeholder or error drawable.
            requestBuilder.into(target)
        }

        // Store the loaded drawable in the background manager and show it once it is attached
        // A null drawable puts the theme's default background back.
        manager.drawable = deferredDrawable
    }
}
}
