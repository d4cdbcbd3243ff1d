package app.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.jalvalor.androidtv.R;

/**
 * Binding with no variables and no observed data. Its one-slot array holds only the
 * ConstraintLayout.
 */
public class RootLayoutBinding extends SimpleBinding {
    public long dirtyFlags = -1L;

    public RootLayoutBinding(final androidx.databinding.e_2 component, final View view) {
        this(component, view, ViewDataBinding.j(component, view, 1, null));
    }

    // The views are looked up once before the super constructor runs
    private RootLayoutBinding(final androidx.databinding.e_2 component, final View view, final Object[] os) {
        super(component, view, 0);
        ((ConstraintLayout) os[0]).setTag(null);
        view.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // Bit 1 keeps f returning true until the first d call clears it.
            this.dirtyFlags = 1L;
        }
        n();
    }

    @Override
    public void d() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public boolean f() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public boolean k(final int localFieldId, final Object value, final int changeId) {
        return false;
    }

    @Override
    public boolean q(final int n, final Object o) {
        return true;
    }
}
