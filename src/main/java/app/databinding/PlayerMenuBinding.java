/*
 * Binds the menu layout shown over the player and drives its visibility from the main view model's
 * loadingVisible LiveData. setVariable stores the model and raises a dirty bit, requestRebind
 * schedules executeBindings, and executeBindings reads the LiveData, registers it for change
 * tracking and applies the value. The same LiveData is observed through two local fields so that
 * its changes can update the menu and the progress bar independently. The constructor and
 * invalidateAll set a bit that forces both updates.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;

import app.binding.ViewUtilsKt;
import com.dalvezo.crackle.ui.main.MainVm;
import com.dalvezo.essentials.widget.MainMenuView;
import com.dalvezo.essentials.widget.MenuItemView;
import com.jalvalor.androidtv.R;
import viewmodel.BaseViewModel;

public class PlayerMenuBinding extends app.databinding.MainMenuBaseBinding  {

    /**
     * Slots 4 to 15 are found by id; slots 0 to 3 (root layout, frame, main menu and progress bar)
     * are the views with binding expressions and are located through their tags.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.guideContentStart, 4);
        sViewsWithIds.put(R.id.content_overlay, 5);
        sViewsWithIds.put(R.id.underMenuTint, 6);
        sViewsWithIds.put(R.id.menuItemSearch, 7);
        sViewsWithIds.put(R.id.menuItemHome, 8);
        sViewsWithIds.put(R.id.menuItemMovies, 9);
        sViewsWithIds.put(R.id.menuItemTvShows, 10);
        sViewsWithIds.put(R.id.menuItemChannels, 11);
        sViewsWithIds.put(R.id.menuItemWatchlist, 12);
        sViewsWithIds.put(R.id.menuItemComingSoon, 13);
        sViewsWithIds.put(R.id.menuItemSettings, 14);
        sViewsWithIds.put(R.id.barrierEnd, 15);
    }
    // views
    @NonNull
    public final ProgressBar mboundView3;

    public PlayerMenuBinding(@Nullable  DataBindingComponent bindingComponent, @NonNull  View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, null, sViewsWithIds));
    }
    private PlayerMenuBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count 2 reserves the two local field slots that executeBindings uses for its
        // LiveData registrations.
        super(bindingComponent, root, 2
            , (Barrier) bindings[15]
            , (FrameLayout) bindings[1]
            , (View) bindings[5]
            , (Guideline) bindings[4]
            , (MainMenuView) bindings[2]
            , (MenuItemView) bindings[11]
            , (MenuItemView) bindings[13]
            , (MenuItemView) bindings[8]
            , (MenuItemView) bindings[9]
            , (MenuItemView) bindings[7]
            , (MenuItemView) bindings[14]
            , (MenuItemView) bindings[10]
            , (MenuItemView) bindings[12]
            , (View) bindings[6]
            );
        // Clearing the tags removes the markers mapBindings used to find these views.
        this.frame.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.mboundView3 = (ProgressBar) bindings[3];
        this.mboundView3.setTag(null);
        this.mainMenu.setTag(null);
        root.setTag(R.id.dataBinding, this);
        synchronized(this) {
                // Bit 0x8 is included in every mask checked in executeBindings, so the first pass
                // binds all views.
                this.dirtyFlags = 0x8L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit means a binding pass is still owed.
            if (dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        // Local fields 0 and 1 are the two registrations of the same LiveData; each marks its own
        // dirty bit, so only the views tied to that registration are updated.
        switch (localFieldId) {
            case 0 :
                return onChangeMainVmLoadingVisible((LiveData<Boolean>) variable, fieldId);
            case 1 :
                return onChangeMainVmLoadingVisibleProgress((LiveData<Boolean>) variable, fieldId);
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet;
        // A new model raises bit 0x4, which is in both masks 0xd and 0xe, so both LiveData
        // registrations are refreshed against the new model.
        if (9 == variableId) {
            this.vm = (MainVm) variable;
            synchronized(this) {
                dirtyFlags |= 0x4L;
            }
            notifyPropertyChanged(9);
            requestRebind();
            variableSet = true;
        } else {
            variableSet = false;
        }
        return variableSet;
    }
    @Override
    protected void executeBindings() {
        // Flags are copied and cleared under the lock, so a change that arrives during binding
        // sets fresh bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // With no model set, both LiveData reads stay null, the registrations are dropped, and
        // safeUnbox turns the missing value into false.
        BaseViewModel mainVm = vm;
        boolean mainVmLoadingVisibleGetValueBool = false;
        boolean progressVisible = false;

        if ((dirtyFlags & 0xfL) != 0) {
            // Mask 0xd covers bits 0x1, 0x4 and 0x8: a change from local field 0, a new model, or
            // a full invalidation. Example: flags 0x2 give 0x2 & 0xd = 0, so this block is
            // skipped.
            if((dirtyFlags & 0xdL) != 0) {
                LiveData<Boolean> mainVmLoadingVisible = null;
                if (mainVm != null) {
                    // read mainVm.loadingVisible
                    mainVmLoadingVisible = mainVm.getLoadingVisible();
                }
                updateLiveDataRegistration(0, mainVmLoadingVisible);


                // read ViewDataBinding.safeUnbox(mainVm.loadingVisible.getValue())
                mainVmLoadingVisibleGetValueBool = ViewDataBinding.safeUnbox(mainVmLoadingVisible != null ? mainVmLoadingVisible.getValue() : null);
            }
            // Mask 0xe covers bits 0x2, 0x4 and 0x8, so a change reported only through local field
            // 0 (0x1) leaves the progress bar untouched.
            if((dirtyFlags & 0xeL) != 0) {
                // the same LiveData is also registered as local field 1 for the progress bar
                LiveData<Boolean> mainVmLoadingVisible = null;
                if (mainVm != null) {
                    mainVmLoadingVisible = mainVm.getLoadingVisible();
                }
                updateLiveDataRegistration(1, mainVmLoadingVisible);


                progressVisible = ViewDataBinding.safeUnbox(mainVmLoadingVisible != null ? mainVmLoadingVisible.getValue() : null);
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // The frame and the menu always receive the same unboxed loadingVisible value; a null
            // model or null value counts as false.
            ViewUtilsKt.setInvisible(this.frame, mainVmLoadingVisibleGetValueBool);
            ViewUtilsKt.setInvisible(this.mainMenu, mainVmLoadingVisibleGetValueBool);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            ViewUtilsKt.setVisibleOrGone(this.mboundView3, progressVisible);
        }
    }
    /**
     * Returning true tells the base class that the binding is dirty and needs a rebind; any other
     * field id is ignored.
     */
    private boolean onChangeMainVmLoadingVisible(LiveData<Boolean> MainVmLoadingVisible, int fieldId) {
        // field id 0 means every property changed
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMainVmLoadingVisibleProgress(LiveData<Boolean> MainVmLoadingVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    // dirty flag
    public  long dirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): mainVm.loadingVisible (local field 0)
        flag 1 (0x2L): mainVm.loadingVisible (local field 1)
        flag 2 (0x4L): mainVm
        flag 3 (0x8L): null
    flag mapping end*/

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replacing the flags instead of OR-ing them is enough, because 0x8 alone already
            // passes every mask.
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }
}
