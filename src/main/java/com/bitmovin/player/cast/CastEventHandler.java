/*
 * Listens on the cast event emitter for the receiver's subtitle and audio track lists and stores
 * each list against the active source. The constructor subscribes two listeners by event class.
 * Each listener converts the event's track array to a list and dispatches SetRemoteSubtitleTracks
 * or SetRemoteAudioTracks with the active source id read from the store. dispose unsubscribes both
 * listeners, so updates continue until it is called.
 */
package com.bitmovin.player.cast;

import com.bitmovin.player.event.PrivateCastEvent;
import com.bitmovin.player.source.Disposable;
import com.bitmovin.player.source3.PlaybackStore;
import com.bitmovin.player.source3.SourceAction;
import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.Lambda;

/**
 * 리시버가 보고한 자막/오디오 트랙 목록을 스토어에 반영합니다.
 */
public final class CastEventHandler implements Disposable {

    private final PlaybackStore store;
    private final CastEventEmitter castMessagingService;
    /**
     * The listeners are kept as fields so that dispose can unsubscribe the same instances that
     * were subscribed.
     */
    private final Function1<PrivateCastEvent.GetAvailableSubtitles, Unit> subtitlesListener;
    private final Function1<PrivateCastEvent.GetAvailableAudio, Unit> audioListener;

    public CastEventHandler(PlaybackStore store, CastEventEmitter castMessagingService) {
        this.store = store;
        this.castMessagingService = castMessagingService;

        final class SubtitlesListener extends Lambda implements Function1 {
            public final void handleEvent(PrivateCastEvent.GetAvailableSubtitles it) {
                // The source id is read when the event arrives, not at construction, so the tracks
                // go to whichever source is active when the receiver reports.
                store.dispatch(new SourceAction.SetRemoteSubtitleTracks(
                        store.getState().getActiveSourceId().getValue(),
                        ArraysKt.toList(it.getSubtitleTracks())
                ));
            }
            public SubtitlesListener() {
                // Arity 1 for Kotlin's Lambda base, matching the single event argument.
                super(1);
            }
            @Override
            public Object invoke(Object value) {
                handleEvent((PrivateCastEvent.GetAvailableSubtitles) value);
                return Unit.INSTANCE;
            }
        }

        subtitlesListener = new SubtitlesListener();

        final class AudioListener extends Lambda implements Function1 {
            public final void handleEvent(PrivateCastEvent.GetAvailableAudio it) {
                store.dispatch(new SourceAction.SetRemoteAudioTracks(
                        store.getState().getActiveSourceId().getValue(),
                        ArraysKt.toList(it.getAudioTracks())
                ));
            }
            public AudioListener() {
                super(1);
            }
            @Override
            public Object invoke(Object value) {
                handleEvent((PrivateCastEvent.GetAvailableAudio) value);
                return Unit.INSTANCE;
            }
        }

        audioListener = new AudioListener();

        // Subscribing in the constructor means the handler receives events as soon as it is built.
        castMessagingService.subscribe(Reflection.getOrCreateKotlinClass(PrivateCastEvent.GetAvailableSubtitles.class), subtitlesListener);
        castMessagingService.subscribe(Reflection.getOrCreateKotlinClass(PrivateCastEvent.GetAvailableAudio.class), audioListener);
    }

    @Override
    public void dispose() {
        castMessagingService.unsubscribe(audioListener);
        castMessagingService.unsubscribe(subtitlesListener);
    }
}
