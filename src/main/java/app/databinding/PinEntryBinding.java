/*
 * Binds the PIN entry layout, a welcome-screen binding with no dynamic data. The constructor maps
 * the view tree into an eight-slot array, hands the views to FragmentWelcomeBinding, then marks
 * itself pending and requests a rebind. setVariable accepts one variable id without storing it,
 * and executeBindings only clears the dirty flags, so a binding pass never changes a view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import app.auth.nav.WelcomeVm;
import com.jalvalor.androidtv.R;

public class PinEntryBinding extends FragmentWelcomeBinding {

    /**
     * Maps each view id to its slot in the array built by mapBindings; slot 0 is left for the root
     * layout.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.container_one, 1);
        sViewsWithIds.put(R.id.container_two, 2);
        sViewsWithIds.put(R.id.container_three, 3);
        sViewsWithIds.put(R.id.homeBackground, 4);
        sViewsWithIds.put(R.id.pinTitle, 5);
        sViewsWithIds.put(R.id.description, 6);
        sViewsWithIds.put(R.id.code, 7);
    }

    public PinEntryBinding(@Nullable  DataBindingComponent bindingComponent, @NonNull  View root) {
        // Eight slots cover the root plus the seven ids mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }
    private PinEntryBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (AppCompatTextView) bindings[7]
            , (AppCompatImageView) bindings[1]
            , (View) bindings[3]
            , (AppCompatImageView) bindings[2]
            , (AppCompatTextView) bindings[6]
            , (ConstraintLayout) bindings[4]
            , (AppCompatTextView) bindings[5]
            );
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Storing the binding on the root view under R.id.dataBinding lets it be found again from
        // that view.
        root.setTag(R.id.dataBinding, this);
        synchronized(this) {
                // Bit 0x2 is the only bit this layout uses; it replaces the all-ones initial value
                // and keeps hasPendingBindings true until the first executeBindings clears it.
                this.dirtyFlags = 0x2L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        return false;
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet;
        // Any id other than 9 returns false and leaves the binding unchanged.
        if (9 == variableId) {
            // the fragment variable is accepted but not used by this layout
            WelcomeVm fragment = (WelcomeVm) variable;
            variableSet = true;
        } else {
            variableSet = false;
        }
        return variableSet;
    }
    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
    // dirty flag
    public  long dirtyFlags = 0xffffffffffffffffL;

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }
}
