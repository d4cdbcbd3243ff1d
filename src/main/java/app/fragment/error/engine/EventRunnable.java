/*
 * Packs many unrelated deferred callbacks into one Runnable type. Each constructor fixes kind from
 * the static types of its two arguments, and run switches on kind, casts target and argument back
 * to those types and calls the matching code. The three fields are final, so an instance can be
 * built on one thread and run later from a handler or executor on another. Constructed instances
 * carry kinds 0, 1 and 5 to 25; there is no case for 25, so it falls to the default branch, the
 * surface texture swap.
 */
package app.fragment.error.engine;

// The kinds of the merged app.fragment.error.EventRunnable that nothing makes (split off so the live
// kinds 2 to 4 build): fragment strict mode's, the up-next tray's, and the player engine's and
// SDK's internals under names no file holds.

import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.net.Uri;
import android.os.Looper;
import android.util.Log;
import android.view.Surface;
import android.webkit.WebView;

import com.dalvezo.domain.model.upnext.UpNextTrayParams;
import com.dalvezo.player.UpNextUi;
import com.bitmovin.player.PlayerView;
import com.bitmovin.player.api.deficiency.ErrorEvent;
import com.bitmovin.player.api.event.PlayerEvent;
import com.bitmovin.player.track.g_2;

import engine.AudioTrackInfo;
import engine.CombinedTrackSelection;
import engine.EngineException;
import engine.PlaybackState;
import engine.PlayerMessage;
import engine.ServiceMethod;
import engine.Source2;
import engine.TrackSelection;

import audio.AudioListener;

import util.Assertions;
import util.DebugFlags;
import util.Logger;
import util.StallChecker;

import loading.SourceLoader;

import video.VideoListener;
import video.VideoSize;

import surface.SurfaceTextureManager;

import parsing.ParseResult;

import session.SessionManager;

import media.MediaPreparer;

import selection.SelectionConfig;

import events.EventSource;

import links.LinkResolver;

import codec.CodecCallback;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import app.fragment.error.FragmentViolation;

/**
 * Runs one deferred callback; {@link #kind} selects which one and how
 * {@link #target} and {@link #argument} are read.
 */
public final class EventRunnable implements Runnable {

    /**
     * Read only through the cast that kind selects; its runtime type must match what the
     * constructor for that kind accepted, or run throws ClassCastException.
     */
    public final Object argument;
    public final Object target;
    /**
     * Set only by the constructors, each of which pairs one kind with one target type and one
     * argument type; run relies on that pairing and never checks it.
     */
    public final int kind;

