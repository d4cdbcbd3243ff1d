/*
 * Binds the player metadata overlay from the playlist item held by the player view model.
 * setVariable stores the model and raises a dirty bit. executeBindings then reads the model's
 * playlist item LiveData, registers it as local field 0 so that later item changes mark the
 * binding dirty, and pushes the item into the title, subtitle, footer and header views. Every
 * dirty bit leads to the same full update, because both checks use mask 0x7.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;

import app.player2.BasePlayerVm;
import com.dalvezo.crackle.ui.player.PlayerVm;
import com.dalvezo.domain.model.PlaylistItem;
import com.dalvezo.widgets.ContentInfoFooterView;
import com.dalvezo.widgets.ContentInfoHeaderView;
import com.jalvalor.androidtv.R;
import ui.text.TextViewUtils;

public class PlayerMetadataBinding extends PlayerInfoBinding {

    /**
     * Only the two guidelines are found by id; slots 0 to 4 hold the root and the bound views,
     * which are located through their tags.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.guideMetadataEnd, 5);
        sViewsWithIds.put(R.id.guideTitleEnd, 6);
    }
    // views
    @NonNull
    public final ContentInfoHeaderView mboundView3;

    public PlayerMetadataBinding(@Nullable  DataBindingComponent bindingComponent, @NonNull  View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }
    private PlayerMetadataBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field is reserved for the item LiveData registration.
        super(bindingComponent, root, 1
            , (AppCompatTextView) bindings[4]
            , (ContentInfoFooterView) bindings[3]
            , (AppCompatTextView) bindings[2]
            , (Guideline) bindings[5]
            , (Guideline) bindings[6]
            );
        this.titleView.setTag(null);
        this.footerView.setTag(null);
        this.subtitleView.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Slot 1, the header view, has no field in PlayerInfoBinding, so it is kept here.
        this.mboundView3 = (ContentInfoHeaderView) bindings[1];
        this.mboundView3.setTag(null);
        root.setTag(R.id.dataBinding, this);
        synchronized(this) {
                // Bit 0x4 forces the first binding pass through the 0x7 mask.
                this.dirtyFlags = 0x4L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangePlayerVmItem((androidx.lifecycle.MutableLiveData) variable, fieldId);
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet;
        // Id 9 is the only variable this layout accepts, and the same id is reported to property
        // listeners.
        if (9 == variableId) {
            this.mPlayerVm = (PlayerVm) variable;
            synchronized(this) {
                dirtyFlags |= 0x2L;
            }
            notifyPropertyChanged(9);
            requestRebind();
            variableSet = true;
        } else {
            variableSet = false;
        }
        return variableSet;
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // The model is read into a local once, so the whole pass works from one snapshot even if
        // the variable is replaced meanwhile.
        BasePlayerVm playerVm = mPlayerVm;
        String itemGenresString = null;
        LiveData playerVmItem = null;
        PlaylistItem item = null;

        // The item chain stops at the first null: no model gives no LiveData, an unset LiveData
        // value gives no item, and no item leaves the genres string null. The registration call
        // still runs, so a null LiveData drops any earlier observation.
        if ((dirtyFlags & 0x7L) != 0) {
                if (playerVm != null) {
                    // read playerVm.item
                    playerVmItem = playerVm.getPlaylistItemLiveData();
                }
                updateLiveDataRegistration(0, playerVmItem);


                if(playerVmItem != null) {
                    // read playerVm.item.getValue()
                    item = (PlaylistItem) playerVmItem.getValue();
                }


                if (item != null) {
                    // read item.getGenresString()
                    itemGenresString = item.getGenresString();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            if (item != null) {
                // The checks run in the order episode, series, trailer, so an item flagged as both
                // episode and series gets the episode text; anything else gets the movie text.
                this.titleView.setText(item.isEpisode() ? R.string.exit_episode_info
                        : item.isSeries() ? R.string.exit_series_info
                        : item.isTrailer() ? R.string.exit_trailer_info : R.string.exit_movie_info);
            }
            // The footer and the header are bound on every pass through their static bind helpers,
            // even when the item is null.
            ContentInfoFooterView.bind(this.footerView, item);
            TextViewUtils.setTextIfChanged(this.subtitleView, itemGenresString);
            ContentInfoHeaderView.bind(this.mboundView3, item);
        }
    }
    private boolean onChangePlayerVmItem(androidx.lifecycle.MutableLiveData PlayerVmItem, int fieldId) {
        // field id 0 means every property changed
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    // dirty flag
    public  long dirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): playerVm.item
        flag 1 (0x2L): playerVm
        flag 2 (0x4L): null
    flag mapping end*/

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }
}
