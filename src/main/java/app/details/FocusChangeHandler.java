/*
 * Reacts to focus changes on three screens, with the constructor overload fixing both the target
 * and its branch. For the movie details fragment, gaining focus updates the focus layout and
 * losing it does nothing. For the search fragment, gaining focus scrolls the horizontal row back
 * to its start and losing focus posts an EventRunnable. For the PIN fragment, losing focus scrolls
 * the PIN list to position 0 and gives it focus again. The search row's scroll work is posted, so
 * it runs later on the view's message queue rather than inside the focus callback.
 */
package app.details;

import android.view.View;
import android.widget.HorizontalScrollView;

import androidx.databinding.ViewDataBinding;

import com.dalvezo.crackle.ui.movies.details_movie.MovieDetailsFragment;

import app.databinding.PinBinding;
import app.databinding.SearchBinding;
import app.fragment.error.EventRunnable;
import app.settings.pin.PinFragment;
import app.ui.base4.SearchFragment;
import kotlin.jvm.internal.Intrinsics;

public final class FocusChangeHandler implements View.OnFocusChangeListener {

    // Selects which of the three listeners this instance runs.
    public final int kind;
    public final Object target;

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        switch (this.kind) {
            case 0:
                MovieDetailsFragment movieDetailsFragment = (MovieDetailsFragment) this.target;
                int movieFlag = MovieDetailsFragment.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(movieDetailsFragment, "this$0");
                if (hasFocus) {
                    movieDetailsFragment.updateFocusLayout(true);
                    return;
                }
                return;
            case 1:
                SearchFragment searchFragment = (SearchFragment) this.target;
                int searchPosition = SearchFragment.DEFAULT_POSITION;
                Intrinsics.checkNotNullParameter(searchFragment, "this$0");
                // Only an added and resumed fragment reacts; otherwise both gaining and losing
                // focus are ignored.
                if (searchFragment.isAdded() && searchFragment.isResumed()) {
                    if (hasFocus) {
                        ViewDataBinding viewDataBinding = searchFragment.getBinding();
                        Intrinsics.checkNotNull(viewDataBinding);
                        HorizontalScrollView horizontalScrollView = ((SearchBinding) viewDataBinding).scrollView;
                        horizontalScrollView.post(() -> horizontalScrollView.smoothScrollTo(0, 0));
                    } else {
                        ViewDataBinding viewDataBinding2 = searchFragment.getBinding();
                        Intrinsics.checkNotNull(viewDataBinding2);
                        HorizontalScrollView horizontalScrollView2 = ((SearchBinding) viewDataBinding2).scrollView;
                        horizontalScrollView2.post(new EventRunnable(horizontalScrollView2, searchFragment));
                    }
                    return;
                }
                return;
            default:
                PinFragment pinFragment = (PinFragment) this.target;
                int pinVersion = PinFragment.stableVersion;
                Intrinsics.checkNotNullParameter(pinFragment, "this$0");
                // Only losing focus acts here, pulling focus back to the list after it scrolls to
                // position 0.
                if (!hasFocus) {
                    ViewDataBinding viewDataBinding3 = pinFragment.getBinding();
                    Intrinsics.checkNotNull(viewDataBinding3);
                    PinBinding pinBinding = (PinBinding) viewDataBinding3;
                    pinBinding.pinList.scrollToPosition(0);
                    pinBinding.pinList.requestFocus();
                    return;
                }
                return;
        }
    }

    /**
     * Each overload sets kind to 0, 1 or 2 to match its target, so the cast in onFocusChange
     * always fits the stored object.
     */
    public FocusChangeHandler(MovieDetailsFragment movieDetailsFragment) {
        this.kind = 0;
        this.target = movieDetailsFragment;
    }

    public FocusChangeHandler(SearchFragment searchFragment) {
        this.kind = 1;
        this.target = searchFragment;
    }

    public FocusChangeHandler(PinFragment pinFragment) {
        this.kind = 2;
        this.target = pinFragment;
    }
}