    /**
     * Runs the branch chosen by kind on the calling thread; no branch catches what the called code
     * throws, so a failure ends this run and reaches whoever posted it.
     */
    @Override public final void run() {
        switch (kind){
            // Passes the violation to the listener held by the policy target.
            case 0:
                ((AdItemStatus.Policy)target).listener.onViolation((FragmentViolation) argument);
                break;
            // Logs the violation with the target string in the message, then throws it, so this
            // kind always ends run with that exception on the running thread.
            case 1:
                Log.e("FragmentStrictMode", Intrinsics.stringPlus("Policy violation with PENALTY_DEATH in ", (String)target), (FragmentViolation)argument);
                throw (FragmentViolation)argument;
            // Kinds 5 to 10 pass target and argument straight to static methods that take the
            // target first; any work is done there.
            case 5:
                UpNextUi.applyTrayParams((UpNextUi)target, (UpNextTrayParams)argument);
                break;
            case 6:
                PlayerView.d((PlayerView)target, (PlayerEvent.TimeChanged) argument);
                break;
            case 7:
                com.bitmovin.player.a.b_2.c((com.bitmovin.player.a.b_2)target, (ErrorEvent) argument);
                break;
            case 8:
                com.bitmovin.player.p1.a_2.b((WebView)target, (String) argument);
                break;
            case 9:
                com.bitmovin.player.p1.a_2.p((com.bitmovin.player.p1.a_2)target, (String) argument);
                break;
            case 10:
                g_2.b((g_2)target, (AudioTrackInfo) argument);
                break;
            case 11: {
                // Applies a pending state update once every outstanding operation is acknowledged.
                Source2 comp = (Source2)target;
                ServiceMethod.Update res = (ServiceMethod.Update) argument;
                // Each update acknowledges some pending operations, and the update is applied only
                // when the count reaches zero. With 3 pending, an update acknowledging 2 leaves 1:
                // its discontinuity and change reason are recorded but the state is not applied; a
                // later update acknowledging 1 brings the count to 0 and applies that later state.
                comp.pendingAcks -= res.operationAcks;
                // The flag stays set across updates that arrive before the count reaches zero, and
                // is cleared only once the state is applied, so a discontinuity from an early
                // update is not lost.
                if (res.hasDiscontinuity) {
                    comp.pendingDiscontinuityReason = res.discontinuityReason;
                    comp.hasPendingDiscontinuity = true;
                }
                if (res.hasChangeReason) {
                    comp.pendingChangeReason = res.changeReason;
                }
                if (comp.pendingAcks == 0) {
                    TrackSelection value = res.state.timeline;
                    // Moving from a non-empty timeline to an empty one resets the masking index
                    // and position to -1 and 0.
                    if (!comp.state.timeline.isEmpty() && value.isEmpty()) {
                        comp.maskingIndex = -1;
                        comp.maskingPositionMs = 0L;
                    }
                    if (!value.isEmpty()) {
                        List valueList = Arrays.asList(((CombinedTrackSelection) value).parts);
                        // The combined timeline must have exactly one part per holder, in holder
                        // order; checkState throws if the counts differ.
                        Assertions.checkState(valueList.size() == comp.holders.size());
                        for (int index = 0; index < valueList.size(); index++) {
                            comp.holders.get(index).timeline = (TrackSelection) valueList.get(index);
                        }
                    }
                    boolean z = false;
                    long value2 = -9223372036854775807L;
                    if (comp.hasPendingDiscontinuity) {
                        // A pending discontinuity is reported only if the period or the position
                        // actually changed; otherwise z stays false and value2 keeps its initial
                        // value.
                        if (!res.state.periodId.equals(comp.state.periodId) || res.state.requestedPositionUs != comp.state.positionUs) {
                            z = true;
                        }
                        if (z) {
                            // For content periods on a non-empty timeline the position is resolved
                            // through the timeline; for an ad period or an empty timeline the
                            // requested position is passed on unchanged.
                            if (!value.isEmpty() && !res.state.periodId.isAd()) {
                                PlaybackState value3 = res.state;
                                value2 = comp.resolvePositionMs(value, value3.periodId, value3.requestedPositionUs);
                            } else {
                                value2 = res.state.requestedPositionUs;
                            }
                        }
                    } else {
                        z = false;
                    }
                    comp.hasPendingDiscontinuity = false;
                    comp.updateState(res.state, 1, comp.pendingChangeReason, false, z, comp.pendingDiscontinuityReason, value2, -1);
                    break;
                }
                break;
            }
            case 12: {
                // Delivers the message; the checked EngineException is logged and rethrown
                // unchecked, so it still leaves run.
                ServiceMethod this$0 = (ServiceMethod)target;
                PlayerMessage message = (PlayerMessage) argument;
                Objects.requireNonNull(this$0);
                try {
                    this$0.sendMessage(message);
                } catch (EngineException e) {
                    Logger.error("ExoPlayerImplInternal", "Unexpected error delivering message on external thread.", e);
                    throw new RuntimeException(e);
                }
                break;
            }
            case 13: {
                // Kinds 13, 22, 23 and 24 forward the argument to the listener held by the
                // dispatcher target, one callback per kind.
                AudioListener audioListener = ((AudioListener.Dispatcher)target).listener;
                String decoderName = (String) argument;
                int level = DebugFlags.level;
                audioListener.onAudioDecoderReleased(decoderName);
                break;
            }
            case 14: {
                SessionManager.SessionReference mediaSourceHolder = (SessionManager.SessionReference)target;
                AudioTrackInfo format = (AudioTrackInfo) argument;
                SessionManager this$0 = mediaSourceHolder.owner;
                // Acquires a session only while the owner still has references and this holder has
                // not been released; otherwise the call does nothing. The owner's playback looper
                // must be set by then, or requireNonNull throws.
                if (this$0.referenceCount != 0 && !mediaSourceHolder.released) {
                    Looper playbackLooper = this$0.playbackLooper;
                    Objects.requireNonNull(playbackLooper);
                    mediaSourceHolder.session = this$0.acquire(playbackLooper, mediaSourceHolder.eventDispatcher, format, false);
                    mediaSourceHolder.owner.references.add(mediaSourceHolder);

                }
                break;
            }
            case 15: {
                CodecCallback dynamicWorker = (CodecCallback)target;
                MediaCodec codec = (MediaCodec) argument;
                // All reads and writes of the counter and shutdown flag happen under the worker's
                // lock; after shutdown the call does nothing.
                synchronized (dynamicWorker.lock) {
                    if (!dynamicWorker.shutDown) {
                        // Each call consumes one pending start; only the call that brings the
                        // count to zero flushes and starts the codec. With a count of 2, the first
                        // call leaves 1 and returns, and the second reaches 0 and starts; a count
                        // below zero is reported as an IllegalStateException.
                        long pendingStartCallCount = dynamicWorker.pendingStartCount - 1;
                        dynamicWorker.pendingStartCount = pendingStartCallCount;
                        if (pendingStartCallCount > 0) {
                            return;
                        }
                        if (pendingStartCallCount < 0) {
                            dynamicWorker.onError(new IllegalStateException());
                            return;
                        }
                        dynamicWorker.flush();
                        try {
                            // A null codec still gets the flush but no start.
                            if (codec != null) {
                                codec.start();
                            }
                        } catch (IllegalStateException e) {
                            dynamicWorker.onError(e);
                        } catch (Exception e2) {
                            dynamicWorker.onError(new IllegalStateException(e2));
                        }
                    }
                }
                break;
            }
            case 16: {
                // Tells the listener given as the argument that this preparer has finished
                // preparing.
                MediaPreparer this$0 = (MediaPreparer)target;
                MediaPreparer.Listener listener = (MediaPreparer.Listener) argument;
                SelectionConfig.Parameters unused = MediaPreparer.DEFAULT_PARAMETERS;
                Objects.requireNonNull(this$0);
                listener.onPrepared(this$0);
                break;
            }
            case 17: {
                // Unlike kind 16, the error goes to the listener stored on the preparer, which
                // must be set by now or requireNonNull throws.
                MediaPreparer this$0 = (MediaPreparer)target;
                IOException error = (IOException) argument;
                MediaPreparer.Listener owner = this$0.listener;
                Objects.requireNonNull(owner);
                owner.onPrepareError(this$0, error);
                break;
            }
            case 18:
                SourceLoader.onParseResult((SourceLoader)target, (ParseResult) argument);
                break;
            case 19:
                Objects.requireNonNull((EventSource.Handler)target);
                throw null;
            case 20:
                LinkResolver.Callback.deliver((LinkResolver.Callback)target, (Uri) argument);
                break;
            case 21: {
                StallChecker this$0 = (StallChecker) target;
                StallChecker.Listener listener = (StallChecker.Listener) argument;
                int currentStallCount;
                // Only the read of the count is under the lock; the listener is called outside it,
                // so it receives a snapshot that may since have changed.
                synchronized (this$0.lock) {
                    currentStallCount = this$0.stallCount;
                }

                listener.onStallCountChanged(currentStallCount);
                break;
            }
            case 22: {
                VideoListener.Dispatcher listener = (VideoListener.Dispatcher) target;
                VideoSize videoSize = (VideoSize) argument;
                VideoListener videoListener = listener.listener;
                int level = DebugFlags.level;
                videoListener.onVideoSizeChanged(videoSize);
                break;
            }
            case 23: {
                VideoListener.Dispatcher listener = (VideoListener.Dispatcher) target;
                String decoderName = (String) argument;
                VideoListener videoListener = listener.listener;
                int level = DebugFlags.level;
                videoListener.onVideoDecoderReleased(decoderName);
                break;
            }
            case 24: {
                VideoListener.Dispatcher listener = (VideoListener.Dispatcher) target;
                Exception videoCodecException = (Exception) argument;
                VideoListener videoListener = listener.listener;
                int level = DebugFlags.level;
                videoListener.onVideoCodecError(videoCodecException);
                break;
            }
            default: {
                // Swaps in a surface for the new texture, notifies listeners, then releases the old pair.
                SurfaceTextureManager manager = (SurfaceTextureManager) target;
                SurfaceTexture surfaceTexture = (SurfaceTexture) argument;
                SurfaceTexture oldSurfaceTexture = manager.surfaceTexture;
                Surface oldSurface = manager.surface;
                // The new surface is built and stored before listeners are told, so any listener
                // that reads the manager during onSurfaceChanged already sees the new pair.
                Surface surface = new Surface(surfaceTexture);
                manager.surfaceTexture = surfaceTexture;
                manager.surface = surface;
                for (SurfaceTextureManager.Listener listener : manager.listeners) {
                    listener.onSurfaceChanged(surface);
                }
                // Both are null on the first swap; the old texture and surface are released only
                // after every listener has moved to the new surface.
                if (oldSurfaceTexture != null) {
                    oldSurfaceTexture.release();
                }
                if (oldSurface != null) {
                    oldSurface.release();
                }
                break;
            }
        }
    }

