/*
 * Abstract base for the player screen binding, holding the PlayerVm variable along with the player
 * view and root container passed in by a subclass.
 */
package app.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.dalvezo.crackle.ui.player.PlayerVm;
import com.dalvezo.player.CracklePlayerView;

public abstract class PlayerBinding extends ViewDataBinding {
    public PlayerVm viewModel;
    public final CracklePlayerView playerView;
    public final ConstraintLayout container;

    public PlayerBinding(final Object o, final View view, final int n, final CracklePlayerView playerView, final ConstraintLayout container) {
        super(o, view, n);
        this.playerView = playerView;
        this.container = container;
    }
}
