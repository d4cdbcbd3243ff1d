/*
 * Hides the player's visible controls when navigation reaches the player destination. The binding
 * is null-checked first, so a fragment with no binding is left alone, and the remaining checks run
 * in order and short-circuit.
 */
package app.ui.base3;

import android.os.Bundle;

import androidx.databinding.ViewDataBinding;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;

import app.base.BaseBindingFragment;
import app.databinding.PlayerBinding;

import com.dalvezo.crackle.ui.player.PlayerFragment;
import com.jalvalor.androidtv.R;

public final class PlayerNavListener implements NavController.OnDestinationChangedListener {

    public final PlayerFragment fragment;

    public PlayerNavListener(PlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDestinationChanged(NavController navController, NavDestination destination, Bundle bundle) {
        BaseBindingFragment baseFragment = fragment;
        ViewDataBinding binding = baseFragment.getBinding();
        // A binding that is not a PlayerBinding throws ClassCastException here.
        if (binding != null && ((PlayerBinding) binding).playerView.getControlsHandler().isControlsVisible() && destination.getId() == R.id.playerFragment) {
            ViewDataBinding currentBinding = baseFragment.getBinding();
            ((PlayerBinding) currentBinding).playerView.getControlsHandler().hide();
        }
    }
}
