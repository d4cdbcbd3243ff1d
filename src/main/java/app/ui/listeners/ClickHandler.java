/*
 * Serves as one click listener for nine screens. Each constructor stores its target with a fixed
 * kind code from 0 to 8. onClick switches on that code, casts the target back to its type and runs
 * that screen's action. The actions are: 0 opens a sort dialog, 1 handles movie play, 2 dismisses
 * the info dialog, 3 signs out or opens sign-in, 4 opens the PIN reset dialog, 5 forwards the
 * click to a checkbox, 6 routes show-detail buttons, 7 routes playback overlay buttons, and 8
 * hides the up-next view. The handler keeps no state beyond its two final fields.
 */
package app.ui.listeners;

import android.os.Bundle;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.dalvezo.crackle.ui.movies.details_movie.MovieDetailsFragment;
import com.dalvezo.crackle.ui.player_info.PlayerInfoDialog;
import com.dalvezo.crackle.ui.settings.pin.PinVm;
import com.dalvezo.crackle.ui.shows.details.ShowDetailFragment;
import com.dalvezo.domain.model.Category;
import com.dalvezo.domain.model.PlaylistChildItem;
import com.dalvezo.domain.model.PlaylistItem;
import com.dalvezo.domain.model.upnext.UpNextTrayParams;
import com.dalvezo.player.UpNextUi;
import com.jalvalor.androidtv.R;

import app.common2.SortOrder;
import app.databinding.SettingsCheckBaseBinding;
import app.injection.ActionGlobalSignInFragment;
import zaldelia.ZaldeLiaFragment;
import app.player2.PlaybackOverlayController;
import app.settings.pin.PinFragment;
import app.settings.ui.BasicSettingsFragment;
import app.shows.details.ActionShowDetailFragmentToAllEpisodesFragment;
import app.shows.details.ShowDetailFragmentArgs;
import app.tracking.AnalyticsEvents;
import app.tracking.AnalyticsTracker;
import ui.filter.GenreItem;
import ui.filter.SortDialogFragment;
import ui.settingsfragment.SettingsFragment;
import ui.settingsfragment.SignOutDialogCoroutine;

