/*
 * Routes the details screen's LiveData values to the UI, with one class serving five streams
 * chosen by kind. Kind 0 takes a watch-history entry and updates the play button progress and the
 * call-to-action history. Kind 1 navigates on a Unit event, and kind 2 submits a list to the
 * portrait carousel adapter. Kind 3 shows an item's 16:9 background and focuses the play button,
 * and any other kind takes a restricted flag and picks the lock or watch-now icon. Branches 0, 3
 * and the default read the binding and throw if it is null, so they must fire only while a view is
 * bound.
 */
package app.details;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.Observer;

import com.dalvezo.crackle.ui.movies.details_movie.MovieDetailsFragment;
import com.dalvezo.domain.model.BackgroundImage;
import com.dalvezo.domain.model.ContentItemHistory;
import com.dalvezo.domain.model.PlaylistItem;

import java.util.List;

import kotlin.Unit;

import app.base.BaseBindingFragment;
import carousel.PortraitCarouselAdapter;
import app.databinding.MovieDetailsBinding;
import kotlin.jvm.internal.Intrinsics;

public final class DetailsObserver implements Observer {

    // Selects which of the observed values this instance handles.
    public final int kind;
    public final MovieDetailsFragment fragment;

    @Override
    public final void onChanged(Object t) {
        switch (this.kind) {
            case 0:
                BaseBindingFragment baseBindingFragment = (BaseBindingFragment) this.fragment;
                ContentItemHistory contentItemHistory = (ContentItemHistory) t;
                int historyFlag = MovieDetailsFragment.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(baseBindingFragment, "this$0");
                // A null history skips the progress update, but null is still passed to
                // bindHistory below.
                if (contentItemHistory != null) {
                    // Progress above 98 percent is shown as 0, so a nearly finished item shows no
                    // progress: 99 gives 0, while 98 stays 98.
                    ViewDataBinding dataBinding = baseBindingFragment.getBinding();
                    Intrinsics.checkNotNull(dataBinding);
                    ((MovieDetailsBinding) dataBinding).ctaView.getPlayButton().setPlayedProgress(contentItemHistory.getCurrentProgressPercentageInt() <= 98 ? contentItemHistory.getCurrentProgressPercentageInt() : 0);
                }
                ViewDataBinding dataBinding2 = baseBindingFragment.getBinding();
                Intrinsics.checkNotNull(dataBinding2);
                ((MovieDetailsBinding) dataBinding2).ctaView.bindHistory(contentItemHistory);
                return;
            case 1:
                MovieDetailsFragment movieDetailsFragment = this.fragment;
                Unit unit = (Unit) t;
                int refreshFlag = MovieDetailsFragment.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(movieDetailsFragment, "this$0");
                movieDetailsFragment.navigateToDetails();
                return;
            case 2:
                MovieDetailsFragment movieDetailsFragment2 = this.fragment;
                List list = (List) t;
                int listFlag = MovieDetailsFragment.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(movieDetailsFragment2, "this$0");
                ((PortraitCarouselAdapter) movieDetailsFragment2.adapterLazy.getValue()).submitList(list);
                return;
            case 3:
                MovieDetailsFragment movieDetailsFragment3 = this.fragment;
                PlaylistItem playlistItem = (PlaylistItem) t;
                int itemFlag = MovieDetailsFragment.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(movieDetailsFragment3, "this$0");
                // A null item leaves both the background and the focus unchanged.
                if (playlistItem != null) {
                    String image16x9 = playlistItem.getAssets().getImage16x9();
                    // When the item has no 16:9 image, showBackground gets null instead of a
                    // BackgroundImage.
                    movieDetailsFragment3.showBackground(image16x9 == null ? null : new BackgroundImage(image16x9, false, 0));
                    ViewDataBinding dataBinding3 = movieDetailsFragment3.getBinding();
                    Intrinsics.checkNotNull(dataBinding3);
                    ((MovieDetailsBinding) dataBinding3).ctaView.getPlayButton().requestFocus();
                    return;
                }
                return;
            default:
                BaseBindingFragment baseBindingFragment2 = this.fragment;
                Boolean bool = (Boolean) t;
                int restrictedFlag = MovieDetailsFragment.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(baseBindingFragment2, "this$0");
                // A null flag throws here before it can reach booleanValue.
                Intrinsics.checkNotNullExpressionValue(bool, "isRestricted");
                if (bool.booleanValue()) {
                    ViewDataBinding dataBinding4 = baseBindingFragment2.getBinding();
                    Intrinsics.checkNotNull(dataBinding4);
                    ((MovieDetailsBinding) dataBinding4).ctaView.getPlayButton().showLockIcon();
                    return;
                } else {
                    ViewDataBinding dataBinding5 = baseBindingFragment2.getBinding();
                    Intrinsics.checkNotNull(dataBinding5);
                    ((MovieDetailsBinding) dataBinding5).ctaView.getPlayButton().showWatchNowIcon();
                    return;
                }
        }
    }

    /**
     * kind chooses the branch in onChanged; every value other than 0 to 3 falls to the
     * restricted-flag branch, which casts its value to Boolean.
     */
    public DetailsObserver(MovieDetailsFragment movieDetailsFragment, int kind) {
        this.kind = kind;
        this.fragment = movieDetailsFragment;
    }
}
