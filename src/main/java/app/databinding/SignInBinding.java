/*
 * Binds the sign-in layout by mapping the root ConstraintLayout and seventeen id'd views, passing
 * them to the superclass and scheduling one rebind. Each rebind only clears the dirty flags, since
 * nothing is written to views from data. setVariable recognises id 9 as the SignInVm variable,
 * returning true for it and false for any other id.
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

import com.dalvezo.crackle.ui.authentication.CheckTextView;
import com.dalvezo.crackle.ui.authentication.SignInVm;
import com.dalvezo.essentials.widget.FocusableConstraintLayout;
import com.jalvalor.androidtv.R;

public class SignInBinding extends SignInBaseBinding {

    /**
     * Each value is a slot in the mapBindings array; slot 0 is the root, so the array size of 18
     * below must stay one more than the highest slot here.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(R.id.container_one, 1);
        viewIdMap.put(R.id.container_two, 2);
        viewIdMap.put(R.id.container_three, 3);
        viewIdMap.put(R.id.leftGuideLine, 4);
        viewIdMap.put(R.id.rightGuideLine, 5);
        viewIdMap.put(R.id.icon_app, 6);
        viewIdMap.put(R.id.title, 7);
        viewIdMap.put(R.id.body_left_guide, 8);
        viewIdMap.put(R.id.body_right_guide, 9);
        viewIdMap.put(R.id.description, 10);
        viewIdMap.put(R.id.firstView, 11);
        viewIdMap.put(R.id.thirdView, 12);
        viewIdMap.put(R.id.fifthview, 13);
        viewIdMap.put(R.id.buttonView, 14);
        viewIdMap.put(R.id.createAccount, 15);
        viewIdMap.put(R.id.signIn, 16);
        viewIdMap.put(R.id.skip, 17);
    }

    public long dirtyFlags =
            -1L;

    public SignInBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 18, null, viewIdMap));
    }

    private SignInBinding(DataBindingComponent bindingComponent, View view, Object[] objects) {
        // Arguments follow the superclass constructor's parameters, not slot order, so
        // body_left_guide (slot 8) comes first and title (slot 7) last.
        super(bindingComponent, view, 0, (Guideline) objects[8], (Guideline) objects[9],
                (FocusableConstraintLayout) objects[14], (AppCompatImageView) objects[1], (View) objects[3],
                (AppCompatImageView) objects[2], (AppCompatTextView) objects[15], (AppCompatTextView) objects[10],
                (CheckTextView) objects[13], (CheckTextView) objects[11], (AppCompatImageView) objects[6],
                (Guideline) objects[4], (Guideline) objects[5], (AppCompatTextView) objects[16],
                (AppCompatTextView) objects[17], (CheckTextView) objects[12], (AppCompatTextView) objects[7]);
        ((ConstraintLayout) objects[0]).setTag(null);
        view.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // Bit 2 keeps hasPendingBindings true until the scheduled executeBindings clears it.
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 9 must carry a SignInVm, since the cast throws ClassCastException for any other type;
        // a null value passes the cast and still returns true.
        if (9 == variableId) {
            SignInVm vm = (SignInVm) variable;
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 2;
        }
        requestRebind();
    }
}
