/*
 * Routes events to callbacks registered for each exact runtime event class. It keeps two
 * independent registries: public listeners, split into plain and sticky lists and optionally
 * one-shot, and private observers of timestamped events, which use no filters. Each registry has
 * its own fair read-write lock. Registration and removal take the write lock and replace a class's
 * lists with new ones, while dispatch copies the matching list under the read lock and runs
 * callbacks after releasing it, so a callback can register or remove subscriptions without
 * changing the pass in progress. A callback that throws does not stop delivery; its failure is
 * posted to the main handler and rethrown there.
 */
package com.bitmovin.player.events;

import android.os.Handler;

import com.bitmovin.player.api.event.Event;
import com.bitmovin.player.api.event.EventListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.locks.ReentrantReadWriteLock;
import kotlin.Pair;
import kotlin.Result;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function1;
import kotlin.reflect.KClass;
import kotlin.ResultKt;

public abstract class EventDispatcher<T extends Event, I extends TimestampedEvent> implements TypedEventEmitter<T, I> {
    /**
     * Receives the posted runnables that rethrow callback failures; nothing else in this class
     * runs on it.
     */
    private final Handler mainHandler;

    /**
     * Predicates over an event's class that can hold back plain listeners; this list is edited in
     * place, so it is guarded by listenerLock.
     */
    private final List<Function1<? super KClass<? extends Event>, Boolean>> filters;

    /**
     * Keyed by exact runtime class. Holders and their lists are replaced rather than edited, so a
     * list read under the read lock stays fixed afterwards.
     */
    private final Map<KClass<? extends Event>, SubscriptionHolder<? extends Event>> listenersByClass;
    private final ReentrantReadWriteLock listenerLock;

    /**
     * Observers have their own lock, so private and public traffic do not contend for the same
     * lock.
     */
    private final Map<KClass<? extends TimestampedEvent>, List<PrivateSubscription<? extends TimestampedEvent>>> observersByClass;
    private final ReentrantReadWriteLock observerLock;

    public EventDispatcher(Handler mainHandler) {
        this.mainHandler = mainHandler;
        // Fair mode grants the lock roughly in arrival order, so a steady stream of dispatch
        // readers cannot keep a registering writer waiting indefinitely.
        this.listenerLock = new ReentrantReadWriteLock(true);
        this.observerLock = new ReentrantReadWriteLock(true);
        this.listenersByClass = new HashMap<>();
        this.observersByClass = new HashMap<>();
        this.filters = new ArrayList<>();
    }

    /**
     * The registration methods differ only in two flags: onSticky is sticky and repeating, on is
     * plain and repeating, once is sticky and one-shot, and next is plain and one-shot. off passes
     * a flag that is ignored, because removal matches on the action alone.
     */
    @Override
    public <E extends T> void onSticky(KClass<E> eventClass, Function1<? super E, Unit> action) {
        addListener(eventClass, new Subscription<>(action, false), true);
    }

    @Override
    public <E extends T> void on(KClass<E> eventClass, Function1<? super E, Unit> action) {
        addListener(eventClass, new Subscription<>(action, false), false);
    }

    @Override
    public <E extends T> void once(KClass<E> eventClass, Function1<? super E, Unit> action) {
        addListener(eventClass, new Subscription<>(action, true), true);
    }

    @Override
    public <E extends T> void off(KClass<E> eventClass, Function1<? super E, Unit> action) {
        removeListener(eventClass, new Subscription<>(action, false));
    }

    @Override
    public <E extends T> void next(KClass<E> eventClass, Function1<? super E, Unit> action) {
        addListener(eventClass, new Subscription<>(action, true), false);
    }

    @Override
    public <E extends I> void subscribe(KClass<E> eventClass, Function1<? super E, Unit> action) {
        addObserver(eventClass, new PrivateSubscription<>(action, false));
    }

    /**
     * Removes this action from every event class it was subscribed to.
     */
    @Override
    public <E extends I> void unsubscribe(Function1<? super E, Unit> action) {
        removeObserverFromAll(new PrivateSubscription<>(action, false));
    }

    /**
     * Removes the action from both lists of every class, whatever class or flag it was added with.
     */
    @Override
    public <E extends T> void off(Function1<? super E, Unit> action) {
        removeListenerFromAll(new Subscription<>(action, false));
    }

