/*
 * Binds the genre grid layout: it maps 15 views, hands 13 of them to ListScreenBinding and keeps
 * slot 14 for itself. A view model, a title string or a LiveData change each set a dirty bit and
 * request a rebind. On each pass, executeBindings takes those bits and reruns only the groups
 * whose masks they touch. It observes two LiveData slots, the loading mediator and the genre
 * title, and re-registers them whenever their group runs.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.dalvezo.essentials.widget.FocusableConstraintLayout;
import com.dalvezo.essentials.widget.TVRecyclerView;
import com.dalvezo.essentials.widget.TvVerticalRv;
import com.jalvalor.androidtv.R;

import app.binding.ViewUtilsKt;
import app.ui.listeners.BaseScreenplayVm;

/**
 * Binding of fragment_genre_media_content, the movies and shows grids: the title (a bound view with
 * no field in ListScreenBinding, whose titleView is the sort button) shows the screen's title, the
 * subtitle the chosen genre (the view model's title), and the progress bar the first page's loading
 * (its mediator). Dirty bits: 0x1 mediator changed, 0x2 genre title changed, 0x4
 * view model set, 0x8 title set, 0x10 first bind.
 */
public class FragmentGenreMediaContentBinding extends ListScreenBinding {

    /**
     * Slots 1 to 13 are found by id, while slots 0 and 14 are not in this table.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.filterArea, 1);
        sViewsWithIds.put(R.id.rootView, 2);
        sViewsWithIds.put(R.id.guideline_top, 3);
        sViewsWithIds.put(R.id.guideline_bottom, 4);
        sViewsWithIds.put(R.id.guideline_left, 5);
        sViewsWithIds.put(R.id.guideline_right, 6);
        sViewsWithIds.put(R.id.verticalRv, 7);
        sViewsWithIds.put(R.id.progressBar, 8);
        sViewsWithIds.put(R.id.recyclerView, 9);
        sViewsWithIds.put(R.id.titleView, 10);
        sViewsWithIds.put(R.id.subtitle, 11);
        sViewsWithIds.put(R.id.vertical_guideline_top, 12);
        sViewsWithIds.put(R.id.margin_guideline_top, 13);
    }

    private final AppCompatTextView mboundView14;
    /**
     * All bits stay set until the constructor replaces them with the first-bind bit.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentGenreMediaContentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, null, sViewsWithIds));
    }

    private FragmentGenreMediaContentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 2 reserves slot 0 for the mediator and slot 1 for the genre
        // title, matching onFieldChange. The casts must follow the order of ListScreenBinding's
        // parameters.
        super(bindingComponent, root, 2,
                (FocusableConstraintLayout) bindings[1], (FocusableConstraintLayout) bindings[2],
                (Guideline) bindings[3], (Guideline) bindings[4], (Guideline) bindings[5], (Guideline) bindings[6],
                (TvVerticalRv) bindings[7], (ProgressBar) bindings[8], (TVRecyclerView) bindings[9],
                (AppCompatTextView) bindings[10], (AppCompatTextView) bindings[11],
                (Guideline) bindings[12], (Guideline) bindings[13]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.mboundView14 = (AppCompatTextView) bindings[14];
        this.mboundView14.setTag(null);
        root.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // 0x10 is in all three masks (0x15, 0x16, 0x18), so the first pass binds every view.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public void setViewModel(@Nullable BaseScreenplayVm viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // 0x4 is in masks 0x15 and 0x16 but not in 0x18, so a new view model rereads both
            // LiveData fields and leaves the title text alone.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    public void setTitle(@Nullable String title) {
        this.mTitle = title;
        synchronized (this) {
            // 0x8 is only in mask 0x18, so a new title rewrites just mboundView14; unlike
            // setViewModel, no property change is notified.
            mDirtyFlags |= 0x8L;
        }
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (9 == variableId) {
            setViewModel((BaseScreenplayVm) variable);
            return true;
        }
        // Any id other than 9 returns false, so the title cannot be set through this method.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        BaseScreenplayVm viewModel = mViewModel;
        LiveData<Boolean> loading = null;
        LiveData<String> genreTitle = null;
        // 0x15 = 0x10 | 0x4 | 0x1. For example, a mediator change sets 0x1, which runs this group;
        // because 0x1 & 0x16 is 0, the subtitle is not touched.
        if ((dirtyFlags & 0x15L) != 0) {
            if (viewModel != null) {
                loading = viewModel.getMediator();
            }
            // The slot is registered even with a null LiveData, so replacing or clearing the view
            // model stops observing the old mediator.
            updateLiveDataRegistration(0, loading);
            // A null view model or value unboxes to false.
            ViewUtilsKt.setVisibleOrGone(this.progressBar,
                    ViewDataBinding.safeUnbox(loading != null ? loading.getValue() : null));
        }
        if ((dirtyFlags & 0x16L) != 0) {
            if (viewModel != null) {
                genreTitle = viewModel.getTitle();
            }
            updateLiveDataRegistration(1, genreTitle);
            // A missing view model or an unset value writes null text.
            this.subtitleView.setText(genreTitle != null ? genreTitle.getValue() : null);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            // mTitle is whatever setTitle last stored, and may be null.
            this.mboundView14.setText(mTitle);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Same as the constructor: 0x10 reruns all three groups.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only fieldId 0 (the LiveData's value) marks its bit dirty.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            // Slot 0 sets 0x1, and any other slot sets 0x2; only slots 0 and 1 are ever
            // registered.
            mDirtyFlags |= localFieldId == 0 ? 0x1L : 0x2L;
        }
        // Returning true reports the change so that a rebind is scheduled.
        return true;
    }
}
