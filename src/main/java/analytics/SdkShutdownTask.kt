/*
 * Resets the analytics SDK, but only while AdItemStatusListener reports it initialized, so a
 * second run does nothing until setup runs again. It shuts down the trackers first. When
 * AnalyticsCore is also initialized, it detaches stores from the held context, restores identity
 * and settings to defaults, swaps in fresh store instances and stops both executors. It clears the
 * flags last.
 */
package analytics

import batch.BatchStore
import configstore.ConfigStore
import core.AnalyticsCore
import eventstore.EventStore
import events.EventTracker
import metrics.MetricsTracker
import performance.PerformanceTracker
import provider.ProviderTracker
import sender.EventSender
import session.SessionTracker
import sessionstore.SessionStore
import userstore.UserStore
import writer.DeferredWriter
import java.util.concurrent.TimeUnit

object SdkShutdownTask : Runnable {

  override fun run() {
    if (AdItemStatusListener.initialized.get()) {
      SessionTracker.shutdown()
      EventTracker.shutdown()
      ProviderTracker.shutdown()
      MetricsTracker.shutdown()

      if (AnalyticsCore.initialized.get()) {
        val context = AnalyticsCore.contextHolder.get()

        if (context != null) {
          // Detaching needs the context, so it happens before contextHolder is cleared.
          AnalyticsCore.sessionStore.detach(context)
          AnalyticsCore.eventStore.detach(context)
        }

        AnalyticsCore.contextHolder.clear()
        AnalyticsCore.batchStore.clear()

        AnalyticsCore.userId = ""
        AnalyticsCore.anonymousId = ""
        AnalyticsCore.sessionId = ""
        AnalyticsCore.installId = ""
        AnalyticsCore.platform = "android"
        AnalyticsCore.advertisingId = null
        AnalyticsCore.trackingEnabled = true
        AnalyticsCore.region = ""
        AnalyticsCore.locale = ""

        AnalyticsCore.eventSender = EventSender(emptyList())
        AnalyticsCore.sessionStore = SessionStore()
        AnalyticsCore.eventStore = EventStore()
        AnalyticsCore.userStore = UserStore()
        AnalyticsCore.batchStore = BatchStore()

        AnalyticsCore.configStore = ConfigStore()


        // Both executors are interrupted before either wait, so the two waits overlap. The
        // awaitTermination results are ignored, so teardown continues after at most about one
        // second each even if tasks are still running.
        AnalyticsCore.uploadExecutorService.shutdownNow()
        AnalyticsCore.persistenceExecutorService.shutdownNow()
        AnalyticsCore.uploadExecutorService.awaitTermination(1, TimeUnit.SECONDS)
        AnalyticsCore.persistenceExecutorService.awaitTermination(1, TimeUnit.SECONDS)

        // The core flag is cleared only after the executors have been stopped.
        AnalyticsCore.initialized.set(false)

        AnalyticsCore.deferredWriter = DeferredWriter()
      }

      PerformanceTracker.shutdown()
      // The listener's own flags are reset only after every tracker and the core have been torn
      // down.
      AdItemStatusListener.enabled = false
      AdItemStatusListener.initialized.set(false)
    }
  }
}