    /**
     * Delivers synchronously on the calling thread.
     */
    @Override
    public <E extends I> void emitPrivate(E event) {
        dispatchPrivate(event);
    }

    /**
     * These overloads, which take a Class or a listener object, delegate to the interface's shared
     * implementations; this class adds nothing to them.
     */
    @Override
    public <E extends I> void unsubscribe(PrivateEventListener<E> listener) {
        TypedEventEmitter.DefaultImpls.unsubscribe(this, listener);
    }

    @Override
    public <E extends I> void subscribe(Class<E> eventClass, PrivateEventListener<E> listener) {
        TypedEventEmitter.DefaultImpls.subscribe(this, eventClass, listener);
    }

    @Override
    public <E extends T> void next(Class<E> eventClass, EventListener<E> listener) {
        TypedEventEmitter.DefaultImpls.next(this, eventClass, listener);
    }

    @Override
    public <E extends T> void off(EventListener<E> listener) {
        TypedEventEmitter.DefaultImpls.off(this, listener);
    }

    @Override
    public <E extends T> void on(Class<E> eventClass, EventListener<E> listener) {
        TypedEventEmitter.DefaultImpls.on(this, eventClass, listener);
    }

    @Override
    public <E extends T> void off(Class<E> eventClass, EventListener<E> listener) {
        TypedEventEmitter.DefaultImpls.off(this, eventClass, listener);
    }

    @Override
    public void addFilter(Function1<? super KClass<? extends Event>, Boolean> predicate) {
        // listenersFor reads the filters under this lock's read side, so the list must only change
        // while the write lock is held.
        ReentrantReadWriteLock lock = this.listenerLock;
        // When this thread already holds the write lock, the hold count is forced to zero: the
        // write lock is reentrant, so nothing needs releasing.
        ReentrantReadWriteLock.ReadLock readLock = lock.readLock();
        // Read holds must be released before the write lock can be taken; they are restored afterwards.
        int readHoldCount = lock.getWriteHoldCount() == 0 ? lock.getReadHoldCount() : 0;
        int released = 0;
        while (released < readHoldCount) {
            released++;
            readLock.unlock();
        }
        ReentrantReadWriteLock.WriteLock writeLock = lock.writeLock();
        writeLock.lock();
        try {
            this.filters.add(predicate);
        } finally {
            // Read holds are taken back before the write lock is dropped, a downgrade the lock
            // permits. The caller therefore leaves with as many read holds as it came in with, and
            // no writer can get in between.
            int reacquired = 0;
            while (reacquired < readHoldCount) {
                reacquired++;
                readLock.lock();
            }
            writeLock.unlock();
        }
    }

    @Override
    public void removeFilter(Function1<? super KClass<? extends Event>, Boolean> predicate) {
        ReentrantReadWriteLock lock = this.listenerLock;
        ReentrantReadWriteLock.ReadLock readLock = lock.readLock();
        int readHoldCount = lock.getWriteHoldCount() == 0 ? lock.getReadHoldCount() : 0;
        int released = 0;
        while (released < readHoldCount) {
            released++;
            readLock.unlock();
        }
        ReentrantReadWriteLock.WriteLock writeLock = lock.writeLock();
        writeLock.lock();
        try {
            // List.remove drops only the first predicate that is equal to this one; a predicate
            // added twice needs two calls, and an unknown one is ignored.
            this.filters.remove(predicate);
        } finally {
            int reacquired = 0;
            while (reacquired < readHoldCount) {
                reacquired++;
                readLock.lock();
            }
            writeLock.unlock();
        }
    }