import androidx.lifecycle.LifecycleOwnerKt;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class ClickHandler implements View.OnClickListener {
    /**
     * Picks the switch branch; only the constructors set it, and kind 8 falls to the default
     * branch.
     */
    public final int kind;
    /**
     * Must be of the class the branch for kind casts to, or onClick throws ClassCastException.
     */
    public final Object target;

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                BaseScreenPlayFragment<?> browseFragment = (BaseScreenPlayFragment<?>) this.target;
                GenreItem genreItem = browseFragment.createViewModel().getSelectedGenre();
                // With no genre selected, the click does nothing and no dialog opens.
                if (genreItem != null) {
                    Category category = genreItem.getCategory();
                    SortOrder sortOrder = browseFragment.createViewModel().getSortOption().getValue();
                    String sectionKey = browseFragment.getTitle();
                    SortDialogFragment sortDialogFragment = new SortDialogFragment();
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("selected_genre", category);
                    // The screen title travels to the dialog under the "selected_for" key, next to
                    // the genre's category.
                    bundle.putString("selected_for", sectionKey);
                    // If the sort LiveData has no value yet, the "sort_option" key is left out of
                    // the arguments.
                    if (sortOrder != null) {
                        bundle.putSerializable("sort_option", sortOrder);
                    }
                    sortDialogFragment.setArguments(bundle);
                    // Uses the child fragment manager, so the dialog is tied to the browse
                    // fragment rather than its activity.
                    sortDialogFragment.show(browseFragment.getChildFragmentManager(), "SortDialogFragment");
                    return;
                }
                return;
            case 1:
                MovieDetailsFragment movieDetailsFragment = (MovieDetailsFragment) this.target;
                // The same listener can sit on several views; only the play id triggers
                // navigation.
                if (view.getId() == R.id.play) {
                    movieDetailsFragment.navigateToDetails();
                    return;
                }
                return;
            case 2:
                PlayerInfoDialog playerInfoDialog = (PlayerInfoDialog) this.target;
                AnalyticsTracker analyticsTracker = playerInfoDialog.analyticsService;
                // The dismissal is tracked before the dialog closes, while the dialog's analytics
                // service is still reachable.
                analyticsTracker.trackScreenAction(AnalyticsEvents.InfoDismissed.INSTANCE);
                playerInfoDialog.dismiss();
                return;
            case 3:
                SettingsFragment settingsFragment = (SettingsFragment) this.target;
                // Boolean.TRUE.equals treats a null value, such as state not loaded yet, as signed
                // out, so the click falls through to sign-in navigation.
                if (Boolean.TRUE.equals(settingsFragment.createViewModel().isSignedIn().getValue())) {
                    // The sign-out dialog runs in a coroutine on the view lifecycle scope, so it
                    // is cancelled when the fragment's view is destroyed.
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(settingsFragment.getViewLifecycleOwner()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SignOutDialogCoroutine(settingsFragment));
                    return;
                } else {
                    settingsFragment.getNavController().navigate(new ActionGlobalSignInFragment(true, settingsFragment.getSelectedMenuItemId()));
                    return;
                }
            case 4:
                BasicSettingsFragment basicSettingsFragment = (BasicSettingsFragment) this.target;
                PinVm.PinMode pinMode = PinVm.PinMode.RESET_PIN;
                PinFragment pinFragment = new PinFragment();
                Bundle bundle2 = new Bundle();
                // The PIN screen opens in RESET_PIN mode, passed under "key_view_mode".
                bundle2.putSerializable("key_view_mode", pinMode);
                pinFragment.setArguments(bundle2);
                pinFragment.factory = null;
                pinFragment.show(basicSettingsFragment.getChildFragmentManager(), "PinFragment");
                return;
            case 5:
                ZaldeLiaFragment zaldeLiaFragment = (ZaldeLiaFragment) this.target;
                ViewDataBinding binding = zaldeLiaFragment.getBinding();
                ((SettingsCheckBaseBinding) binding).checkBox.performClick();
                return;
            case 6:
                ShowDetailFragment showDetailFragment = (ShowDetailFragment) this.target;
                // The ids are routed like this: allEpisodes navigates to the episode list, play
                // resumes, and watchTrailer opens the trailer only when both the trailer item and
                // its id are non-null. Any other id does nothing.
                int id = view.getId();
                if (id != R.id.allEpisodes) {
                    if (id != R.id.play) {
                        if (id == R.id.watchTrailer) {
                            PlaylistChildItem item = showDetailFragment.createViewModel().getTrailerItem().getValue();
                            if (item != null) {
                                String id2 = item.getId();
                                if (id2 != null) {
                                    showDetailFragment.navigateToContent(id2);
                                    return;
                                }
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    showDetailFragment.navigateToResume();
                    return;
                }
                // Marks the view model before navigating, so the flag is already set when the
                // episodes screen opens.
                showDetailFragment.createViewModel().allEpisodesOpened = true;
                NavController navController = NavHostFragment.findNavController(showDetailFragment);
                String seriesId = showDetailFragment.createViewModel().getSeriesId();
                String str = showDetailFragment.createViewModel().getRowName();
                navController.navigate(new ActionShowDetailFragmentToAllEpisodesFragment(seriesId, str));
                return;
            case 7:
                PlaybackOverlayController playbackOverlayController = (PlaybackOverlayController) this.target;
                // Runs for every click in this branch, including ids that match no button.
                playbackOverlayController.attachView(null);
                int id3 = view.getId();
                // Ids are read from the bound views at click time and compared in a chain of if
                // statements, not a switch on constants.
                if (id3 == playbackOverlayController.binding.playPauseButton.getId()) {
                    playbackOverlayController.transport.lock();
                    playbackOverlayController.overlayPinned = true;
                    // isPlaying is read before toggle, so a click while playing logs PauseClick
                    // and a click while paused logs PlayClick.
                    if (playbackOverlayController.player.isPlaying()) {
                        playbackOverlayController.analytics.trackScreenAction(AnalyticsEvents.PauseClick.INSTANCE);
                    } else {
                        playbackOverlayController.analytics.trackScreenAction(AnalyticsEvents.PlayClick.INSTANCE);
                    }
                    playbackOverlayController.player.toggle();
                    return;
                } else if (id3 == playbackOverlayController.binding.fastForwardButton.getId()) {
                    playbackOverlayController.transport.unlock();
                    playbackOverlayController.analytics.trackScreenAction(AnalyticsEvents.ForwardClick.INSTANCE);
                    return;
                } else if (id3 == playbackOverlayController.binding.rewindButton.getId()) {
                    playbackOverlayController.transport.showControls();
                    playbackOverlayController.analytics.trackScreenAction(AnalyticsEvents.RewindClick.INSTANCE);
                    return;
                } else if (id3 == playbackOverlayController.binding.secondaryButton.getId()) {
                    // Info and captions share one sequence: pause, hide the transport controls,
                    // hide the overlay, call the contract callback, and then track the event.
                    playbackOverlayController.player.pause();
                    playbackOverlayController.transport.hideControls();
                    playbackOverlayController.hide();
                    playbackOverlayController.contract.onShowInfo();
                    playbackOverlayController.analytics.trackScreenAction(AnalyticsEvents.InfoClick.INSTANCE);
                    return;
                } else if (id3 == playbackOverlayController.binding.captionsButton.getId()) {
                    playbackOverlayController.player.pause();
                    playbackOverlayController.transport.hideControls();
                    playbackOverlayController.hide();
                    playbackOverlayController.contract.onShowCaptions();
                    playbackOverlayController.analytics.trackScreenAction(AnalyticsEvents.CaptionsClick.INSTANCE);
                    return;
                } else if (id3 == playbackOverlayController.binding.upNextUi.getHomeBtn().getId()) {
                    playbackOverlayController.contract.onGoHome();
                    return;
                } else if (id3 == playbackOverlayController.binding.upNextUi.getCard().getId()) {
                    UpNextUi upNextUi = playbackOverlayController.binding.upNextUi;
                    UpNextTrayParams upNextTrayParams = upNextUi.getParams();
                    // A suggestion is set only when params exist and the list is non-empty, but
                    // onPlayNext is called in every case.
                    if (upNextTrayParams != null) {
                        List<PlaylistItem> suggestions = upNextTrayParams.getSuggestions();
                        if (suggestions != null) {
                            // first suggestion, or null when the list is empty
                            PlaylistItem playlistItem = CollectionsKt.firstOrNull(suggestions);
                            if (playlistItem != null) {
                                upNextUi.setContentNavigation(playlistItem);
                            }
                        }
                    }
                    playbackOverlayController.contract.onPlayNext();
                    return;
                } else {
                    return;
                }
            default:
                // Kind 8, set only by the UpNextUi constructor, ends here.
                UpNextUi upNextUi2 = (UpNextUi) this.target;
                upNextUi2.setVisibility(View.GONE);
                return;
        }
    }

    public ClickHandler(BaseScreenPlayFragment<?> browseFragment) {
        this.kind = 0;
        this.target = browseFragment;
    }

    public ClickHandler(MovieDetailsFragment movieDetailsFragment) {
        this.kind = 1;
        this.target = movieDetailsFragment;
    }

    public ClickHandler(PlayerInfoDialog playerInfoDialog) {
        this.kind = 2;
        this.target = playerInfoDialog;
    }

    public ClickHandler(ShowDetailFragment showDetailFragment) {
        this.kind = 6;
        this.target = showDetailFragment;
    }

    public ClickHandler(UpNextUi upNextUi) {
        this.kind = 8;
        this.target = upNextUi;
    }

    public ClickHandler(PlaybackOverlayController playbackOverlayController) {
        this.kind = 7;
        this.target = playbackOverlayController;
    }

    public ClickHandler(SettingsFragment settingsFragment) {
        this.kind = 3;
        this.target = settingsFragment;
    }

    public ClickHandler(BasicSettingsFragment basicSettingsFragment) {
        this.kind = 4;
        this.target = basicSettingsFragment;
    }

    public ClickHandler(ZaldeLiaFragment zaldeLiaFragment) {
        this.kind = 5;
        this.target = zaldeLiaFragment;
    }
}
