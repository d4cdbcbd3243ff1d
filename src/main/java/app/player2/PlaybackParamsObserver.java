/*
 * Watches two LiveData streams for the base player view model, chosen by kind. Kind 0 reacts to a
 * new playlist item by cancelling any running up-next job, clearing the up-next params and
 * starting a fresh load. That load's job is stored so the next item change can cancel it. Any
 * other kind logs each playback params value and loads ad markers when the params carry an SSAI
 * session with a tracking URL.
 */
package app.player2;

import androidx.lifecycle.Observer;

import com.dalvezo.domain.model.PlaylistItem;
import com.dalvezo.domain.model.playback.PlaybackParams;
import com.dalvezo.domain.model.playback.SSAISession;

import kotlinx.coroutines.Job;
import kotlin.jvm.internal.Intrinsics;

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
                Job upNextJob = basePlayerVm.getUpNextJob();
                if (upNextJob != null) {
                    upNextJob.cancel(null);
                }
                // Clearing before the new load starts leaves no stale up-next params in place
                // while the load runs.
                basePlayerVm.getUpNextParams().setValue(null);
                basePlayerVm.setUpNextJob(basePlayerVm.loadUpNext(playlistItem));
                return;
            default:
                BasePlayerVm basePlayerVm2 = this.owner;
                PlaybackParams playbackParams = (PlaybackParams) t;
                Intrinsics.checkNotNullParameter(basePlayerVm2, "this$0");
                basePlayerVm2.getLoggerService().log("playbackParams=" + playbackParams);
                String trackingUrl;
                SSAISession ssaiSession;
                if (playbackParams != null && (ssaiSession = playbackParams.getSsaiSession()) != null) {
                    trackingUrl = ssaiSession.getTrackingUrl();
                } else {
                    trackingUrl = null;
                }
                // Missing params, a missing session or a null URL all skip the marker load.
                if (trackingUrl != null) {
                    basePlayerVm2.loadAdMarkers(trackingUrl);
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