    // Sticky listeners are notified even when a filter rejects the event.
    private final <E extends T> void addListener(KClass<E> eventClass, Subscription<E> listener, boolean sticky) {
        // Registration is copy-on-write and uses the same release, write and restore steps as
        // addFilter.
        ReentrantReadWriteLock lock = this.listenerLock;
        ReentrantReadWriteLock.ReadLock readLock = lock.readLock();
        int readHoldCount = lock.getWriteHoldCount() == 0 ? lock.getReadHoldCount() : 0;
        int released = 0;
        while (released < readHoldCount) {
            released++;
            readLock.unlock();
        }
        ReentrantReadWriteLock.WriteLock writeLock = lock.writeLock();
        writeLock.lock();
        try {
            // Null when the class has no holder yet. Both lists then start from EmptyList.INSTANCE.
            SubscriptionHolder existing = EventDispatcherKt.getListeners(this.listenersByClass, eventClass);
            // For example, with plain [a] and sticky [s], adding b as sticky stores a new holder
            // with plain [a] and sticky [s, b], and the old holder's lists are not modified.
            // Adding the same action again appends a second entry, so dispatch then calls it
            // twice.
            this.listenersByClass.put(eventClass, sticky
                    ? new SubscriptionHolder(existing == null ? EmptyList.INSTANCE : existing.getListeners(), CollectionsKt.plus(existing == null ? EmptyList.INSTANCE : existing.getStickyListeners(), listener))
                    : new SubscriptionHolder(CollectionsKt.plus(existing == null ? EmptyList.INSTANCE : existing.getListeners(), listener), existing == null ? EmptyList.INSTANCE : existing.getStickyListeners()));
        } finally {
            int reacquired = 0;
            while (reacquired < readHoldCount) {
                reacquired++;
                readLock.lock();
            }
            writeLock.unlock();
        }
    }

    /**
     * Removes every subscription whose action equals the given one from both lists of this class,
     * whatever its one-shot flag. For example, plain [f, g, f] and sticky [f] become plain [g] and
     * sticky []. The class keeps its map entry even when both lists end up empty.
     */
    private final <E extends T> void removeListener(KClass<E> eventClass, Subscription<E> listener) {
        ReentrantReadWriteLock lock = this.listenerLock;
        ReentrantReadWriteLock.ReadLock readLock = lock.readLock();
        int readHoldCount = lock.getWriteHoldCount() == 0 ? lock.getReadHoldCount() : 0;
        int released = 0;
        while (released < readHoldCount) {
            released++;
            readLock.unlock();
        }
        ReentrantReadWriteLock.WriteLock writeLock = lock.writeLock();
        writeLock.lock();
        try {
            SubscriptionHolder holder = EventDispatcherKt.getListeners(this.listenersByClass, eventClass);
            if (holder == null) {
                // The early return still runs the finally block, which restores read holds and
                // releases the write lock.
                return;
            }
            Map map = this.listenersByClass;

            List remainingListeners = new ArrayList<>();
            for (Object element : holder.getListeners()) {
                Subscription subscription = (Subscription) element;
                if (!Objects.equals(subscription.getAction(), listener.getAction())) {
                    remainingListeners.add(element);
                }
            }
            List remainingStickyListeners = new ArrayList<>();
            for (Object element : holder.getStickyListeners()) {
                Subscription subscription = (Subscription) element;
                if (!Objects.equals(subscription.getAction(), listener.getAction())) {
                    remainingStickyListeners.add(element);
                }
            }
            map.put(eventClass, new SubscriptionHolder(remainingListeners, remainingStickyListeners));
        } finally {
            int reacquired = 0;
            while (reacquired < readHoldCount) {
                reacquired++;
                readLock.lock();
            }
            writeLock.unlock();
        }
    }

    /**
     * Delivers on the calling thread. The list is copied under the read lock and iterated after
     * releasing it, so callbacks, and the one-shot removal below, can take the write lock without
     * affecting this pass.
     */
    public final <E extends T> void dispatch(E event) {
        ReentrantReadWriteLock.ReadLock readLock = this.listenerLock.readLock();
        readLock.lock();
        List subscriptions;
        try {
            subscriptions = EventDispatcherKt.listenersFor(listenersByClass, event, filters);
        } finally {
            readLock.unlock();
        }
        // An empty list ends dispatch without stamping the event. This covers a class with no
        // holder, and a class whose plain listeners were held back by a filter and which has no
        // sticky ones.
        Iterable pending = subscriptions.isEmpty() ? null : subscriptions;
        if (pending == null) {
            return;
        }
        for (Object element : pending) {
            Subscription listener = (Subscription) element;
            // The shared event object is stamped again before each callback, so each listener sees
            // the time of its own call, and a later stamp overwrites an earlier one.
            event.setTimestamp(System.currentTimeMillis());
            Object result;
            try {
                listener.getAction().invoke(event);
                // One-shot removal runs only after the action returns normally; if the action
                // throws, the subscription stays registered. Removal uses the event's runtime
                // class, which is the key the listener was found under.
                if (listener.getRemoveAfterExecution()) {
                    removeListener(EventDispatcherKt.classOf(event), listener);
                }
                result = Unit.INSTANCE;
            } catch (Throwable e) {
                result = ResultKt.createFailure(e);
            }
            // Only a Result.Failure carries a throwable; the Unit success value yields null and
            // moves on to the next listener.
            Throwable throwable = result instanceof Result.Failure ? ((Result.Failure) result).exception : null;
            if (throwable == null) {
                continue;
            }
            // Rethrow on the main thread so a failing listener does not stop the others.
            this.mainHandler.post(() -> throwCause(throwable));
        }
    }

