/*
 * Abstract binding for a list screen. It exposes a vertical list, a progress bar, a second
 * recycler view, title and subtitle texts and the root focusable layout. It also holds mViewModel
 * and mTitle, whose setters a subclass must implement. The constructor takes more views than it
 * keeps: the filter area and the four plus two guidelines are accepted but not stored in fields.
 */
package app.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.dalvezo.essentials.widget.FocusableConstraintLayout;
import com.dalvezo.essentials.widget.TVRecyclerView;
import com.dalvezo.essentials.widget.TvVerticalRv;

import app.ui.listeners.BaseScreenplayVm;

public abstract class ListScreenBinding extends ViewDataBinding {
    public final TvVerticalRv verticalRv;
    public final ProgressBar progressBar;
    public final TVRecyclerView recyclerView;
    public final AppCompatTextView titleView;
    public final AppCompatTextView subtitleView;

    /**
     * Holds the rootView argument; the separate root View parameter goes only to ViewDataBinding.
     */
    public final FocusableConstraintLayout layout;
    public BaseScreenplayVm mViewModel;

    public ListScreenBinding(Object bindingComponent, View root, int localFieldCount,
                                FocusableConstraintLayout filterArea,
                                FocusableConstraintLayout rootView, Guideline guidelineTop, Guideline guidelineBottom,
                                Guideline guidelineLeft, Guideline guidelineRight,
                                TvVerticalRv verticalRv, ProgressBar progressBar, TVRecyclerView recyclerView, AppCompatTextView titleView, AppCompatTextView subtitle,
                                Guideline verticalGuidelineTop, Guideline marginGuideLineTop) {
        // bindingComponent, root and localFieldCount are handed on unchanged, and only the list,
        // progress bar, recycler, title, subtitle and rootView arguments are kept.
        super(bindingComponent, root, localFieldCount);
        this.layout = rootView;
        this.verticalRv = verticalRv;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.titleView = titleView;
        // subtitleView takes the parameter named subtitle.
        this.subtitleView = subtitle;
    }

    public abstract void setViewModel(BaseScreenplayVm ViewModel);

    public String mTitle;

    public abstract void setTitle(String title);

}
