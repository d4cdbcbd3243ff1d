/*
 * Abstract base binding for one playlist card. The constructor keeps the card view, the
 * PlaylistItem sits in the mutable item field, and PlaylistItemBinding's setItem stores into that
 * field before scheduling a rebind.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.dalvezo.domain.model.PlaylistItem;
import com.dalvezo.essentials.widget.FixedAspectRatioCardView;

public abstract class PlaylistItemBaseBinding extends ViewDataBinding {
    public final FixedAspectRatioCardView card;
    public PlaylistItem item;

    public abstract void setItem(PlaylistItem playlistItem);

    public PlaylistItemBaseBinding(Object bindingComponent, View view, int localFieldCount, FixedAspectRatioCardView card) {
        super(bindingComponent, view, localFieldCount);
        this.card = card;
    }
}
