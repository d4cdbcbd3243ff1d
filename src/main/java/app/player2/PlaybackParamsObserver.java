package app.player2;

import androidx.lifecycle.Observer;

import com.dalvezo.domain.model.PlaylistItem;
import com.dalvezo.domain.model.playback.PlaybackParams;
import com.dalvezo.domain.model.playback.SSAISession;

import app.coroutines.CoroutineLauncher;
import app.jobs.CancellableJob;
import app.common.AppUtil;
import kotlin.jvm.internal.Intrinsics;

/**
 * Kind 0 handles PlaylistItem changes; any other kind handles PlaybackParams.
 */
public final class PlaybackParamsObserver implements Observer {

    // Selects which of the observed values this instance handles.
    public final int kind;
    public final BasePlayerVm owner;

    @Override
    public final void onChanged(Object t) {
        switch (this.kind) {
            case 0:
                BasePlayerVm basePlayerVm = this.owner;
                PlaylistItem playlistItem = (PlaylistItem) t;
                // Any earlier up-next load is cancelled before a new one starts for this item. The
                // new job is kept so the next change can cancel it.
                CancellableJob upNextJob = basePlayerVm.upNextJob;
                if (upNextJob != null) {
                    upNextJob.cancel(null);
                }
                basePlayerVm.upNextSuggestions.l(null);
                basePlayerVm.upNextJob = CoroutineLauncher.launchJob(AppUtil.getViewModelScope(basePlayerVm), null, 0, new LoadUpNextSuggestions(basePlayerVm, playlistItem, null), 3, null);
                return;
            default:
                BasePlayerVm basePlayerVm2 = this.owner;
                PlaybackParams playbackParams = (PlaybackParams) t;
                Intrinsics.checkNotNullParameter(basePlayerVm2, "this$0");
                basePlayerVm2.logger.log("playbackParams=" + playbackParams);
                String trackingUrl;
                SSAISession ssaiSession;
                // Ad markers load only when an SSAI session has a tracking URL. Null params or a
                // null session stop after the log line.
                if (playbackParams != null && (ssaiSession = playbackParams.getSsaiSession()) != null) {
                    trackingUrl = ssaiSession.getTrackingUrl();
                } else {
                    trackingUrl = null;
                }
                if (trackingUrl != null) {
                    // This job is not stored, so a later change does not cancel it.
                    CoroutineLauncher.launchJob(AppUtil.getViewModelScope(basePlayerVm2), null, 0, new LoadAdMarkersIfNeeded(basePlayerVm2, trackingUrl, null), 3, null);
                    return;
                }
                return;
        }
    }

    public PlaybackParamsObserver(BasePlayerVm basePlayerVm, int kind) {
        this.kind = kind;
        this.owner = basePlayerVm;
    }
}
