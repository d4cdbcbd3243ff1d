/*
 * Binds a playlist row layout with a title text, a LinearLayout row container and a horizontal
 * list, and puts the playlist's title into the title view. setPlaylist and invalidateAll set bits
 * in mDirtyFlags under the object lock and schedule a rebind. executeBindings then takes a
 * snapshot of those bits, clears them and writes the title if either bit was set. Only the title
 * is bound; the horizontal list is just exposed through the parent class.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalvezo.domain.model.Playlist;
import com.dalvezo.essentials.widget.TvHorizontalRv;
import com.jalvalor.androidtv.R;

import ui.text.TextViewUtils;

public class CarouselOriginalBindingImpl extends PlaylistRowBinding {

    /**
     * The list is found by its view id, not by a binding tag, so this map tells mapBindings to
     * place it at index 2 of the array it returns.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rv, 2);
    }

    /**
     * -1 marks every bit dirty until the constructor narrows it to 2, the invalidate-all bit.
     */
    public long mDirtyFlags = -1L;


    public CarouselOriginalBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Three slots: index 0 is the root container, 1 the title text and 2 the list found by id.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private CarouselOriginalBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (AppCompatTextView) bindings[1]
                , (LinearLayout) bindings[0]
                , (TvHorizontalRv) bindings[2]
        );
        // Clears the placeholder tags that mapBindings used to find these views. The root then
        // carries this binding under R.id.dataBinding so the binding can be found from the view.
        this.titleView.setTag(null);
        this.rowContainer.setTag(null);
        root.setTag(R.id.dataBinding, this);
        synchronized (this) {
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String poTitle = null;
        Playlist playlist = mPlaylist;

        // 0x3 covers both the playlist bit and the invalidate-all bit, so either one makes the
        // title be read again. A null playlist leaves poTitle null, and that null is still passed
        // on. Example: a fresh binding has flags 2, setPlaylist ORs in 1 to give 3, and 3 & 3 is
        // non-zero.
        if ((dirtyFlags & 0x3L) != 0) {
            if (playlist != null) {
                // read playlist.title
                poTitle = playlist.getTitle();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewUtils.setTextIfChanged(this.titleView, poTitle);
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
        if (4 == variableId) {
            setPlaylist((Playlist) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setPlaylist(Playlist Playlist) {
        this.mPlaylist = Playlist;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Reports the change under the same id 4 that setVariable accepts, before the rebind is
        // scheduled.
        notifyPropertyChanged(4);
        requestRebind();
    }

    /* flag mapping
        flag 0 (0x1L): playlist
        flag 1 (0x2L): null
    flag mapping end*/

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2L;
        }
        requestRebind();
    }
}
