/*
 * Binds the activate-code layout to an ActivateCodeVm, from stored view model through observed
 * LiveData to the PIN text, progress bar and click handler. setVariable stores the view model,
 * onFieldChange flags a change in either observed LiveData, and the next executeBindings pass
 * reads the loading flag and the code and pushes them into the views. The dirty bits are 0x1 for
 * the loading LiveData, 0x2 for the code LiveData, 0x4 for the view model and 0x8 for a full bind.
 * They are set and cleared under the object's lock, and requestRebind schedules the next pass. A
 * click on the bottom text asks the view model for a new code.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.binding.ViewUtilsKt;
import app.ui.listener.IndexedClickListener;
import com.dalvezo.crackle.ui.authentication.ActivateCodeVm;
import com.dalvezo.essentials.widget.FocusableConstraintLayout;
import com.jalvalor.androidtv.R;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class ActivateCodeFragmentBinding extends ActivateCodeBinding implements IndexedClickListener.ItemClickCallback {
    /**
     * Maps the layout ids of views that have no binding tag to their slots in the array from
     * mapBindings; slots 0-3 come from tagged views.
     */
    public static final SparseIntArray viewsWithIds = new SparseIntArray();
    /**
     * Starts with every bit set until the constructor narrows it to 0x8.
     */
    public long dirtyFlags = -1L;
    public final ProgressBar progressBar;
    public final View.OnClickListener clickListener;

    static {
        viewsWithIds.put(R.id.icon_device, 4);
        viewsWithIds.put(R.id.pinTitle, 5);
        viewsWithIds.put(R.id.description, 6);
        viewsWithIds.put(R.id.bottomDesc, 7);
        viewsWithIds.put(R.id.buttonView, 8);
        viewsWithIds.put(R.id.centerGuideLine, 9);
        viewsWithIds.put(R.id.cancel, 10);
        viewsWithIds.put(R.id.skipActivation, 11);
    }

    public ActivateCodeFragmentBinding(final DataBindingComponent component, final View view) {
        // 12 is the slot count: the root, progress bar, PIN text and bottom text take 0-3, and the
        // eight ids above take 4-11.
        this(component, view, ViewDataBinding.mapBindings(component, view, 12, null, viewsWithIds));
    }

    // The views are looked up once and handed to the super constructor
    private ActivateCodeFragmentBinding(final DataBindingComponent component, final View view, final Object[] os) {
        // The slot order must match the superclass parameters: os[10] becomes titleText, os[2]
        // pinText, os[11] descriptionText and os[3] bottomText.
        super(component, view, 2, (AppCompatTextView) os[7], (FocusableConstraintLayout) os[8], (AppCompatTextView) os[10], (Guideline) os[9], (AppCompatTextView) os[2], (AppCompatTextView) os[6], (AppCompatImageView) os[4], (AppCompatTextView) os[5], (AppCompatTextView) os[11], (AppCompatTextView) os[3]);
        // The binding tags used to find these views are cleared once the views are mapped.
        this.pinText.setTag(null);
        ((ConstraintLayout) os[0]).setTag(null);
        this.progressBar = (ProgressBar) os[1];
        this.progressBar.setTag(null);
        this.bottomText.setTag(null);
        // Stores this binding on the root view under the dataBinding id, so it can be looked up
        // from that view later.
        view.setTag(R.id.dataBinding, this);
        // onItemClick never checks the index argument, so the 1 given here has no effect on what a
        // click does.
        this.clickListener = new IndexedClickListener(this, 1);
        synchronized (this) {
            // Bit 0x8 lies inside both the 0xd and 0xe masks, so the first pass runs every branch
            // of executeBindings, even with no view model set yet.
            this.dirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    public final void onItemClick(final int n, final View view) {
        // The field is read once into a local, so the null check and the call use the same
        // reference; with no view model the click does nothing.
        final ActivateCodeVm viewModel = this.viewModel;
        final boolean b = viewModel != null;
        if (b) {
            viewModel.getNewCode();
        }
    }

    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            // Takes and clears the bits in one locked step, so a change flagged while this pass
            // runs stays set for the next pass.
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        final ActivateCodeVm viewModel = this.viewModel;
        boolean loading = false;
        String s = null;
        if ((0xfL & flags) != 0L) {
            // Mask 0xd covers the loading LiveData, the view model and the full-bind bit; a new
            // view model means the LiveData must be fetched and registered again.
            if ((flags & 0xdL) != 0L) {
                LiveData<Boolean> loadingVisible;
                if (viewModel != null) {
                    loadingVisible = viewModel.getLoadingVisible();
                } else {
                    loadingVisible = null;
                }
                // Registers this LiveData in field slot 0, so its changes reach onFieldChange with
                // localFieldId 0; passing null drops the earlier registration.
                updateLiveDataRegistration(0, loadingVisible);
                // safeUnbox turns a null LiveData or null value into false.
                loading = ViewDataBinding.safeUnbox(loadingVisible != null ? loadingVisible.getValue() : null);
            }
            // Mask 0xe covers the code LiveData, the view model and the full-bind bit.
            if ((flags & 0xeL) != 0L) {
                LiveData liveData;
                if (viewModel != null) {
                    liveData = viewModel.getCode();
                } else {
                    liveData = null;
                }
                updateLiveDataRegistration(1, liveData);
                if (liveData != null) {
                    s = (String) liveData.getValue();
                }
            }
        }
        if ((flags & 0xeL) != 0L) {
            TextViewBindingAdapter.setText(this.pinText, s);
        }
        // The same loading flag drives both the PIN text and the progress bar, so the two always
        // switch together.
        if ((flags & 0xdL) != 0L) {
            ViewUtilsKt.setInvisible(this.pinText, loading);
            ViewUtilsKt.setVisibleOrGone(this.progressBar, loading);
        }
        // The listener never changes, so it is attached only on the first pass or after
        // invalidateAll.
        if ((flags & 0x8L) != 0L) {
            this.bottomText.setOnClickListener(this.clickListener);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object value, final int changeId) {
        boolean changed = false;
        // Field id 0 is the loading LiveData and 1 is the code LiveData, matching the slots used
        // in executeBindings; any other id reports no change.
        if (localFieldId != 0) {
            if (localFieldId != 1) {
                return false;
            }
            final androidx.lifecycle.MutableLiveData codeData = (androidx.lifecycle.MutableLiveData) value;
            // Only changeId 0 sets the dirty bit and returns true; other change ids return false.
            if (changeId == 0) {
                synchronized (this) {
                    this.dirtyFlags |= 0x2L;
                    changed = true;
                }
            }
            return changed;
        }
        final LiveData liveData = (LiveData) value;
        if (changeId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x1L;
                changed = true;
            }
        }
        return changed;
    }

    @Override
    public boolean setVariable(final int n, final Object o) {
        boolean set;
        // Id 9 is the view model; any other id returns false so the caller knows nothing was
        // stored.
        if (9 == n) {
            this.viewModel = (ActivateCodeVm) o;
            synchronized (this) {
                this.dirtyFlags |= 0x4L;
            }
            notifyPropertyChanged(9);
            requestRebind();
            set = true;
        } else {
            set = false;
        }
        return set;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Resetting to 0x8 reruns every branch, as the constructor does.
            dirtyFlags = 8L;
        }
        requestRebind();
    }
}
