/*
 * Binds a sort dialog with a title and four option texts to a SortDialogVm. The title is built
 * from two LiveData strings on the view model: the second is used as a format and the first as its
 * argument. Both are observed through local field slots 0 and 1, so a change in either calls
 * onFieldChange, sets a dirty bit and leads to a rebind. The four options get click listeners that
 * call onItemClick with an index from 1 to 4, and onItemClick maps each index to a SortOrder on
 * the current view model. All changes to mDirtyFlags happen under the object lock; executeBindings
 * clears them before it reads.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.dalvezo.crackle.ui.movies.SortDialogVm;
import com.dalvezo.essentials.widget.FocusableConstraintLayout;
import com.jalvalor.androidtv.R;

import app.ui.listener.IndexedClickListener;
import app.common2.SortOrder;
import ui.text.TextViewUtils;

public class SortDialogBindingImpl extends SortDialogBaseBinding implements IndexedClickListener.ItemClickCallback {

    /**
     * Views found by id take slots 6 to 9 of the mapped array; the root and the five texts take
     * slots 0 to 5.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.verticalGuideLine, 6);
        sViewsWithIds.put(R.id.icon, 7);
        sViewsWithIds.put(R.id.buttons, 8);
        sViewsWithIds.put(R.id.top, 9);
    }
    /**
     * -1 is replaced by 8 in the constructor, the bit that also attaches the click listeners.
     */
    public long mDirtyFlags = -1L;
    // listeners
    public final View.OnClickListener mCallback2;
    /**
     * Each listener sends a click to onItemClick with the index it was built with. The names do
     * not follow the index: mCallback2 carries 4, mCallback3 2, mCallback4 3 and mCallback5 1.
     */
    public final View.OnClickListener mCallback3;
    public final View.OnClickListener mCallback4;
    public final View.OnClickListener mCallback5;

    public SortDialogBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Ten slots: the root, five texts and four views found by id.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
    }
    private SortDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 2 reserves the two observer slots that updateLiveDataRegistration
        // fills with ids 0 and 1.
        super(bindingComponent, root, 2
            , (AppCompatTextView) bindings[3]
            , (FocusableConstraintLayout) bindings[8]
            , (AppCompatTextView) bindings[4]
            , (AppCompatImageView) bindings[7]
            , (AppCompatTextView) bindings[1]
            , (AppCompatTextView) bindings[2]
            , (AppCompatTextView) bindings[5]
            , (AppCompatTextView) bindings[9]
            , (Guideline) bindings[6]
            );
        this.optionFour.setTag(null);
        this.optionOne.setTag(null);
        this.optionThree.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.optionTwo.setTag(null);
        this.title.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // listeners
        mCallback2 = new IndexedClickListener(this, 4);
        mCallback3 = new IndexedClickListener(this, 2);
        mCallback4 = new IndexedClickListener(this, 3);
        mCallback5 = new IndexedClickListener(this, 1);
        synchronized (this) {
            // Starting with only bit 8 makes the first pass attach the listeners and compute the
            // title. invalidateAll resets to 8 for the same effect.
            mDirtyFlags = 8L;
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
        String viewModelFirstFilterName = null;
        String viewModelSecondFilterName = null;
        String viewModelFirstAndSecondFilterName = null;
        LiveData<String> secondFilterNameLiveData = null;
        LiveData<String> firstFilterNameLiveData = null;
        SortDialogVm viewModel = vm;

        // 15 covers all four bits, so a change in either LiveData, a new view model or a full
        // invalidate recomputes the title. Example: setVariable(9, vm) ORs in 4; 4 & 15 is
        // non-zero, but 4 & 8 is zero, so the listeners are left in place.
        if ((15L & dirtyFlags) != 0) {


                if (viewModel != null) {
                    // read viewModel.firstFilterName
                    firstFilterNameLiveData = viewModel.getSelectedGenre();
                    // read viewModel.secondFilterName
                    secondFilterNameLiveData = viewModel.getSelectedFor();
                }
                // These calls run even without a view model and then pass null, which removes any
                // observer left in that slot from an earlier view model.
                updateLiveDataRegistration(0, firstFilterNameLiveData);
                updateLiveDataRegistration(1, secondFilterNameLiveData);

                // Either LiveData may be missing or hold no value yet; its name then stays null.
                if (firstFilterNameLiveData != null) {
                    // read viewModel.firstFilterName.getValue()
                    viewModelFirstFilterName = firstFilterNameLiveData.getValue();
                }
                if (secondFilterNameLiveData != null) {
                    // read viewModel.secondFilterName.getValue()
                    viewModelSecondFilterName = secondFilterNameLiveData.getValue();
                }


                // the second filter name is the format, the first one its argument
                if (viewModelSecondFilterName != null) {
                    // Example: a second name of "Sorted by %s" and a first name of "Drama" give
                    // "Sorted by Drama". When the second name is null, the title stays null.
                    viewModelFirstAndSecondFilterName = String.format(viewModelSecondFilterName, viewModelFirstFilterName);
                }
        }
        if ((dirtyFlags & 8L) != 0) {
            // optionOne leads to index 1 (LATEST), optionTwo to 2 (MOST_POPULAR), optionThree to 3
            // (ASCENDING) and optionFour to 4 (DESCENDING).
            this.optionFour.setOnClickListener(mCallback2);
            this.optionOne.setOnClickListener(mCallback5);
            this.optionThree.setOnClickListener(mCallback4);
            this.optionTwo.setOnClickListener(mCallback3);
        }
        if ((15L & dirtyFlags) != 0) {
            TextViewUtils.setTextIfChanged(this.title, viewModelFirstAndSecondFilterName);
        }
    }

    /**
     * Reads vm when the click happens, so a click acts on whichever view model was set last. With
     * no view model the click does nothing, and an index outside 1 to 4 matches no case.
     */
    @Override
    public final void onItemClick(int sourceId , View callbackArg_0) {
        // viewModel
        SortDialogVm viewModel = vm;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        switch(sourceId) {
            case 4: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.selectSortOrder(SortOrder.DESCENDING);
                }
                break;
            }
            case 2: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.selectSortOrder(SortOrder.MOST_POPULAR);
                }
                break;
            }
            case 3: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.selectSortOrder(SortOrder.ASCENDING);
                }
                break;
            }
            case 1: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.selectSortOrder(SortOrder.LATEST);
                }
                break;
            }
        }
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids match the registrations in executeBindings: 0 is the LiveData from
        // getSelectedGenre and 1 the one from getSelectedFor. Any other id is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeFirstFilterName((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 1 :
                return onChangeSecondFilterName((androidx.lifecycle.MutableLiveData) object, fieldId);
        }
        return false;
    }
    /**
     * Sets bit 1 and returns true so the library schedules a rebind; any other field id returns
     * false and changes nothing.
     */
    private boolean onChangeFirstFilterName(androidx.lifecycle.MutableLiveData firstFilterName, int fieldId) {
        // field id 0 stands for a change of the whole value
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same as onChangeFirstFilterName, but for slot 1, so it sets bit 2.
     */
    private boolean onChangeSecondFilterName(androidx.lifecycle.MutableLiveData secondFilterName, int fieldId) {
        // field id 0 stands for a change of the whole value
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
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
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 9 is the view model. The field is assigned directly, then bit 4 is set, the change is
        // reported and a rebind is scheduled; other ids return false.
        if (9 == variableId) {
            vm = (SortDialogVm) variable;
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            notifyPropertyChanged(9);
            requestRebind();
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /* flag mapping
        flag 0 (0x1L): viewModel.firstFilterName
        flag 1 (0x2L): viewModel.secondFilterName
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 8L;
        }
        requestRebind();
    }
}
