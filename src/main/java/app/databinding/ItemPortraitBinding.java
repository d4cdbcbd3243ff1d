/*
 * Abstract binding for a portrait playlist tile that keeps the title view and root layout and
 * holds the item and portrait flag. PlaylistCornerItemBinding fills it from a mapped view array
 * and implements both setters, each of which stores the value and schedules a rebind.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.dalvezo.domain.model.PlaylistItem;

public abstract class ItemPortraitBinding extends ViewDataBinding {

    // views
    @NonNull
    public final AppCompatTextView titleView;
    @NonNull
    public final ConstraintLayout rootLayout;
    // variables
    @Nullable
    public PlaylistItem mItem;
    @Nullable
    public Boolean mPortrait;

    /**
     * The card wrapper is accepted to match the subclass call, but only the title view and root
     * layout are kept as fields.
     */
    public ItemPortraitBinding(@Nullable Object component, @NonNull View root, int localFieldCount
            , AppCompatTextView titleView
            , CardView imageWrapper
            , ConstraintLayout rootLayout) {
        super(component, root, localFieldCount);
        this.titleView = titleView;
        this.rootLayout = rootLayout;
    }

    public abstract void setPortrait(@Nullable Boolean portrait);

    public abstract void setItem(@Nullable PlaylistItem item);
}
