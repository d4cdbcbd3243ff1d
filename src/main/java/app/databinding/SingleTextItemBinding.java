/*
 * Binding for a single title text view with no bound variables. It clears the view's tag, stores
 * itself on the root and uses dirty bit 0x1 only to mark a pending pass that binds nothing.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalvalor.androidtv.R;

public class SingleTextItemBinding extends SingleTextBinding {
    public long dirtyFlags = -1L;

    public SingleTextItemBinding(final DataBindingComponent component, final View view) {
        // mapBindings runs inside the super call so its slot 0, the title view, goes straight to
        // SingleTextBinding.
        super(component, view, 0, (AppCompatTextView) ViewDataBinding.mapBindings(component, view, 1, null, null)[0]);
        this.title.setTag(null);
        view.setTag(R.id.dataBinding, this);
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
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
        return false;
    }

    @Override
    public boolean setVariable(final int n, final Object o) {
        // Every id is accepted and the value dropped, because this binding has no variable fields
        // to hold it.
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The bit only keeps hasPendingBindings true until executeBindings clears it.
            dirtyFlags = 1L;
        }
        requestRebind();
    }
}
