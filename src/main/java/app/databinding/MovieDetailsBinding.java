/*
 * Abstract binding for the movie details screen that exposes the interactive and text views as
 * final fields and holds the details view model. The constructor receives every laid-out view,
 * including barrier and guideline helpers used only for positioning, and keeps just those that
 * code needs to reach. No setter is declared here, so the view model field is filled elsewhere.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.dalvezo.crackle.ui.movies.details_movie.MovieDetailsVm;
import com.dalvezo.essentials.widget.TvHorizontalRv;
import com.dalvezo.player.CrackleTrailerPlayerView;
import com.dalvezo.widgets.ContentInfoCtaView;
import com.dalvezo.widgets.ContentInfoFooterView;
import com.dalvezo.widgets.ContentInfoHeaderView;

public abstract class MovieDetailsBinding extends ViewDataBinding {

    // views
    @NonNull
    public final ContentInfoCtaView ctaView;
    @NonNull
    public final ContentInfoFooterView footerView;
    @NonNull
    public final View divider;
    @NonNull
    public final AppCompatTextView titleView;
    @NonNull
    public final ContentInfoHeaderView headerView;
    @NonNull
    public final CrackleTrailerPlayerView player;
    @NonNull
    public final TvHorizontalRv castList;
    @NonNull
    public final AppCompatTextView taglineView;
    // variables
    @Nullable
    public MovieDetailsVm mViewModel;

    public MovieDetailsBinding(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount
            , Barrier actionsBarrier
            , ContentInfoCtaView ctaView
            , ContentInfoFooterView footerView
            , View divider
            , AppCompatTextView titleView
            , Guideline guideButtonsEnd
            , Guideline guideButtonsTop
            , Guideline guideInfoEnd
            , Guideline guideTrailerEnd
            , ContentInfoHeaderView headerView
            , CrackleTrailerPlayerView trailerPlayer
            , TvHorizontalRv castList
            , AppCompatTextView taglineView
            ) {
        // The base class must be built first with the component, root and count of observed local
        // fields; the view references are assigned only after it returns.
        super(bindingComponent, root, localFieldCount);
        this.ctaView = ctaView;
        this.footerView = footerView;
        this.divider = divider;
        this.titleView = titleView;
        this.headerView = headerView;
        // The trailer player view is exposed under the shorter field name player.
        this.player = trailerPlayer;
        this.castList = castList;
        this.taglineView = taglineView;
    }

}
