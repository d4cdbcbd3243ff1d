package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.jalvalor.androidtv.R;

public class SingleTextItemBinding extends SingleTextBinding {
    public long dirtyFlags = -1L;

    public SingleTextItemBinding(final androidx.databinding.e_2 component, final View view) {
        // The one-slot array's only entry must be an AppCompatTextView, or the cast throws
        // ClassCastException.
        super(component, view, 0, (AppCompatTextView) ViewDataBinding.j(component, view, 1, null)[0]);
        this.title.setTag(null);
        view.setTag(R.id.dataBinding, this);
        synchronized (this) {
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