    /**
     * Each constructor sets kind together with its target and argument; run relies on that
     * pairing.
     */
    public EventRunnable(AdItemStatus.Policy target, FragmentViolation argument) {
        this.kind = 0;
        this.target = target;
        this.argument = argument;
    }

    public EventRunnable(WebView target, String argument) {
        this.kind = 8;
        this.target = target;
        this.argument = argument;
    }

    public EventRunnable(UpNextUi target, UpNextTrayParams argument) {
        this.kind = 5;
        this.target = target;
        this.argument = argument;
    }

    public EventRunnable(PlayerView target, PlayerEvent.TimeChanged argument) {
        this.kind = 6;
        this.target = target;
        this.argument = argument;
    }

    public EventRunnable(com.bitmovin.player.a.b_2 target, ErrorEvent argument) {
        this.kind = 7;
        this.target = target;
        this.argument = argument;
    }

    public EventRunnable(com.bitmovin.player.p1.a_2 target, String argument) {
        this.kind = 9;
        this.target = target;
        this.argument = argument;
    }

    public EventRunnable(g_2 target, AudioTrackInfo argument) {
        this.kind = 10;
        this.target = target;
        this.argument = argument;
    }

    public EventRunnable(ServiceMethod target, PlayerMessage argument) {
        this.kind = 12;
        this.target = target;
        this.argument = argument;
    }

