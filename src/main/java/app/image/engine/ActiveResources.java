/*
 * Tracks resources in active use by key through weak references, so that when a wrapper is no
 * longer strongly reachable its underlying resource can still be handed to a listener. activate
 * records a weak reference per key. The collector enqueues collected references on referenceQueue.
 * A CleanupRunnable, started in the constructor on a dedicated background thread, drains that
 * queue and calls cleanupResource for each reference. The map is shared between callers and that
 * thread and is guarded by this object's monitor.
 */
package app.image.engine;

import android.os.Process;

import androidx.annotation.GuardedBy;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import app.cache.key.Key;

public final class ActiveResources {
    @GuardedBy("this")
    public final Map<Key, ResourceWeakReference> activeMap = new HashMap<>();

    public final Executor executor;
    public final boolean isCacheEnabled;
    /**
     * The collector places each ResourceWeakReference here once its wrapper has been collected;
     * the cleanup loop blocks on this queue.
     */
    public final ReferenceQueue<ResourceWrapper<?>> referenceQueue = new ReferenceQueue<>();
    public ResourceWrapper.ResourceListener listener;

    public ActiveResources(boolean isCacheEnabled) {
        // A single-thread executor runs cleanups one at a time, and each of its threads lowers
        // itself to background priority before running its task.
        ExecutorService service = Executors.newSingleThreadExecutor(new ThreadFactory() {
            @Override
            public Thread newThread(@NonNull final Runnable orig) {
                return new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                        orig.run();
                    }
                }, "glide-active-resources");
            }
        });

        this.isCacheEnabled = isCacheEnabled;
        this.executor = service;
        // The cleanup loop runs until interrupted, so it occupies the executor's only thread from
        // construction on.
        this.executor.execute(new CleanupRunnable(this));
    }

    @SuppressWarnings("FutureReturnValueIgnored")
    public synchronized void activate(Key key, ResourceWrapper<?> resource) {
        ResourceWeakReference toPut =
                new ResourceWeakReference(key, resource, referenceQueue, isCacheEnabled);
        // Activating a key again replaces the earlier entry. The replaced reference drops its
        // strong resource and is cleared, and clearing a reference by hand does not enqueue it, so
        // the cleanup thread never reports it as released.
        ResourceWeakReference removed = activeMap.put(key, toPut);
        if (removed != null) {
            removed.resource = null;
            removed.clear();
        }
    }

    /**
     * Runs on the cleanup thread. It removes the key and reads the retained resource under the
     * lock, and returns early if the reference was not cacheable or kept no resource. Outside the
     * lock it wraps the resource in a new ResourceWrapper and reports it to the listener.
     */
    public void cleanupResource(ResourceWeakReference ref) {
        Resource<?> resource;
        synchronized (this) {
            activeMap.remove(ref.key);
            resource = ref.resource;
            if (!ref.isCacheable || resource == null) {
                return;
            }
        }
        ResourceWrapper<?> buffer = new ResourceWrapper<>(resource, true, false, ref.key, listener);
        listener.onResourceReleased(ref.key, buffer);
    }

    /**
     * A weak reference to a wrapper that may also hold the wrapper's resource strongly, so the
     * resource outlives its wrapper and can still be reported after collection.
     */
    public static final class ResourceWeakReference extends WeakReference<ResourceWrapper<?>> {
        public final Key key;
        public final boolean isCacheable;

        @Nullable
        public Resource<?> resource;

        public ResourceWeakReference(
                @NonNull Key key,
                @NonNull ResourceWrapper<?> referent,
                @NonNull ReferenceQueue<? super ResourceWrapper<?>> queue,
                boolean isActiveResourceRetentionAllowed) {
            super(referent, queue);
            this.key = Objects.requireNonNull(key, "Argument must not be null");
            // The resource is kept only when the wrapper is cacheable and retention is enabled;
            // otherwise it is null, and cleanupResource then skips the listener.
            this.resource =
                    referent.isCacheable && isActiveResourceRetentionAllowed
                            ? Objects.requireNonNull(referent.resource, "Argument must not be null")
                            : null;
            isCacheable = referent.isCacheable;
        }
    }
}
