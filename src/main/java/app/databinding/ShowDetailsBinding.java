/*
 * Abstract binding base for a details layout: it holds header, call-to-action, footer, trailer
 * player, related-items list and four text views as final fields, plus a ShowDetailsVm variable.
 * ShowDetailsContentBinding extends it, maps these views from the inflated layout and drives their
 * text and visibility from the LiveData fields of vm.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.dalvezo.crackle.ui.shows.details.ShowDetailsVm;
import com.dalvezo.essentials.widget.TvHorizontalRv;
import com.dalvezo.player.CrackleTrailerPlayerView;
import com.dalvezo.widgets.ContentInfoCtaView;
import com.dalvezo.widgets.ContentInfoFooterView;
import com.dalvezo.widgets.ContentInfoHeaderView;

public abstract class ShowDetailsBinding extends ViewDataBinding {

    /** Control */
    public final ContentInfoCtaView ctaView;

    public final ContentInfoFooterView footerView;

    public final View spacerView;

    public final AppCompatTextView genresText;

    public final ContentInfoHeaderView headerView;

    public final CrackleTrailerPlayerView trailerPlayer;

    public final TvHorizontalRv relatedRecycler;

    public final AppCompatTextView relatedTitle;

    public final AppCompatTextView childItemsLabel;

    public final AppCompatTextView whyItCracklesText;

    /** Variable */
    public ShowDetailsVm vm;

    /**
     * Takes fifteen views and stores ten; the barrier and the four guidelines are not kept.
     */
    public ShowDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount, Barrier barrierEndOfDetails, ContentInfoCtaView ctaView, ContentInfoFooterView footerView, View spacerView, AppCompatTextView genresText, Guideline guideBottom, Guideline guideMetadataEnd, Guideline guideStart, Guideline guideTop, ContentInfoHeaderView headerView, CrackleTrailerPlayerView trailerPlayer, TvHorizontalRv relatedRecycler, AppCompatTextView relatedTitle, AppCompatTextView childItemsLabel, AppCompatTextView whyItCracklesText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ctaView = ctaView;
        this.footerView = footerView;
        this.spacerView = spacerView;
        this.genresText = genresText;
        this.headerView = headerView;
        this.trailerPlayer = trailerPlayer;
        this.relatedRecycler = relatedRecycler;
        this.relatedTitle = relatedTitle;
        this.childItemsLabel = childItemsLabel;
        this.whyItCracklesText = whyItCracklesText;
    }

    /**
     * In ShowDetailsContentBinding, setting vm raises bit 0x10, which every LiveData mask
     * includes, so all view groups are re-read.
     */
    public abstract void setVm(ShowDetailsVm vm);
}
