/*
 * Abstract base binding for a playlist row that holds its title text, LinearLayout container and
 * horizontal RecyclerView as final fields set once by the constructor. The bound Playlist sits in
 * the mutable mPlaylist field, and subclasses supply setPlaylist.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.dalvezo.domain.model.Playlist;
import com.dalvezo.essentials.widget.TvHorizontalRv;

public abstract class PlaylistBaseBinding extends ViewDataBinding {
    public final LinearLayout container;
    public final TvHorizontalRv recyclerView;
    public final AppCompatTextView title;
    public Playlist mPlaylist;

    public abstract void setPlaylist(Playlist playlist);

    public PlaylistBaseBinding(Object bindingComponent, View view, int localFieldCount, AppCompatTextView title, LinearLayout container, TvHorizontalRv recyclerView) {
        super(bindingComponent, view, localFieldCount);
        this.title = title;
        this.container = container;
        this.recyclerView = recyclerView;
    }
}