    /**
     * For a new class, getObservers gives an empty list, so plus always builds a fresh list that
     * replaces the old one; duplicates are appended, not merged.
     */
    private final <E extends I> void addObserver(KClass<E> eventClass, PrivateSubscription<E> observer) {
        ReentrantReadWriteLock lock = this.observerLock;
        ReentrantReadWriteLock.ReadLock readLock = lock.readLock();
        int readHoldCount = lock.getWriteHoldCount() == 0 ? lock.getReadHoldCount() : 0;
        int released = 0;
        while (released < readHoldCount) {
            released++;
            readLock.unlock();
        }
        ReentrantReadWriteLock.WriteLock writeLock = lock.writeLock();
        writeLock.lock();
        try {
            Map map = this.observersByClass;
            map.put(eventClass, CollectionsKt.plus(EventDispatcherKt.getObservers(this.observersByClass, eventClass), observer));
        } finally {
            int reacquired = 0;
            while (reacquired < readHoldCount) {
                reacquired++;
                readLock.lock();
            }
            writeLock.unlock();
        }
    }

    /**
     * Matching classes are collected first by findObserverEntries, then each matched list is
     * replaced by a filtered copy; classes without the action are left untouched.
     */
    private final <E extends I> void removeObserverFromAll(PrivateSubscription<E> observer) {
        ReentrantReadWriteLock lock = this.observerLock;
        ReentrantReadWriteLock.ReadLock readLock = lock.readLock();
        int readHoldCount = lock.getWriteHoldCount() == 0 ? lock.getReadHoldCount() : 0;
        int released = 0;
        while (released < readHoldCount) {
            released++;
            readLock.unlock();
        }
        ReentrantReadWriteLock.WriteLock writeLock = lock.writeLock();
        writeLock.lock();
        try {
            for (Pair entry : EventDispatcherKt.findObserverEntries(this.observersByClass, observer.getAction())) {
                KClass eventClass = (KClass) entry.getFirst();
                Iterable observers = (List) entry.getSecond();
                Map map = this.observersByClass;

                List remaining = new ArrayList<>();
                for (Object element : observers) {
                    PrivateSubscription subscription = (PrivateSubscription) element;
                    if (!Objects.equals(subscription.getAction(), observer.getAction())) {
                        remaining.add(element);
                    }
                }
                map.put(eventClass, remaining);
            }
        } finally {
            int reacquired = 0;
            while (reacquired < readHoldCount) {
                reacquired++;
                readLock.lock();
            }
            writeLock.unlock();
        }
    }

    /**
     * Called only for one-shot removal from dispatchPrivate. A class with no entry ends up with an
     * empty list stored for it.
     */
    private final <E extends I> void removeObserver(KClass<E> eventClass, PrivateSubscription<E> observer) {
        ReentrantReadWriteLock lock = this.observerLock;
        ReentrantReadWriteLock.ReadLock readLock = lock.readLock();
        int readHoldCount = lock.getWriteHoldCount() == 0 ? lock.getReadHoldCount() : 0;
        int released = 0;
        while (released < readHoldCount) {
            released++;
            readLock.unlock();
        }
        ReentrantReadWriteLock.WriteLock writeLock = lock.writeLock();
        writeLock.lock();
        try {
            Map map = this.observersByClass;

            List<PrivateSubscription<E>> observers = EventDispatcherKt.getObservers(this.observersByClass, eventClass);

            List remaining = new ArrayList<>();
            for (Object element : observers) {
                PrivateSubscription subscription = (PrivateSubscription) element;
                if (!Objects.equals(subscription.getAction(), observer.getAction())) {
                    remaining.add(element);
                }
            }
            map.put(eventClass, remaining);
        } finally {
            int reacquired = 0;
            while (reacquired < readHoldCount) {
                reacquired++;
                readLock.lock();
            }
            writeLock.unlock();
        }
    }

