package com.bitmovin.player.events;

import com.bitmovin.player.api.event.Event;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class EventDispatcherKt {
    /**
     * Exact runtime class. An event of a subclass is looked up under its own class, so listeners
     * registered for a parent class do not get it.
     */
    public static final <E extends Event> cf.c_2<E> classOf(E event) {
        return (cf.c_2<E>) we.y_2.a(event.getClass());
    }

    public static final <E extends TimestampedEvent> cf.c_2<E> privateEventClassOf(E event) {
        return (cf.c_2<E>) we.y_2.a(event.getClass());
    }

    /**
     * Returns null when the class has no entry, because instanceof is false for null.
     */
    public static final <E extends Event> SubscriptionHolder<E> getListeners(Map<cf.c_2<? extends Event>, SubscriptionHolder<? extends Event>> map, cf.c_2<E> eventType) {
        Object subscriptionHolder = map.get(eventType);
        return subscriptionHolder instanceof SubscriptionHolder ? (SubscriptionHolder<E>) subscriptionHolder : null;
    }

    /**
     * A class with no entry yields le.m_2.f instead of null.
     */
    public static final <E extends TimestampedEvent> List<PrivateSubscription<E>> getObservers(Map<cf.c_2<? extends TimestampedEvent>, List<PrivateSubscription<? extends TimestampedEvent>>> map, cf.c_2<E> eventType) {
        Object observers = map.get(eventType);
        List list = observers instanceof List ? (List) observers : null;
        return list == null ? le.m_2.f : list;
    }

    /**
     * Called under the read lock of listenerLock. A class without a holder skips the filters
     * entirely.
     */
    public static final <E extends Event> List<Subscription<E>> listenersFor(Map<cf.c_2<? extends Event>, SubscriptionHolder<? extends Event>> map, E event, List<? extends ve.l_2<? super cf.c_2<? extends Event>, Boolean>> list) {
        SubscriptionHolder listeners = getListeners(map, classOf(event));
        List result;
        if (listeners == null) {
            result = null;
        } else {
            // Filtered listeners only get the event when every filter accepts its class; sticky ones always do.
            boolean accepted = true;
            for (ve.l_2<? super cf.c_2<? extends Event>, Boolean> filter : list) {
                // The first filter returning false stops the loop, so later filters are not called
                // for this event.
                if (!filter.invoke(classOf(event))) {
                    accepted = false;
                    break;
                }
            }
            result = accepted ? le.k_2.A(listeners.getListeners(), listeners.getStickyListeners()) : le.k_2.J(listeners.getStickyListeners());
        }
        return result == null ? le.m_2.f : result;
    }

    /**
     * Collects entries whose plain or sticky list holds the action. The sticky list is scanned
     * only when the plain one had no match.
     */
    public static final <E extends Event> List<ke.f_2<cf.c_2<E>, SubscriptionHolder<E>>> findListeners(Map<cf.c_2<? extends Event>, SubscriptionHolder<? extends Event>> map, ve.l_2<? super E, ke.m_2> action) {
        List matching = new ArrayList<>();
        for (Map.Entry entry : map.entrySet()) {
            SubscriptionHolder holder = (SubscriptionHolder) entry.getValue();
            boolean found = false;
            for (Object element : holder.getListeners()) {
                if (Objects.equals(((Subscription) element).getAction(), action)) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                for (Object element : holder.getStickyListeners()) {
                    if (Objects.equals(((Subscription) element).getAction(), action)) {
                        found = true;
                        break;
                    }
                }
            }
            if (found) {
                matching.add(entry);
            }
        }
        // Copied out after the scan, so the caller can put new values while walking this list
        // instead of the map.
        List pairs = new ArrayList<>();
        for (Object element : matching) {
            Map.Entry entry = (Map.Entry) element;
            pairs.add(new ke.f_2(entry.getKey(), entry.getValue()));
        }
        return pairs;
    }

    /**
     * Collects every class whose observer list holds the action, copied out for the same reason as
     * in findListeners.
     */
    public static final <E extends TimestampedEvent> List<ke.f_2<cf.c_2<E>, List<PrivateSubscription<E>>>> findObserverEntries(Map<cf.c_2<? extends TimestampedEvent>, List<PrivateSubscription<? extends TimestampedEvent>>> map, ve.l_2<? super E, ke.m_2> action) {
        List matching = new ArrayList<>();
        for (Map.Entry entry : map.entrySet()) {
            Iterable observers = (Iterable) entry.getValue();
            boolean found = false;
            for (Object element : observers) {
                if (Objects.equals(((PrivateSubscription) element).getAction(), action)) {
                    found = true;
                    break;
                }
            }
            if (found) {
                matching.add(entry);
            }
        }
        List pairs = new ArrayList<>();
        for (Object element : matching) {
            Map.Entry entry = (Map.Entry) element;
            pairs.add(new ke.f_2(entry.getKey(), entry.getValue()));
        }
        return pairs;
    }
}
