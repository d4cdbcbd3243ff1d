/*
 * Binding for a splash layout with a logo, a progress bar, a loading label, a version text and two
 * guidelines. It binds no expressions: executeBindings only clears the dirty flags. setVariable
 * accepts the view model id 9 but keeps nothing. The views reach TitleLabelBinding through the
 * constructor, and only the version text and the label are kept there for other code to set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalvezo.crackle.ui.splash.SplashVm;
import com.jalvalor.androidtv.R;

public class SplashBindingImpl extends TitleLabelBinding {

    /**
     * Every view apart from the root is found by its view id, so slots 1 to 6 all come from this
     * map.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.logo, 1);
        // This id comes from a library's R class, not the app's own R.
        sViewsWithIds.put(com.bitmovin.player.R.id.progressBar, 2);
        sViewsWithIds.put(R.id.loading, 3);
        sViewsWithIds.put(R.id.vertical_guideline_end, 4);
        sViewsWithIds.put(R.id.guideline_bottom, 5);
        sViewsWithIds.put(R.id.app_version, 6);
    }

    public long mDirtyFlags = -1L;

    public SplashBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Seven slots: the root ConstraintLayout at 0 and the six views found by id at 1 to 6.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }

    private SplashBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the TitleLabelBinding order, so app_version in slot 6 becomes versionText
        // and loading in slot 3 becomes labelView.
        super(bindingComponent, root, 0
                , (AppCompatTextView) bindings[6]
                , (Guideline) bindings[5]
                , (TextView) bindings[3]
                , (AppCompatImageView) bindings[1]
                , (ProgressBar) bindings[2]
                , (Guideline) bindings[4]
        );
        ((ConstraintLayout) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // Bit 2 only marks a pending pass, since there is nothing to bind. hasPendingBindings
            // stays true until executeBindings clears it.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (9 == variableId) {
            // the view model is only type-checked, the layout binds nothing from it
            SplashVm viewModel = (SplashVm) variable;
        } else {
            // Any id other than 9 returns false, so the caller knows the variable was not handled.
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2L;
        }
        requestRebind();
    }
}
