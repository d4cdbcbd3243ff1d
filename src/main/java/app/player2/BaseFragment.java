package app.player2;

import android.os.Bundle;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.base.BaseBindingFragment;
import app.player3.PlayerContract;
import viewmodel.BaseViewModel;

/**
 * Base of the player screen (PlayerFragment, through its Hilt base HiltFragment): its view model is
 * the player's view model, it plays in the player view of its layout, and it observes the view
 * model once its view is made.
 */
public abstract class BaseFragment<BindingType extends ViewDataBinding, Vm extends BaseViewModel>
        extends BaseBindingFragment<BindingType, Vm> {

    public abstract Vm getPlayerVm();

    public abstract PlayerContract getPlayerView();

    public abstract void observeViewModel();

    @Override
    public Vm createViewModel() {
        return getPlayerVm();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        observeViewModel();
    }
}
