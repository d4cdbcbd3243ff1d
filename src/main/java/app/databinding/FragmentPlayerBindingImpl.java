/*
 * Feeds the current playlist item from the player view model into the player view. Setting the
 * view model (bit 2), a change in the observed LiveData (bit 1) or a full refresh (bit 4) marks
 * dirtyFlags. executeBindings then rereads the LiveData, registers it as observed slot 0 and
 * passes its value to playerView.setContent. onFieldChange is how slot 0 reports changes back into
 * dirtyFlags.
 */
package app.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.dalvezo.crackle.ui.player.PlayerVm;
import com.dalvezo.domain.model.PlaylistItem;
import com.dalvezo.player.CracklePlayerView;
import com.jalvalor.androidtv.R;
import app.player2.BasePlayerVm;

public class FragmentPlayerBindingImpl extends PlayerBinding {

    public long dirtyFlags = -1L;

    public FragmentPlayerBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, null));
    }

    private FragmentPlayerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount 1 reserves the single observed slot used for the LiveData. bindings[1]
        // is the player view and bindings[0] the container.
        super(bindingComponent, root, 1, (CracklePlayerView) bindings[1], (ConstraintLayout) bindings[0]);
        this.playerView.setTag(null);
        this.container.setTag(null);
        root.setTag(R.id.dataBinding, this);
        synchronized (this) {
            dirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        LiveData<PlaylistItem> mViewModelCurrentContent = null;
        BasePlayerVm viewModel = this.viewModel;
        PlaylistItem mViewModelCurrentContentGetValue = null;

        // Mask 7 matches any of the three bits, so every rebind fetches the LiveData and its
        // content again.
        if ((dirtyFlags & 7L) != 0) {


            if (viewModel != null) {
                // read vm.currentContent
                mViewModelCurrentContent = viewModel.getPlaylistItemLiveData();
            }
            // Registering on each rebind moves observation to whatever LiveData the current view
            // model returns. A null view model passes null, which stops observing the old one.
            updateLiveDataRegistration(0, mViewModelCurrentContent);


            if (mViewModelCurrentContent != null) {
                // read vm.currentContent.getValue()
                mViewModelCurrentContentGetValue = mViewModelCurrentContent.getValue();
            }
        }
        if ((dirtyFlags & 7L) != 0) {
            // setContent receives null when there is no view model, no LiveData or no value yet.
            this.playerView.setContent(mViewModelCurrentContentGetValue);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (9 == variableId) {
            // The argument is cast to PlayerVm, so any other type throws ClassCastException here.
            this.viewModel = (PlayerVm) variable;
            synchronized(this) {
                dirtyFlags |= 2;
            }
            notifyPropertyChanged(9);
            super.requestRebind();
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelCurrentContent((androidx.lifecycle.MutableLiveData) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelCurrentContent(androidx.lifecycle.MutableLiveData ViewModelCurrentContent, int fieldId) {
        // Returning true tells the base class to schedule a rebind, which then reads the new
        // value.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 4L;
        }
        requestRebind();
    }
}
