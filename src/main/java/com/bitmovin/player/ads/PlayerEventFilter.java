/*
 * Decides which player events are let through: only Play, Playing, Paused and TimeChanged are
 * allowed, and any other event class is reported as ignored.
 */
package com.bitmovin.player.ads;

import com.bitmovin.player.api.event.Event;
import com.bitmovin.player.api.event.PlayerEvent;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

public final class PlayerEventFilter {
    private static final List<KClass<? extends PlayerEvent>> allowedEvents;

    public static final boolean isEnabled() {
        // Always true, so filtering is on wherever callers check this flag.
        return true;
    }

    public static final boolean isIgnoredEvent(KClass eventType) {
        return isEventExcluded(eventType);
    }

    private static final boolean isEventExcluded(KClass<? extends Event> kClass) {
        // Membership is by KClass equality, so a subclass of an allowed event is still ignored.
        return !CollectionsKt.contains(allowedEvents, kClass);
    }

    static {
        List<KClass<? extends PlayerEvent>> listOf;
        listOf = CollectionsKt.<KClass<? extends PlayerEvent>>listOf(new KClass[]{Reflection.getOrCreateKotlinClass(PlayerEvent.Play.class), Reflection.getOrCreateKotlinClass(PlayerEvent.Playing.class), Reflection.getOrCreateKotlinClass(PlayerEvent.Paused.class), Reflection.getOrCreateKotlinClass(PlayerEvent.TimeChanged.class)});
        allowedEvents = listOf;
    }
}
