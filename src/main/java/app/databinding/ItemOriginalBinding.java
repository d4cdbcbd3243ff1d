/*
 * Abstract base for an original-content item binding. It keeps the title text and the
 * checkerLayout view as root, and declares setters for the checked flag and the PlaylistItem,
 * whose values live in mChecked and mItem.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.dalvezo.domain.model.PlaylistItem;

public abstract class ItemOriginalBinding extends ViewDataBinding {
    public final AppCompatTextView titleText;
    public Boolean mChecked;
    public final ConstraintLayout root;
    public PlaylistItem mItem;

    public ItemOriginalBinding(Object bindingComponent, View root, int localFieldCount, AppCompatTextView titleText, CardView imageWrapper, ConstraintLayout checkerLayout) {
        super(bindingComponent, root, localFieldCount);
        this.titleText = titleText;
        // The imageWrapper card passed in is not stored.
        this.root = checkerLayout;
    }

    public abstract void setChecked(Boolean checked);

    public abstract void setItem(PlaylistItem playlistItem);
}
