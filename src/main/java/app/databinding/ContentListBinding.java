/*
 * Binds the content list layout by mapping the root container and two id'd views into the
 * superclass fields. Each rebind only clears the dirty flags, since no view property is written
 * from data. setVariable recognises only id 4, the history variable.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalvezo.domain.model.ContentListHistory;
import com.dalvezo.essentials.widget.TvHorizontalRv;
import com.jalvalor.androidtv.R;

public class ContentListBinding extends ContentListBaseBinding {

    /**
     * Values are slots in the array that mapBindings returns; slot 0 is the root, so heroTitle
     * lands at 1 and rv at 2, matching the casts in the private constructor.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(R.id.heroTitle, 1);
        viewIdMap.put(R.id.rv, 2);
    }

    public long dirtyFlags =
            -1L;

    public ContentListBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 3, null, viewIdMap));
    }

    private ContentListBinding(DataBindingComponent bindingComponent, View view, Object[] objects) {
        super(bindingComponent, view, 0, (AppCompatTextView) objects[1], (LinearLayout) objects[0], (TvHorizontalRv) objects[2]);
        this.container.setTag(null);
        view.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // Bit 2 is the invalidate-all flag; it keeps hasPendingBindings true until the
            // scheduled executeBindings clears it.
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
        // Only id 4 is accepted; returning false for any other id tells the caller this layout has
        // no such variable.
        if (4 == variableId) {
            ContentListHistory history = (ContentListHistory) variable;
            return true;
        }
        return false;
    }

    @Override
    public void setHistory(ContentListHistory history) {
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 2;
        }
        requestRebind();
    }
}
