/*
 * Keeps state objects in an insertion-ordered map keyed by runtime class and name, guarded by a
 * fair read-write lock: lookups share the read lock, while register and unregister take the write
 * lock. dispatch chooses a target by action type through StateStoreKt helpers, which look the
 * target up here and hand it the action, then dispatches each child action the same way.
 */
package com.bitmovin.player.source3;





import com.bitmovin.player.state.StateAlreadyRegisteredException;
import com.bitmovin.player.state.StateNotRegisteredException;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.locks.ReentrantReadWriteLock;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;
import kotlin.NoWhenBranchMatchedException;

public final class StateStoreImpl implements StateStore {

    /**
     * Fair mode grants the lock roughly in arrival order, so a steady stream of readers cannot
     * starve register or unregister.
     */
    private final ReentrantReadWriteLock lock = new ReentrantReadWriteLock(true);

    /**
     * The key uses the registered object's runtime class, so a state is found only when queried
     * with exactly that class; a supertype query returns null.
     */
    private final Map<StoreRegistration, NamedKey<?>> states = new LinkedHashMap<>();

    @Override
    public void register(NamedKey<?> state) {
        Intrinsics.checkNotNullParameter(state, "state");

        ReentrantReadWriteLock rwLock = lock;
        ReentrantReadWriteLock.ReadLock readLock = rwLock.readLock();
        // Read locks held by this thread are released before taking the write lock and restored afterwards.
        int count = rwLock.getWriteHoldCount() == 0 ? rwLock.getReadHoldCount() : 0;
        // A ReentrantReadWriteLock cannot upgrade a read lock to a write lock; locking while this
        // thread still held reads would block forever. If the thread already holds the write lock,
        // count is 0 and nothing is released.
        for (int i = 0; i < count; ++i) {
            readLock.unlock();
        }
        ReentrantReadWriteLock.WriteLock writeLock = rwLock.writeLock();
        writeLock.lock();
        try {
            StoreRegistration registration = new StoreRegistration(Reflection.getOrCreateKotlinClass(state.getClass()), state.getName());

            // A duplicate class and name throws instead of replacing, so the first registration
            // stays in place.
            if (states.containsKey(registration)) {
                throw new StateAlreadyRegisteredException(state, state.getName());
            }

            states.put(registration, state);
        } finally {
            // Read locks are taken back before the write lock is released, which the lock permits
            // as a downgrade.
            for (int i = 0; i < count; ++i) {
                readLock.lock();
            }
            writeLock.unlock();
        }
    }

    @Override
    public void unregister(KClass<? extends NamedKey<?>> stateClass, String name) {
        Intrinsics.checkNotNullParameter(stateClass, "stateClass");

        ReentrantReadWriteLock rwLock = lock;
        ReentrantReadWriteLock.ReadLock readLock = rwLock.readLock();
        // Read locks held by this thread are released before taking the write lock and restored afterwards.
        int count = rwLock.getWriteHoldCount() == 0 ? rwLock.getReadHoldCount() : 0;
        for (int i = 0; i < count; ++i) {
            readLock.unlock();
        }
        ReentrantReadWriteLock.WriteLock writeLock = rwLock.writeLock();
        writeLock.lock();
        try {
            // find may take the read lock here because this thread holds the write lock; when
            // nothing is registered under the key, nothing is removed and no error is raised.
            if (find(stateClass, name) != null) {
                states.remove(new StoreRegistration(stateClass, name));
            }
        } finally {
            for (int i = 0; i < count; ++i) {
                readLock.lock();
            }
            writeLock.unlock();
        }
    }

    @Override
    public <T extends NamedKey<?>> T find(KClass<T> stateClass, String name) {
        Intrinsics.checkNotNullParameter(stateClass, "stateClass");

        ReentrantReadWriteLock.ReadLock readLock = lock.readLock();
        readLock.lock();
        try {
            return (T) StateStoreKt.findState(states, stateClass, name);
        } finally {
            readLock.unlock();
        }
    }

    @Override
    public <T extends NamedKey<?>> T get(KClass<T> stateClass, String name) {
        Intrinsics.checkNotNullParameter(stateClass, "stateClass");

        ReentrantReadWriteLock.ReadLock readLock = lock.readLock();
        readLock.lock();
        try {
            // Same lookup as find, but absence becomes StateNotRegisteredException.
            T state = (T) StateStoreKt.findState(states, stateClass, name);
            if (state != null) {
                return state;
            } else {
                throw new StateNotRegisteredException(stateClass, name);
            }
        } finally {
            readLock.unlock();
        }
    }

    @Override
    public void dispatch(Node action) {
        Intrinsics.checkNotNullParameter(action, "action");

        // No lock is held during dispatch; the helpers lock only inside their own find calls.
        if (action instanceof SystemAction) {
            StateStoreKt.dispatchSystemAction(this, (SystemAction) action);
        } else if (action instanceof PlayerAction) {
            StateStoreKt.dispatchPlayerAction(this, (PlayerAction) action);
        } else if (action instanceof SourceAction) {
            StateStoreKt.dispatchSourceAction(this, (SourceAction) action);
        } else {
            throw new NoWhenBranchMatchedException();
        }

        // Children are dispatched after their parent, depth first, through this same method, so a
        // child of an unknown type throws after the parent was already handled.
        for (Iterator<Node> iterator = action.getChildren().iterator(); iterator.hasNext(); ) {
            Node node = iterator.next();
            dispatch(node);
        }
    }
}
