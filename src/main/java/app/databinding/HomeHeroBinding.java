/*
 * Binds the home hero area to a HomeVm. A loading LiveData drives the progress bar's visibility,
 * and a UI-state LiveData supplies a hero item whose background image Glide loads into the
 * backdrop. setVariable stores the view model; executeBindings then fetches both LiveData from it,
 * registers them as observed local fields 0 and 1, and reads their current values. When either
 * LiveData emits, onFieldChange sets the matching dirty bit, so the next bind refreshes only the
 * view that depends on it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.content.hero.HeroContentItem;
import com.dalvezo.crackle.ui.home.HomeVm;
import com.dalvezo.crackle.widget.FadingImageView;
import com.dalvezo.essentials.widget.TvVerticalRv;
import com.dalvezo.player.CrackleTrailerPlayerView;
import com.jalvalor.androidtv.R;
import com.bumptech.glide.Glide;
import app.binding.ViewUtilsKt;

public class HomeHeroBinding extends HomeFragmentBinding {
    public static final SparseIntArray viewIds = new SparseIntArray();
    // bit 0: loading, bit 1: uiState, bit 2: homeVm, bit 3: initial bind
    public long dirtyFlags = -1;
    public final ProgressBar progressBar;

    public HomeHeroBinding(DataBindingComponent component, View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 7, null, viewIds));
    }

    private HomeHeroBinding(DataBindingComponent component, View view, Object[] objects) {
        // The 2 passed as localFieldCount reserves the two observed LiveData slots that
        // updateLiveDataRegistration fills.
        super(component, view, 2, (ConstraintLayout) objects[4], (FadingImageView) objects[1], (View) objects[5], (CrackleTrailerPlayerView) objects[3], (ConstraintLayout) objects[0], (TvVerticalRv) objects[6]);
        backdropView.setTag(null);
        progressBar = (ProgressBar) objects[2];
        progressBar.setTag(null);
        contentLayout.setTag(null);
        view.setTag(R.id.dataBinding, this);
        synchronized (this) {
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int i, Object obj, int i2) {
        switch (i) {
            case 0:
                return onChangeHomeVmLoading((LiveData) obj, i2);
            case 1:
                return onChangeHomeVmUiState((MutableLiveData) obj, i2);
            default:
                return false;
        }
    }

    /**
     * Field id 0 means the LiveData value itself changed; any other id is not handled and returns
     * false.
     */
    private boolean onChangeHomeVmLoading(LiveData<Boolean> liveData, int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 0x1;
        }
        return true;
    }

    private boolean onChangeHomeVmUiState(MutableLiveData uiState, int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 0x2;
        }
        return true;
    }

    @Override
    public boolean setVariable(int i, Object obj) {
        if (9 == i) {
            HomeVm homeVm = (HomeVm) obj;
            this.homeVm = homeVm;
            synchronized (this) {
                dirtyFlags |= 4;
            }
            notifyPropertyChanged(9);
            requestRebind();
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        HomeVm homeVm = this.homeVm;
        boolean progressBarVisible = false;
        String imageUrl = null;
        // Mask 15 is any bit; 13 is loading, homeVm or initial bind; 14 is uiState, homeVm or
        // initial bind. For example, a loading emission sets the flags to 1, so only the progress
        // bar path runs and the backdrop image is not reloaded.
        if ((dirtyFlags & 15) != 0) {
            if ((dirtyFlags & 13) != 0) {
                LiveData<Boolean> loading;
                if (homeVm != null) {
                    loading = homeVm.getLoadingVisible();
                } else {
                    loading = null;
                }
                // Registering a null LiveData drops the earlier observer for slot 0, so a cleared
                // view model stops further loading updates.
                updateLiveDataRegistration(0, loading);
                // safeUnbox maps a null value, or a missing LiveData, to false.
                progressBarVisible = safeUnbox(loading != null ? loading.getValue() : null);
            }
            if ((dirtyFlags & 14) != 0) {
                LiveData uiState;
                if (homeVm != null) {
                    uiState = homeVm.getUiState();
                } else {
                    uiState = null;
                }
                updateLiveDataRegistration(1, uiState);
                // The value is cast to HeroContentItem; a null state or a null item leaves
                // imageUrl null.
                HeroContentItem heroItem = uiState != null ? (HeroContentItem) uiState.getValue() : null;
                if (heroItem != null) {
                    imageUrl = heroItem.getBackgroundImage();
                }
            }
        }
        if ((dirtyFlags & 14) != 0) {
            FadingImageView backdropView = this.backdropView;
            // Runs on the same mask as the URL lookup, so the image is requested again whenever
            // homeVm, uiState or the initial bind is dirty, even with a null URL.
            Glide.with(backdropView).asDrawable().load(imageUrl).placeholder(null).into(backdropView);
        }
        if ((dirtyFlags & 13) != 0) {
            ViewUtilsKt.setVisibleOrGone(progressBar, progressBarVisible);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    static {
        viewIds.put(R.id.player, 3);
        viewIds.put(R.id.hero_overlay, 4);
        viewIds.put(R.id.imageOverlayTint, 5);
        viewIds.put(R.id.rv, 6);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }
}
