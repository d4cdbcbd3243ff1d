/*
 * Routes each LiveData value for the player screen to one of seven handlers, picked by the kind
 * fixed at construction. These handlers report playback-info errors, start playback through a
 * shared PlayerSession, select subtitles, log up-next tray values, open the PIN unlock dialog, set
 * ad markers, and act on the PIN dialog's result. Each observed source needs its own instance with
 * the matching kind, because the value is cast to the type that kind expects.
 */
package app.ui.base3;

import android.os.Bundle;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import app.base.BaseBindingFragment;
import app.common.ViewUtils;
import app.databinding.PlayerBinding;
import errors.PlaybackException;
import logging.Logger;
import app.player3.PlayerContract;
import app.player4.PlayerSession;
import app.settings.pin.PinFragment;

import com.dalvezo.crackle.ui.player.PlayerFragment;
import com.dalvezo.crackle.ui.player.PlayerVm;
import com.dalvezo.crackle.ui.settings.pin.PinVm;
import com.dalvezo.domain.model.CaptionSource;
import com.dalvezo.domain.model.playback.PlaybackParams;
import com.dalvezo.domain.model.upnext.UpNextTrayParams;

import java.util.List;

/**
 * Observer for the player screen; {@code kind} selects which observed value is handled.
 */
public final class PlayerObserver implements Observer<Object> {

    public final int kind;
    public final PlayerFragment fragment;

    public PlayerObserver(PlayerFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object o) {
        // Kinds 0 to 5 have their own cases; any other kind, not only 6, reaches default and
        // expects a PinVm.DialogResult.
        switch (kind) {
            case 0: {
                PlayerFragment playerFragment = fragment;
                Boolean bool = (Boolean) o;
                // Unboxing means a null value throws NullPointerException instead of being treated
                // as false.
                if (bool) {
                    playerFragment.onError(new PlaybackException("Something went wrong while fetching Playback Info"));
                }
                return;
            }
            case 1: {
                PlayerFragment playerFragment = fragment;
                PlaybackParams playbackParams = (PlaybackParams) o;
                // Creates the shared session on first use; the later null check still guards the
                // call that starts playback.
                if (PlayerSession.Companion.getInstance() == null) {
                    PlayerSession.Companion.setInstance(new PlayerSession());
                }
                PlayerSession playerSession = PlayerSession.Companion.getInstance();
                if (playerSession != null) {
                    playerSession.startPlaybackDelayed(playbackParams, playerFragment.getPlayerView(), playerFragment.getClosedCaptionsService());
                }
                PlayerContract playerView = playerFragment.getPlayerView();
                // Null params still reach startPlaybackDelayed above but are not set on the view,
                // and watch-next is not updated for them.
                if (playbackParams != null) {
                    playerView.setPlaybackParams(playbackParams);
                    playerFragment.updateWatchNext(true);
                }
                return;
            }
            case 2: {
                BaseBindingFragment baseFragment = fragment;
                CaptionSource captionSource = (CaptionSource) o;
                // Assumes the binding exists and is a PlayerBinding; a null binding throws
                // NullPointerException.
                ViewDataBinding viewDataBinding = baseFragment.getBinding();
                ((PlayerBinding) viewDataBinding).playerView.selectSubtitle(captionSource);
                return;
            }
            case 3: {
                PlayerFragment playerFragment = fragment;
                UpNextTrayParams upNextTrayParams = (UpNextTrayParams) o;
                Logger logger = playerFragment.logger;
                logger.log("upNextTrayParams=" + upNextTrayParams);
                return;
            }
            case 4: {
                Fragment fragment2 = fragment;
                PinVm.PinMode pinMode = PinVm.PinMode.UNLOCK_PLAYBACK;
                PinFragment newInstance = new PinFragment();
                Bundle bundle = new Bundle();
                // The PIN dialog's mode is passed in its arguments under the key key_view_mode.
                bundle.putSerializable("key_view_mode", pinMode);
                newInstance.setArguments(bundle);
                newInstance.factory = null;
                // Shown in the child fragment manager, so the dialog is tied to this fragment.
                newInstance.show(fragment2.getChildFragmentManager(), "PinFragment");
                return;
            }
            case 5: {
                BaseBindingFragment baseFragment = fragment;
                List list = (List) o;
                if (list != null) {
                    ViewDataBinding viewDataBinding = baseFragment.getBinding();
                    ((PlayerBinding) viewDataBinding).playerView.setAdMarkers(list);
                }
                return;
            }
            default:
                int i2;
                PlayerFragment playerFragment = fragment;
                PinVm.DialogResult dialogResult = (PinVm.DialogResult) o;
                // A null result maps to -1, so neither branch runs; otherwise the ordinal picks
                // the action, where 1 resumes or loads playback and 2 goes back after a delay.
                if (dialogResult == null) {
                    i2 = -1;
                } else {
                    i2 = dialogResult.ordinal();
                }
                if (i2 == 1) {
                    PlayerVm playerVm = playerFragment.getPlayerVm();
                    // Playback starts right away only when both the playback info and the playlist
                    // item are loaded; if either is missing, fetchData is called instead.
                    if ((playerVm.currentPlaybackInfo != null) && (playerVm.currentPlaylistItem != null)) {
                        playerVm.startPlayback();
                    } else {
                        playerVm.fetchData();
                    }
                } else if (i2 == 2) {
                    View view = playerFragment.getView();
                    if (view != null) {
                        // The callback runs 500 ms later on the view; it returns kotlin.Unit
                        // because postDelayedCallback takes a Kotlin function type.
                        ViewUtils.postDelayedCallback(view, () -> { playerFragment.onBack(); return kotlin.Unit.INSTANCE; }, 500L);
                    }
                }
        }
    }
}
