/*
 * Background loop that waits for collected ActiveResources references and passes each to
 * cleanupResource in turn, until its thread is interrupted.
 */
package app.image.engine;

import java.util.Objects;

public class CleanupRunnable implements Runnable {
    public final ActiveResources activeResources;

    public CleanupRunnable(ActiveResources activeResources) {
        this.activeResources = activeResources;
    }

    @Override
    public void run() {
        ActiveResources activeResources1 = this.activeResources;
        Objects.requireNonNull(activeResources1);
        // Blocks on the queue; on interrupt the flag is set again and the loop ends.
        while (true) {
            try {
                // remove() blocks until a reference is enqueued; the cast holds because the shown
                // code registers only ResourceWeakReference objects with this queue.
                activeResources1.cleanupResource((ActiveResources.ResourceWeakReference) activeResources1.referenceQueue.remove());
            } catch (InterruptedException unused) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }
}
