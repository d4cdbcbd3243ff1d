/*
 * Abstract binding for a home screen layout. It holds final references to the root and content
 * ConstraintLayouts, a backdrop image, a scrim view, a trailer player view and a vertical row
 * list, each assigned once in the constructor. homeVm is a plain public field with no setter here,
 * so assigning it marks nothing dirty and schedules no rebind.
 */
package app.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.dalvezo.crackle.ui.home.HomeVm;
import com.dalvezo.crackle.widget.FadingImageView;
import com.dalvezo.essentials.widget.TvVerticalRv;
import com.dalvezo.player.CrackleTrailerPlayerView;

public abstract class HomeFragmentBinding extends ViewDataBinding {
  public final ConstraintLayout root;

  public final FadingImageView backdropView;

  public final View scrimView;

  public final CrackleTrailerPlayerView trailerPlayerView;

  public final ConstraintLayout contentLayout;

  public final TvVerticalRv rowsView;

  public HomeVm homeVm;

  /**
   * The three leading parameters go to ViewDataBinding; each view argument is stored unchanged in
   * the field with the matching role.
   */
  public HomeFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout root, FadingImageView backdropView, View scrimView,
      CrackleTrailerPlayerView trailerPlayerView, ConstraintLayout contentLayout,
      TvVerticalRv rowsView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.root = root;
    this.backdropView = backdropView;
    this.scrimView = scrimView;
    this.trailerPlayerView = trailerPlayerView;
    this.contentLayout = contentLayout;
    this.rowsView = rowsView;
  }
}