    /**
     * Follows the same delivery pattern as dispatch, but observers are found by the event's
     * runtime class alone: no filters and no sticky split apply.
     */
    public final <E extends I> void dispatchPrivate(E event) {
        ReentrantReadWriteLock.ReadLock readLock = this.observerLock.readLock();
        readLock.lock();
        List observers;
        try {
            observers = EventDispatcherKt.getObservers(observersByClass, EventDispatcherKt.privateEventClassOf(event));
        } finally {
            readLock.unlock();
        }
        Iterable pending = observers.isEmpty() ? null : observers;
        if (pending == null) {
            return;
        }
        for (Object element : pending) {
            PrivateSubscription observer = (PrivateSubscription) element;
            event.setTimestamp(System.currentTimeMillis());
            Object result;
            try {
                observer.getAction().invoke(event);
                if (observer.getRemoveAfterExecution()) {
                    removeObserver(EventDispatcherKt.privateEventClassOf(event), observer);
                }
                result = Unit.INSTANCE;
            } catch (Throwable e) {
                result = ResultKt.createFailure(e);
            }
            Throwable throwable = result instanceof Result.Failure ? ((Result.Failure) result).exception : null;
            if (throwable == null) {
                continue;
            }
            // Observer failures are rethrown on the main handler just as listener failures are, so
            // the remaining observers still run.
            this.mainHandler.post(() -> throwCauseAlt(throwable));
        }
    }

    /**
     * The (class, holder) pairs are gathered before any put, then each matched holder is rebuilt
     * from filtered copies of both its lists.
     */
    private final <E extends T> void removeListenerFromAll(Subscription<E> listener) {
        ReentrantReadWriteLock lock = this.listenerLock;
        ReentrantReadWriteLock.ReadLock readLock = lock.readLock();
        int readHoldCount = lock.getWriteHoldCount() == 0 ? lock.getReadHoldCount() : 0;
        int released = 0;
        while (released < readHoldCount) {
            released++;
            readLock.unlock();
        }
        ReentrantReadWriteLock.WriteLock writeLock = lock.writeLock();
        writeLock.lock();
        try {
            for (Pair entry : EventDispatcherKt.findListeners(this.listenersByClass, listener.getAction())) {
                KClass eventType = (KClass) entry.getFirst();
                SubscriptionHolder holder = (SubscriptionHolder) entry.getSecond();
                Map map = listenersByClass;

                List remainingListeners = new ArrayList<>();
                for (Object element : holder.getListeners()) {
                    Subscription subscription = (Subscription) element;
                    if (!Objects.equals(subscription.getAction(), listener.getAction())) {
                        remainingListeners.add(element);
                    }
                }
                List remainingStickyListeners = new ArrayList<>();
                for (Object element : holder.getStickyListeners()) {
                    Subscription subscription = (Subscription) element;
                    if (!Objects.equals(subscription.getAction(), listener.getAction())) {
                        remainingStickyListeners.add(element);
                    }
                }
                map.put(eventType, new SubscriptionHolder(remainingListeners, remainingStickyListeners));
            }
        } finally {
            int reacquired = 0;
            while (reacquired < readHoldCount) {
                reacquired++;
                readLock.lock();
            }
            writeLock.unlock();
        }
    }

    /**
     * Runs on the main handler's thread and unwraps one level: a failure with a cause rethrows
     * that cause, otherwise the failure itself. For example, a RuntimeException wrapping an
     * IOException surfaces as the IOException.
     */
    private static void throwCause(Throwable throwable) {
        Throwable cause = throwable.getCause();
        // sneakyThrow itself throws; the throw keyword here only lets the statement end the method
        // for the type checker.
        throw sneakyThrow(cause != null ? cause : throwable);
    }

    /**
     * Applies the same unwrapping as throwCause, for failures from private observers.
     */
    private static void throwCauseAlt(Throwable throwable) {
        Throwable cause = throwable.getCause();
        throw sneakyThrow(cause != null ? cause : throwable);
    }

    // Lets a checked throwable escape a Runnable unchanged.
    @SuppressWarnings("unchecked")
    private static <X extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws X {
        throw (X) thrown;
    }
}
