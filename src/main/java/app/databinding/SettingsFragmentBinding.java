/*
 * Binds the settings screen to a SettingsVm. In executeBindings it reads the view model's
 * feature-flag and loading-visible LiveData, registers observers on them in slots 0 and 1, and
 * passes their unboxed values to setVisibleOrGone for the action button and the progress bar.
 * Setting the view model (variable id 9) marks bit 0x4. A change in either observed LiveData
 * arrives through onFieldChange and marks bit 0x1 or 0x2, and bit 0x8 forces a full pass at
 * construction and on invalidateAll. The remaining views are only looked up and handed to the
 * superclass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalvezo.crackle.ui.settings.SettingsMenuView;
import com.dalvezo.crackle.ui.settings.SettingsVm;
import com.dalvezo.essentials.widget.ListItemView;
import com.jalvalor.androidtv.R;

import app.binding.ViewUtilsKt;

public class SettingsFragmentBinding extends FragmentSettingsBinding {

    /**
     * Maps layout view ids to their positions in the array that mapBindings fills; positions 0 to
     * 2 are not listed here and are the views whose tags the constructor clears.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.vertical_guideline, 3);
        sViewsWithIds.put(R.id.vertical_guideline_end, 4);
        sViewsWithIds.put(R.id.guideline_top, 5);
        sViewsWithIds.put(R.id.guideline_bottom, 6);
        sViewsWithIds.put(R.id.vertical_guideline_start, 7);
        sViewsWithIds.put(R.id.container, 8);
        sViewsWithIds.put(R.id.settingsMenu, 9);
        sViewsWithIds.put(R.id.settingItemBasic, 10);
        sViewsWithIds.put(R.id.settingItemAbout, 11);
        sViewsWithIds.put(R.id.settingItemZaldeLia, 12);
        sViewsWithIds.put(R.id.settingItemFaq, 13);
        sViewsWithIds.put(R.id.settingItemAboutNeilson, 14);
        sViewsWithIds.put(R.id.settingItemTerms, 15);
        sViewsWithIds.put(R.id.settingItemPolicy, 16);
        sViewsWithIds.put(R.id.title, 17);
        sViewsWithIds.put(R.id.userEmail, 18);
    }
    // status bit map
    public long mDirtyFlags = 0xffffffffffffffffL;
    // views
    @NonNull
    public final ProgressBar progressBar;

    public SettingsFragmentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 19 is the size of the bindings array: the three tagged views at 0 to 2 plus the sixteen
        // id-mapped views at 3 to 18.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 19, null, sViewsWithIds));
    }

    private SettingsFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the count of observed local fields, which are the LiveData slots 0 and 1. The
        // view arguments follow the superclass constructor's order rather than array order, so
        // bindings[1] is the action button and bindings[8] is the container.
        super(bindingComponent, root, 2
                , (AppCompatButton) bindings[1]
                , (FrameLayout) bindings[8]
                , (Guideline) bindings[6]
                , (Guideline) bindings[5]
                , (ListItemView) bindings[11]
                , (ListItemView) bindings[14]
                , (ListItemView) bindings[10]
                , (ListItemView) bindings[13]
                , (ListItemView) bindings[12]
                , (ListItemView) bindings[16]
                , (ListItemView) bindings[15]
                , (SettingsMenuView) bindings[9]
                , (AppCompatTextView) bindings[17]
                , (AppCompatTextView) bindings[18]
                , (Guideline) bindings[3]
                , (Guideline) bindings[4]
                , (Guideline) bindings[7]
        );
        this.actionButton.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        // The progress bar is the only view that this class declares itself instead of receiving
        // it through the superclass.
        this.progressBar = (ProgressBar) bindings[2];
        this.progressBar.setTag(null);
        root.setTag(R.id.dataBinding, this);
        synchronized(this) {
            // 0x8 appears in every mask below (0xf, 0xd and 0xe), so the first pass reads both
            // LiveData values and sets the visibility of both views.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field viewModel
        SettingsVm viewModelValue = settingsVm;
        // field viewModel.loadingVisible
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelLoadingVisible = null;
        // field viewModel.loadingVisible.getValue()
        boolean viewModelLoadingVisibleGetValue = false;
        // field viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // field viewModel.featureFlag
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelFeatureFlag = null;
        // field viewModel.featureFlag.getValue()
        boolean viewModelFeatureFlagGetValue = false;


        // 0xd is 0x8|0x4|0x1 (initial, view model, feature flag) and 0xe is 0x8|0x4|0x2 (initial,
        // view model, loading). For example, if only the loading LiveData changes, the flags are
        // 0x2; 0x2 & 0xd is 0, so the button is untouched, while 0x2 & 0xe is nonzero, so the
        // progress bar is updated.
        if ((dirtyFlags & 0xfL) != 0) {



                    viewModelJavaLangObjectNull = (viewModelValue) != (null);
                    // With a null view model, both LiveData locals stay null and the registrations
                    // below observe nothing.
                    if (viewModelJavaLangObjectNull) {


                if ((dirtyFlags & 0xdL) != 0) {


                        viewModelFeatureFlag = viewModelValue.getFeatureFlagEnabled();
                }

                if ((dirtyFlags & 0xeL) != 0) {


                        viewModelLoadingVisible = viewModelValue.getLoadingVisible();
                }
            }


                if ((dirtyFlags & 0xdL) != 0) {

                        // Registering in slot 0 replaces any earlier observer, so later changes to
                        // this LiveData reach onFieldChange with localFieldId 0.
                        updateLiveDataRegistration(0, viewModelFeatureFlag);
                    // safeUnbox turns a null view model, a null LiveData or a null value into
                    // false.
                    viewModelFeatureFlagGetValue = ViewDataBinding.safeUnbox(viewModelFeatureFlag != null ? viewModelFeatureFlag.getValue() : null);
                }
                if ((dirtyFlags & 0xeL) != 0) {

                        // Slot 1 follows the same pattern for the loading LiveData, and its
                        // changes arrive as localFieldId 1.
                        updateLiveDataRegistration(1, viewModelLoadingVisible);
                    viewModelLoadingVisibleGetValue = ViewDataBinding.safeUnbox(viewModelLoadingVisible != null ? viewModelLoadingVisible.getValue() : null);
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {

            ViewUtilsKt.setVisibleOrGone(this.actionButton, viewModelFeatureFlagGetValue);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            ViewUtilsKt.setVisibleOrGone(this.progressBar, viewModelLoadingVisibleGetValue);
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 9 is accepted. The view model is stored directly and bit 0x4 is set, so both
        // LiveData fields are re-read and re-registered.
        if (9 == variableId) {
            this.settingsVm = (SettingsVm) variable;
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            notifyPropertyChanged(9);
            super.requestRebind();
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the registration slot: 0 is the feature-flag LiveData and 1 is the
        // loading LiveData.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelFeatureFlag((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelLoadingVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelLoadingVisible(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelLoadingVisible, int fieldId) {
        // Only fieldId 0 counts as a change here; any other value marks nothing and returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFeatureFlag(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelFeatureFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Same state as after construction: only 0x8 is set, which triggers a full pass.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }
}
