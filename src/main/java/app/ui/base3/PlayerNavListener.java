package app.ui.base3;

import android.os.Bundle;

import androidx.databinding.ViewDataBinding;
import androidx.navigation.NavController;
import androidx.navigation.n_2;

import app.base.BaseBindingFragment;
import app.databinding.PlayerBinding;

import com.dalvezo.crackle.ui.player.PlayerFragment;
import com.jalvalor.androidtv.R;

public final class PlayerNavListener implements NavController.b_2 {

    public final PlayerFragment fragment;

    public PlayerNavListener(PlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(NavController navController, n_2 destination, Bundle bundle) {
        BaseBindingFragment baseFragment = fragment;
        ViewDataBinding binding = baseFragment.binding;
        // Controls are hidden only when a binding exists, they are showing, and the new
        // destination is the player fragment itself; a null binding skips everything.
        if (binding != null && ((PlayerBinding) binding).playerView.isControlsVisible() && destination.h == R.id.playerFragment) {
            ViewDataBinding currentBinding = baseFragment.binding;
            ((PlayerBinding) currentBinding).playerView.getControlsHandler$player_masterCrackleAndroidTvRelease().hideControls(null);
        }
    }
}
