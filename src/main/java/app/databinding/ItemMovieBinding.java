/*
 * Abstract binding for a movie item layout. It keeps the title text view and the public
 * playlistItem and featured fields, and leaves setPlaylistItem to a subclass.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.dalvezo.domain.model.PlaylistItem;

public abstract class ItemMovieBinding extends ViewDataBinding {
  public final AppCompatTextView titleView;

  public PlaylistItem playlistItem;

  public Boolean featured;

  /**
   * The CardView container argument is accepted but not stored in a field.
   */
  public ItemMovieBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView titleView, CardView container) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleView = titleView;
  }

  public abstract void setPlaylistItem(PlaylistItem playlistItem);
}
