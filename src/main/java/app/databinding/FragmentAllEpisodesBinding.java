/*
 * Declares the views that the all-episodes details binding writes to. A generated subclass maps
 * the layout, casts each slot and hands them to this constructor in the order listed, so
 * reordering the parameters breaks those casts. After construction, setShowDetailsVm supplies the
 * view model that the subclass reads on each binding pass.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.dalvezo.crackle.ui.shows.details.ShowDetailsVm;
import com.dalvezo.essentials.widget.FocusableConstraintLayout;
import com.dalvezo.essentials.widget.TvVerticalRv;

/**
 * Keeps five of the views it receives. The guidelines and viewGroup are accepted but not stored.
 * showDetailsVm is left for the subclass setter to fill.
 */
public abstract class FragmentAllEpisodesBinding extends ViewDataBinding {

    public final AppCompatTextView synopsisText;
    public final TvVerticalRv episodeList;
    public final LinearLayout detailsContainer;
    public final TvVerticalRv seasonList;
    public final AppCompatTextView titleText;
    /**
     * Read once at the start of each binding pass, so assigning it directly without the setter
     * marks nothing dirty and triggers no rebind.
     */
    public ShowDetailsVm showDetailsVm;

    public FragmentAllEpisodesBinding(Object _bindingComponent, View _root, int _localFieldCount,
        AppCompatTextView synopsisText, TvVerticalRv episodeList, Guideline leftGuideline,
        Guideline topGuideline, Guideline guideline, LinearLayout detailsContainer,
        TvVerticalRv seasonList, FocusableConstraintLayout viewGroup,
        AppCompatTextView titleText, Guideline bottomGuideLine, Guideline guideline6,
        Guideline playBtnStartGuideline) {
        // The count sets how many LiveData slots the binding can observe; the subclass passes 6,
        // one slot per view model field.
        super(_bindingComponent, _root, _localFieldCount);
        this.synopsisText = synopsisText;
        this.episodeList = episodeList;
        this.detailsContainer = detailsContainer;
        this.seasonList = seasonList;
        this.titleText = titleText;
    }

    /**
     * Implementations must store the model, mark bits dirty and request a rebind; the subclass ORs
     * in 0x40 for this.
     */
    public abstract void setShowDetailsVm(ShowDetailsVm showDetailsVm);

}
