/*
 * Abstract binding for a playlist row. It keeps the title text, the LinearLayout row container and
 * the horizontal list in final fields, plus an mPlaylist field that CarouselOriginalBindingImpl's
 * setPlaylist fills before it triggers a rebind.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.dalvezo.domain.model.Playlist;
import com.dalvezo.essentials.widget.TvHorizontalRv;

public abstract class PlaylistRowBinding extends ViewDataBinding {
  public final AppCompatTextView titleView;

  public final LinearLayout rowContainer;

  public final TvHorizontalRv recyclerView;

  /**
   * CarouselOriginalBindingImpl reads this in executeBindings. Set it through setPlaylist so the
   * dirty bit is raised.
   */
  public Playlist mPlaylist;

  public PlaylistRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView titleView, LinearLayout rowContainer, TvHorizontalRv recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleView = titleView;
    this.rowContainer = rowContainer;
    this.recyclerView = recyclerView;
  }

  public abstract void setPlaylist(Playlist playlist);
}
