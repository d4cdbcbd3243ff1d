/*
 * Binding for a header layout with an icon, title, divider and RecyclerView but no variables. The
 * constructor maps five view slots, hands them to RecyclerHeaderBaseBinding, and schedules one
 * bind that only clears the dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvalor.androidtv.R;

public class RecyclerHeaderBinding extends RecyclerHeaderBaseBinding {
    public static final SparseIntArray viewIds = new SparseIntArray();
    public long dirtyFlags = -1;

    public RecyclerHeaderBinding(DataBindingComponent component, View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 5, null, viewIds));
    }

    private RecyclerHeaderBinding(DataBindingComponent component, View view, Object[] objects) {
        // Slot 2, passed as divider, is the view found by the center id in viewIds.
        super(component, view, 0, (View) objects[2], (AppCompatImageView) objects[1], (RecyclerView) objects[4], (AppCompatTextView) objects[3]);
        ((ConstraintLayout) objects[0]).setTag(null);
        view.setTag(com.jalvalor.androidtv.R.id.dataBinding, this);
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }

    @Override
    public boolean setVariable(int i, Object obj) {
        // Every variable id is reported as handled and ignored, so no setVariable call alters the
        // views.
        return true;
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
            if (dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    static {
        viewIds.put(R.id.icon, 1);
        // This id is taken from another package's R class; slot 2 is filled only if it matches a
        // view id in this layout.
        viewIds.put(com.bitmovin.player.R.id.center, 2);
        viewIds.put(R.id.title, 3);
        viewIds.put(com.jalvalor.androidtv.R.id.recyclerView, 4);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }
}
