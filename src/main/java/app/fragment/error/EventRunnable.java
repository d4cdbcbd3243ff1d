/*
 * Bundles one of three deferred UI actions into a single Runnable: scrolling a search row to its
 * end, starting the show-detail trailer, or showing and focusing the playback controls. Each
 * constructor fixes kind and stores its two objects, untyped, in target and argument. run()
 * switches on kind and casts them back to the types that constructor took, so each constructor and
 * its case must stay in step. Nothing is checked or done until run() is called.
 */
package app.fragment.error;

import android.view.View;
import android.widget.HorizontalScrollView;

import androidx.databinding.ViewDataBinding;

import app.common.ViewUtils;
import app.databinding.SearchBinding;
import app.databinding.ShowDetailsBinding;
import app.player2.PlaybackOverlayController;
import app.ui.base4.SearchFragment;

import com.dalvezo.crackle.ui.shows.details.ShowDetailFragment;
import com.dalvezo.domain.model.playback.PlaybackParams;
import com.dalvezo.player.CrackleTrailerPlayerView;

import kotlin.jvm.internal.Intrinsics;

/**
 * Runs one deferred callback; {@link #kind} selects which one and how
 * {@link #target} and {@link #argument} are read.
 */
public final class EventRunnable implements Runnable {

    /**
     * Second object of the pair; by kind it is a SearchFragment, PlaybackParams or View.
     */
    public final Object argument;
    public final Object target;
    /**
     * Set once per constructor: 2, 3 or 4 (the kinds that nothing makes are in engine/EventRunnable).
     */
    public final int kind;

    @Override public final void run() {
        // Only the kinds the constructors set have a case; any other value does nothing.
        switch (kind){
            case 2: {
                HorizontalScrollView this_with = (HorizontalScrollView)target;
                SearchFragment this$0 = (SearchFragment) argument;
                int DEFAULT_POSITION = SearchFragment.DEFAULT_POSITION;
                // These Kotlin checks throw NullPointerException if either object is null, before
                // any scrolling starts.
                Intrinsics.checkNotNullParameter(this_with, "$this_with");
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                ViewDataBinding viewBinding = this$0.getBinding();
                Intrinsics.checkNotNull(viewBinding);
                // Asking for an x equal to the content width scrolls as far right as possible;
                // content 1200 px wide in an 800 px view stops at offset 400.
                this_with.smoothScrollTo(((SearchBinding) viewBinding).scrollContent.getWidth(), 0);
                break;
            }
            case 3: {
                ShowDetailFragment this$0 = (ShowDetailFragment) target;
                PlaybackParams it = (PlaybackParams) argument;
                int DEFAULT_INDEX = ShowDetailFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                // A null argument is allowed and skips the trailer, while a null fragment fails
                // the check above.
                if (this$0.canAutoPlay() && it != null) {
                    ShowDetailsBinding binding = (ShowDetailsBinding) this$0.getBinding();
                    if (binding != null) {
                        CrackleTrailerPlayerView trailerPlayer = binding.trailerPlayer;
                        if (trailerPlayer != null) {
                            ViewUtils.setViewVisible(trailerPlayer);
                        }
                    }

                    // The params are handed to the player before trailerStarted is set on the view
                    // model.
                    CrackleTrailerPlayerView this_apply = ((ShowDetailsBinding) this$0.getBinding()).trailerPlayer;
                    Intrinsics.checkNotNullExpressionValue(this_apply, "binding.player");
                    this_apply.setPlaybackParams(it);
                    this$0.getViewModel().trailerStarted = true;
                }
                break;
            }
            case 4: {
                PlaybackOverlayController this$0 = (PlaybackOverlayController)target;
                View controllerPodTop = (View) argument;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                // The controls are made visible and raised above siblings first, because a hidden
                // view cannot take focus.
                this$0.binding.controlsView.setVisibility(View.VISIBLE);
                this$0.binding.controlsView.bringToFront();
                // With a null argument, focus goes straight to the fallback check below.
                if (controllerPodTop != null) {
                    controllerPodTop.requestFocus();
                }
                // Fall back to a default view when the requested one did not take focus.
                if (!this$0.binding.controlsView.hasFocus()) {
                    this$0.binding.playPauseButton.requestFocus();
                }
                break;
            }
        }
    }

    /**
     * Kind 2 pairs the scroll view with the search fragment whose binding gives the content width.
     */
    public EventRunnable(HorizontalScrollView target, SearchFragment argument) {
        this.kind = 2;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Kind 3 pairs the detail fragment with possibly null playback params.
     */
    public EventRunnable(ShowDetailFragment target, PlaybackParams argument) {
        this.kind = 3;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Kind 4 pairs the overlay controller with the view that should get focus first.
     */
    public EventRunnable(PlaybackOverlayController target, View argument) {
        this.kind = 4;
        this.target = target;
        this.argument = argument;
    }
}
