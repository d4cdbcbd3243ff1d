/*
 * Base binding for the search screen. It holds the keyboard, query view, suggestion list, results
 * grid, status texts and scroll area as final references, plus a SearchVm variable for a subclass
 * to bind.
 */
package app.databinding;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.dalvezo.crackle.ui.search.SearchVm;
import com.dalvezo.essentials.widget.SearchQueryView;
import com.dalvezo.essentials.widget.TVRecyclerView;
import com.dalvezo.essentials.widget.TvVerticalRv;
import com.dalvezo.widgets.KeyboardView;

/**
 * Keeps nine of the views it receives (layout as scrollContent). The guidelines and searchLayout
 * are accepted but not stored. searchVm starts null until set.
 */
public abstract class SearchBinding extends ViewDataBinding {

    /**
     * Every view field is final and set once in the constructor, so a binding cannot later point
     * at other views.
     */
    public final KeyboardView keyboard;
    public final HorizontalScrollView scrollView;
    public final LinearLayout scrollContent;
    public final TvVerticalRv suggestionsList;
    public final AppCompatTextView queryLimitText;
    public final AppCompatTextView errorText;
    public final TVRecyclerView resultsGrid;
    public final SearchQueryView queryView;
    public final AppCompatTextView clearButton;
    /**
     * Assigning this field directly does not mark the binding dirty or request a rebind.
     */
    public SearchVm searchVm;

    /**
     * Views are matched by position only. With three AppCompatTextView and five Guideline
     * parameters, swapping two of the same type compiles and silently stores the wrong view.
     */
    public SearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
        Guideline actionEndGuideline, Guideline startGuideLine, KeyboardView keyboard,
        LinearLayout layout, HorizontalScrollView scrollView, Guideline guideline2,
        TvVerticalRv suggestionsList, AppCompatTextView queryLimitText, AppCompatTextView errorText,
        TVRecyclerView resultsGrid, SearchQueryView queryView, AppCompatTextView clearButton,
        ConstraintLayout searchLayout, Guideline guideline4, Guideline guideline5) {
        // ViewDataBinding sizes its table of observed fields from _localFieldCount.
        super(_bindingComponent, _root, _localFieldCount);
        this.keyboard = keyboard;
        this.scrollView = scrollView;
        this.scrollContent = layout;
        this.suggestionsList = suggestionsList;
        this.queryLimitText = queryLimitText;
        this.errorText = errorText;
        this.resultsGrid = resultsGrid;
        this.queryView = queryView;
        this.clearButton = clearButton;
    }

}
