/*
 * Provides the lookups EventDispatcher runs while holding its locks. They map an event to its
 * runtime Kotlin class, read a class's listener holder or observer list, and pick which listeners
 * receive an event given the filters. They also find every class whose subscriptions contain a
 * given action. None of these helpers locks or modifies the maps, and each returned list is taken
 * from the map, is an empty list, or is freshly built.
 */
package com.bitmovin.player.events;

import com.bitmovin.player.api.event.Event;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

public final class EventDispatcherKt {
    /**
     * Matching is by exact runtime class: an event of a subclass is looked up under the subclass,
     * not under a class it extends.
     */
    public static final <E extends Event> KClass<E> classOf(E event) {
        return (KClass<E>) Reflection.getOrCreateKotlinClass(event.getClass());
    }

    public static final <E extends TimestampedEvent> KClass<E> privateEventClassOf(E event) {
        return (KClass<E>) Reflection.getOrCreateKotlinClass(event.getClass());
    }

    /**
     * A missing key gives null, which fails the instanceof test, so a class with no holder returns
     * null.
     */
    public static final <E extends Event> SubscriptionHolder<E> getListeners(Map<KClass<? extends Event>, SubscriptionHolder<? extends Event>> map, KClass<E> eventType) {
        Object subscriptionHolder = map.get(eventType);
        return subscriptionHolder instanceof SubscriptionHolder ? (SubscriptionHolder<E>) subscriptionHolder : null;
    }

    /**
     * A class with no entry yields EmptyList.INSTANCE instead of null.
     */
    public static final <E extends TimestampedEvent> List<PrivateSubscription<E>> getObservers(Map<KClass<? extends TimestampedEvent>, List<PrivateSubscription<? extends TimestampedEvent>>> map, KClass<E> eventType) {
        Object observers = map.get(eventType);
        List list = observers instanceof List ? (List) observers : null;
        return list == null ? EmptyList.INSTANCE : list;
    }

    /**
     * Filters receive the event's class, not the event. For example, with plain [a], sticky [s]
     * and filters [f1, f2]: if both filters return true the result is [a, s]; if f1 returns false,
     * f2 is never called and the result is [s]. With no filters every event is accepted, and with
     * no holder the result is empty.
     */
    public static final <E extends Event> List<Subscription<E>> listenersFor(Map<KClass<? extends Event>, SubscriptionHolder<? extends Event>> map, E event, List<? extends Function1<? super KClass<? extends Event>, Boolean>> list) {
        SubscriptionHolder listeners = getListeners(map, classOf(event));
        List result;
        if (listeners == null) {
            result = null;
        } else {
            // Filtered listeners only get the event when every filter accepts its class; sticky ones always do.
            boolean accepted = true;
            for (Function1<? super KClass<? extends Event>, Boolean> filter : list) {
                if (!filter.invoke(classOf(event))) {
                    accepted = false;
                    break;
                }
            }
            result = accepted ? CollectionsKt.plus(listeners.getListeners(), listeners.getStickyListeners()) : CollectionsKt.toList(listeners.getStickyListeners());
        }
        return result == null ? EmptyList.INSTANCE : result;
    }

    /**
     * An entry matches if either of its lists has a subscription whose action equals the given
     * one; the sticky list is scanned only when the plain list has none. Each pair holds the map's
     * own key and holder, in map iteration order.
     */
    public static final <E extends Event> List<Pair<KClass<E>, SubscriptionHolder<E>>> findListeners(Map<KClass<? extends Event>, SubscriptionHolder<? extends Event>> map, Function1<? super E, Unit> action) {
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
        List pairs = new ArrayList<>();
        for (Object element : matching) {
            Map.Entry entry = (Map.Entry) element;
            pairs.add(new Pair(entry.getKey(), entry.getValue()));
        }
        return pairs;
    }

    /**
     * Runs the same search over observer lists; a class whose list is empty never matches.
     */
    public static final <E extends TimestampedEvent> List<Pair<KClass<E>, List<PrivateSubscription<E>>>> findObserverEntries(Map<KClass<? extends TimestampedEvent>, List<PrivateSubscription<? extends TimestampedEvent>>> map, Function1<? super E, Unit> action) {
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
            pairs.add(new Pair(entry.getKey(), entry.getValue()));
        }
        return pairs;
    }
}