    public EventRunnable(Source2 target, ServiceMethod.Update argument) {
        this.kind = 11;
        this.target = target;
        this.argument = argument;
    }

    /**
     * The two preparer overloads differ only by argument type: a listener selects kind 16 and an
     * IOException kind 17.
     */
    public EventRunnable(MediaPreparer target, MediaPreparer.Listener argument) {
        this.kind = 16;
        this.target = target;
        this.argument = argument;
    }

    public EventRunnable(MediaPreparer target, IOException argument) {
        this.kind = 17;
        this.target = target;
        this.argument = argument;
    }

    public EventRunnable(AudioListener.Dispatcher target, String argument) {
        this.kind = 13;
        this.target = target;
        this.argument = argument;
    }

    public EventRunnable(StallChecker target, StallChecker.Listener argument) {
        this.kind = 21;
        this.target = target;
        this.argument = argument;
    }

    public EventRunnable(SourceLoader target, ParseResult argument) {
        this.kind = 18;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Three overloads share this target type, so the argument's static type picks the kind:
     * VideoSize gives 22, Exception 24 and String 23; a bare null argument needs a cast to choose
     * among them.
     */
    public EventRunnable(VideoListener.Dispatcher target, VideoSize argument) {
        this.kind = 22;
        this.target = target;
        this.argument = argument;
    }

    public EventRunnable(VideoListener.Dispatcher target, Exception argument) {
        this.kind = 24;
        this.target = target;
        this.argument = argument;
    }

    public EventRunnable(VideoListener.Dispatcher target, String argument) {
        this.kind = 23;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Kind 25 has no case in run and is handled by the default branch.
     */
    public EventRunnable(SurfaceTextureManager target, SurfaceTexture argument) {
        this.kind = 25;
        this.target = target;
        this.argument = argument;
    }

    public EventRunnable(SessionManager.SessionReference target, AudioTrackInfo argument) {
        this.kind = 14;
        this.target = target;
        this.argument = argument;
    }

    /**
     * A string target selects kind 1, which logs and then throws the violation; a policy target
     * selects kind 0, which passes it to the listener.
     */
    public EventRunnable(String target, FragmentViolation argument) {
        this.kind = 1;
        this.target = target;
        this.argument = argument;
    }


    public EventRunnable(LinkResolver.Callback target, Uri argument) {
        this.kind = 20;
        this.target = target;
        this.argument = argument;
    }

    public EventRunnable(CodecCallback target, MediaCodec argument) {
        this.kind = 15;
        this.target = target;
        this.argument = argument;
    }
}
