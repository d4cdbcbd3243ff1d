/*
 * Keeps the list of qualities offered while casting, for a quality type that subclasses define
 * through withLabel. register() attaches four listeners to the cast bus and the player emitter,
 * and dispose() removes the same four. A loaded source, or the first ready cast player state after
 * a reset, emits qualityId on the cast bus. A stop of casting or an unloaded source calls reset(),
 * which clears the list, the selection, the readiness flag and the player state. updateQualities
 * merges a new array into the list by id and emits Ready when anything changed.
 */
package com.bitmovin.player.track;

import com.bitmovin.player.api.event.EventListener;
import com.bitmovin.player.api.event.PlayerEvent;
import com.bitmovin.player.api.event.SourceEvent;
import com.bitmovin.player.api.media.Quality;
import com.bitmovin.player.api.source.Source;
import com.bitmovin.player.casting.PlayerState;
import com.bitmovin.player.cast.CastEventEmitter;
import com.bitmovin.player.event.PrivateCastEvent;
import com.bitmovin.player.events.PlaybackEvent;
import com.bitmovin.player.events.PlayerEventEmitter;
import com.bitmovin.player.events.PrivateEventListener;
import com.bitmovin.player.runtime.LabelResolver;
import com.bitmovin.player.runtime.PlayerUtils;
import com.bitmovin.player.source.Disposable;
import com.bitmovin.player.source.SourceProvider;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public abstract class CastQualitySelector<E extends Quality> implements Disposable {
    public CastEventEmitter eventBus;
    public PlayerEventEmitter eventEmitter;
    /**
     * Set by the first cast player state that reports ready, so that later ready states do not
     * emit again until reset() clears it.
     */
    public boolean ready = false;
    public PlayerState playerState;
    public List<E> qualities;
    private final PrivateEventListener<PlaybackEvent.SourceLoaded> castEventListener;
    private final PrivateEventListener<PrivateCastEvent.PlayerState> castPlayerStateListener;
    private final EventListener<PlayerEvent.CastStopped> castStoppedListener;
    private final E defaultQuality;
    public E selectedQuality;
    public SourceProvider sourceProvider;
    private final String qualityId;
    private final EventListener<SourceEvent.Unloaded> unloadedListener;

    public CastQualitySelector(String qualityId, E defaultQuality, CastEventEmitter castEventEmitter, PlayerEventEmitter playerEventEmitter, SourceProvider sourceProvider) {
        this.castEventListener = new PrivateEventListener<PlaybackEvent.SourceLoaded>() {
            @Override
            public void onEvent(PlaybackEvent.SourceLoaded sourceLoaded) {
                CastQualitySelector.this.eventBus.emit(CastQualitySelector.this.qualityId);
            }
        };
        this.castPlayerStateListener = new PrivateEventListener<PrivateCastEvent.PlayerState>() {
            @Override
            public void onEvent(PrivateCastEvent.PlayerState playerState) {
                PlayerState player = playerState.getPlayerState();
                // A state event without a player state leaves both the stored state and the
                // readiness flag as they were.
                if (player == null) {
                    return;
                }
                CastQualitySelector.this.playerState = player;
                // Every non-null state refreshes playerState, but only the first ready one after a
                // reset emits.
                if (CastQualitySelector.this.ready || !player.isReady()) {
                    return;
                }
                CastQualitySelector.this.ready = true;
                CastQualitySelector.this.eventBus.emit(CastQualitySelector.this.qualityId);
            }
        };
        // The listener instances are kept in fields so that dispose() can remove exactly the
        // objects that register() added.
        this.castStoppedListener = this::resetOnCastStopped;
        this.unloadedListener = this::resetOnUnloaded;
        // A null id or default quality throws NullPointerException here, after the listeners are
        // built but before any field is set.
        Objects.requireNonNull(qualityId);
        Objects.requireNonNull(defaultQuality);
        this.eventBus = castEventEmitter;
        this.eventEmitter = playerEventEmitter;
        this.sourceProvider = sourceProvider;
        this.qualityId = qualityId;
        this.defaultQuality = defaultQuality;
        this.qualities = new ArrayList<>();
        // The list must exist before reset(), which clears it, makes the default quality the
        // selected one and clears ready and playerState.
        reset();
    }

    /**
     * Nothing is attached in the constructor, so a new selector hears no events until this is
     * called.
     */
    public void register() {
        this.eventBus.addListener(PrivateCastEvent.PlayerState.class, this.castPlayerStateListener);
        this.eventBus.addListener(PlaybackEvent.SourceLoaded.class, this.castEventListener);
        this.eventEmitter.on(PlayerEvent.CastStopped.class, this.castStoppedListener);
        this.eventEmitter.on(SourceEvent.Unloaded.class, this.unloadedListener);
    }

    @Override
    public void dispose() {
        this.eventBus.removeListener(this.castPlayerStateListener);
        this.eventBus.removeListener(this.castEventListener);
        this.eventEmitter.off(this.castStoppedListener);
        this.eventEmitter.off(this.unloadedListener);
    }

    public void reset() {
        this.qualities.clear();
        this.selectedQuality = this.defaultQuality;
        this.ready = false;
        this.playerState = null;
    }

    /**
     * Compares by id. A non-null input whose id is already listed is struck from staleQualities
     * and skipped, and any other input is relabelled and queued as added. For example, a list [a,
     * b] and input [b, c] leave stale [a] and added [c], which gives [b, c] and one Ready event.
     * Relabelled entries are also written back into the caller's array.
     */
    public void updateQualities(E[] newQualities) {
        Source nextSource;
        // Whatever stays in this copy is no longer offered and gets removed
        List<E> staleQualities = new ArrayList<>(this.qualities);
        List<E> addedQualities = new ArrayList<>();
        for (int i = 0; i < newQualities.length; i++) {
            if (newQualities[i] != null && !removeQuality(staleQualities, newQualities[i])) {
                // The next source's config, or null when there is no next source, feeds the label
                // lookup.
                nextSource = this.sourceProvider.getNextSource();
                String resolveLabel = LabelResolver.resolveLabel(nextSource != null ? nextSource.getConfig() : null, newQualities[i]);
                // withLabel is called only when the resolved label differs, so an entry with the
                // right label is stored as it came.
                if (!resolveLabel.equals(newQualities[i].getLabel())) {
                    newQualities[i] = withLabel(newQualities[i], resolveLabel);
                }
                addedQualities.add(newQualities[i]);
            }
        }
        // With nothing added and nothing dropped the list is unchanged, and no Ready event is
        // sent.
        if (addedQualities.size() == 0 && staleQualities.size() == 0) {
            return;
        }
        Iterator<E> staleIterator = staleQualities.iterator();
        while (staleIterator.hasNext()) {
            // remove(Object) drops the first element that equals the stale entry, and each stale
            // entry was taken from this same list.
            this.qualities.remove(staleIterator.next());
        }
        Iterator<E> addedIterator = addedQualities.iterator();
        while (addedIterator.hasNext()) {
            // Added qualities go after the surviving ones, in input order.
            this.qualities.add(addedIterator.next());
        }
        this.eventEmitter.emit(new PlayerEvent.Ready());
    }

    /**
     * Subclass hook that returns the quality to store in place of quality once its label has to
     * become label.
     */
    public abstract E withLabel(E quality, String label);

    public E findQuality(String id) {
        // The match is exact, so AUTO is not treated as the default here and goes on to the id
        // search.
        if (PlayerUtils.objectsEqual(id, "auto")) {
            return this.defaultQuality;
        }
        for (E quality : this.qualities) {
            if (PlayerUtils.objectsEqual(quality.getId(), id)) {
                return quality;
            }
        }
        // An id that matches no stored quality gives null.
        return null;
    }

    /**
     * Removes only the first element whose id equals the id of quality, and reports whether one
     * was found. getId is called on quality and on each element, so none of them may be null.
     */
    public static <T extends Quality> boolean removeQuality(List<T> list, T quality) {
        Iterator<T> iterator = list.iterator();
        while (iterator.hasNext()) {
            if (PlayerUtils.objectsEqual(quality.getId(), iterator.next().getId())) {
                iterator.remove();
                return true;
            }
        }
        return false;
    }

    private void resetOnCastStopped(PlayerEvent.CastStopped castStopped) {
        reset();
    }

    private void resetOnUnloaded(SourceEvent.Unloaded unloaded) {
        reset();
    }
}
