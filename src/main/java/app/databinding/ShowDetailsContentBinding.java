/*
 * Drives a details screen from a ShowDetailsVm, where four LiveData fields (current item, content
 * history, loaded related items and child item) each control the text or visibility of a group of
 * views. updateLiveDataRegistration ties each LiveData to local slot 0–3; a change arrives in
 * onFieldChange, which sets that slot's dirty bit and lets the library schedule a rebind.
 * executeBindings then snapshots and clears the bits under the lock, re-reads only the LiveData
 * whose mask matches, and writes only the affected views. Setting vm (0x10) or a full rebind
 * (0x20) matches every mask, so all four are re-read and re-registered.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.binding.ViewUtilsKt;
import ui.text.TextViewUtils;
import com.dalvezo.crackle.ui.shows.details.ShowDetailsVm;
import com.dalvezo.domain.model.ContentItemHistory;
import com.dalvezo.domain.model.PlaylistChildItem;
import com.dalvezo.domain.model.PlaylistItem;
import com.dalvezo.essentials.widget.TvHorizontalRv;
import com.dalvezo.player.CrackleTrailerPlayerView;
import com.dalvezo.widgets.ContentInfoCtaView;
import com.dalvezo.widgets.ContentInfoFooterView;
import com.dalvezo.widgets.ContentInfoHeaderView;
import com.jalvalor.androidtv.R;

import java.util.List;
import java.util.Objects;

public class ShowDetailsContentBinding extends ShowDetailsBinding {

    /**
     * Ids of views with no binding expression, mapped to slots 11–17; these become spacerView,
     * trailerPlayer, the four guidelines and the barrier.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    // Dirty flag bits: 0x1 currentItem, 0x2 contentHistory, 0x4 loadedItems, 0x8 childItem, 0x10 vm
    public long dirtyFlags = -1;

    /** Control */
    public final View divider;

    public final ProgressBar progressBar;

    static {
        sViewsWithIds.put(R.id.foreground_layer, 11);
        sViewsWithIds.put(R.id.player, 12);
        sViewsWithIds.put(R.id.guideStart, 13);
        sViewsWithIds.put(R.id.guideBottom, 14);
        sViewsWithIds.put(R.id.guideTop, 15);
        sViewsWithIds.put(R.id.guideMetadataEnd, 16);
        sViewsWithIds.put(R.id.barrierEndOfDetails, 17);
    }

    public ShowDetailsContentBinding(DataBindingComponent _bindingComponent, View _root) {
        // 18 slots: 0–10 hold views carrying binding expressions, and 11–17 hold the id-only views
        // listed above.
        this(_bindingComponent, _root, ViewDataBinding.mapBindings(_bindingComponent, _root, 18, null, sViewsWithIds));
    }

    private ShowDetailsContentBinding(DataBindingComponent _bindingComponent, View _root, Object[] bindings) {
        // Passes 4 local fields, one per LiveData slot. Slot order: 0 root layout, 1 divider, 2
        // header, 3 cta, 4 genres, 5 childItemsLabel, 6 whyItCracklesText, 7 footer, 8 progress
        // bar, 9 related title, 10 related list.
        super(_bindingComponent, _root, 4, (Barrier) bindings[17], (ContentInfoCtaView) bindings[3], (ContentInfoFooterView) bindings[7], (View) bindings[11], (AppCompatTextView) bindings[4], (Guideline) bindings[14], (Guideline) bindings[16], (Guideline) bindings[13], (Guideline) bindings[15], (ContentInfoHeaderView) bindings[2], (CrackleTrailerPlayerView) bindings[12], (TvHorizontalRv) bindings[10], (AppCompatTextView) bindings[9], (AppCompatTextView) bindings[5], (AppCompatTextView) bindings[6]);
        this.ctaView.setTag(null);
        this.footerView.setTag(null);
        this.genresText.setTag(null);
        this.headerView.setTag(null);
        ConstraintLayout layoutDetailsContent = (ConstraintLayout) bindings[0];
        layoutDetailsContent.setTag(null);
        this.divider = (View) bindings[1];
        this.divider.setTag(null);
        this.progressBar = (ProgressBar) bindings[8];
        this.progressBar.setTag(null);
        this.relatedRecycler.setTag(null);
        this.relatedTitle.setTag(null);
        this.childItemsLabel.setTag(null);
        this.whyItCracklesText.setTag(null);
        _root.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // 0x20 is the full-rebind bit; every mask in executeBindings includes it, so the first
            // pass binds all views.
            dirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Variables
        ShowDetailsVm vm = this.vm;
        List<?> loadedItems = null;
        Object value = null;
        boolean hasCurrentItem;
        Drawable whyItCracklesDrawable;
        PlaylistItem historyItem;
        boolean hasLoadedItems;
        boolean hasChildItem;
        boolean isLoading;
        String genresString;
        boolean hasWhyItCrackles;
        PlaylistItem currentItem;
        String whyItCrackles;
        boolean hasHistoryItem;

        // 0x3f covers the four LiveData bits, vm and full rebind; with none set, the else branch
        // gives empty defaults and the later mask checks touch no view.
        if ((dirtyFlags & 0x3fL) != 0) {
            // 0x31 means current item (0x1), vm (0x10) or full rebind (0x20).
            long currentItemDirty = dirtyFlags & 0x31L;
            if (currentItemDirty != 0) {
                LiveData<PlaylistItem> currentItemData;
                if (vm != null) {
                    currentItemData = vm.currentItem;
                } else {
                    currentItemData = null;
                }
                // Moves slot 0's observer to this LiveData, or drops it when null, so later value
                // changes come back through onFieldChange with id 0; the library delivers LiveData
                // changes only while a lifecycle owner is set.
                updateLiveDataRegistration(0, currentItemData);
                if (currentItemData != null) {
                    currentItem = currentItemData.getValue();
                } else {
                    currentItem = null;
                }
                hasCurrentItem = currentItem != null;
                // A missing current item counts as loading: the progress bar shows and the divider
                // hides until a value arrives.
                isLoading = currentItem == null;
                if (currentItem != null) {
                    whyItCrackles = currentItem.getWhyItCrackles();
                    genresString = currentItem.getGenresString();
                } else {
                    whyItCrackles = null;
                    genresString = null;
                }
                // TextUtils.isEmpty is true for both null and an empty string, so either one hides
                // whyItCracklesText and leaves it without the ic_hot icon.
                hasWhyItCrackles = !TextUtils.isEmpty(whyItCrackles);
                if (currentItemDirty != 0) {
                    dirtyFlags |= hasWhyItCrackles ? 0x80L : 0x40L;
                }
                whyItCracklesDrawable = hasWhyItCrackles ? androidx.appcompat.content.res.AppCompatResources.getDrawable(this.whyItCracklesText.getContext(), R.drawable.ic_hot) : null;
            } else {
                currentItem = null;
                whyItCracklesDrawable = null;
                whyItCrackles = null;
                genresString = null;
                hasCurrentItem = false;
                isLoading = false;
                hasWhyItCrackles = false;
            }
            if ((dirtyFlags & 0x32L) != 0) {
                LiveData<ContentItemHistory> contentHistoryData;
                if (vm != null) {
                    contentHistoryData = vm.contentHistory;
                } else {
                    contentHistoryData = null;
                }
                // Slot 1; a history value without a content item counts the same as no history.
                updateLiveDataRegistration(1, contentHistoryData);
                ContentItemHistory history;
                if (contentHistoryData != null) {
                    history = contentHistoryData.getValue();
                } else {
                    history = null;
                }
                if (history != null) {
                    historyItem = history.getContentItem();
                } else {
                    historyItem = null;
                }
                if (historyItem != null) {
                    hasHistoryItem = true;
                } else {
                    hasHistoryItem = false;
                }
            } else {
                historyItem = null;
                hasHistoryItem = false;
            }
            // 0x34 means loaded items (0x4), vm or full rebind.
            long loadedItemsDirty = dirtyFlags & 0x34L;
            if (loadedItemsDirty != 0) {
                LiveData<?> loadedItemsData;
                if (vm != null) {
                    loadedItemsData = vm.loadedItems;
                } else {
                    loadedItemsData = null;
                }
                updateLiveDataRegistration(2, loadedItemsData);
                if (loadedItemsData != null) {
                    loadedItems = (List<?>) loadedItemsData.getValue();
                } else {
                    loadedItems = null;
                }
                if (loadedItems != null) {
                    hasLoadedItems = true;
                } else {
                    hasLoadedItems = false;
                }
                // 0x200 (non-null list) or 0x100 (null list) goes only into the local copy; 0x200
                // gates the showRelated check below.
                if (loadedItemsDirty != 0) {
                    if (hasLoadedItems) {
                        dirtyFlags |= 0x200L;
                    } else {
                        dirtyFlags |= 0x100L;
                    }
                }
            } else {
                loadedItems = null;
                hasLoadedItems = false;
            }
            if ((dirtyFlags & 0x38L) != 0) {
                LiveData<?> childItemData;
                if (vm != null) {
                    childItemData = vm.childItem;
                } else {
                    childItemData = null;
                }
                // Slot 3; only whether a child item is present matters, and that decides whether
                // childItemsLabel shows.
                updateLiveDataRegistration(3, childItemData);
                if (childItemData != null) {
                    value = (PlaylistChildItem) childItemData.getValue();
                }
                if (value != null) {
                    hasChildItem = true;
                } else {
                    hasChildItem = false;
                }
            } else {
                hasChildItem = false;
            }
            // value is reused: from here it holds the loaded list, which the showRelated check
            // tests.
            value = loadedItems;
        } else {
            whyItCrackles = null;
            currentItem = null;
            genresString = null;
            whyItCracklesDrawable = null;
            historyItem = null;
            hasChildItem = false;
            hasCurrentItem = false;
            hasLoadedItems = false;
            hasHistoryItem = false;
            isLoading = false;
            hasWhyItCrackles = false;
        }
        boolean showRelated;
        // The related views show only for a non-empty list. For example, a list of three items
        // gives true and an empty list gives false; a null list never sets 0x200, so it also gives
        // false.
        if ((dirtyFlags & 0x200L) != 0) {
            showRelated = !(value != null ? loadedItems.isEmpty() : false);
        } else {
            showRelated = false;
        }
        // Forces false when the list was not re-read in this pass or is null; the related views
        // are written only when the list bit was dirty.
        long loadedItemsDirty = dirtyFlags & 0x34L;
        if (loadedItemsDirty == 0 || !hasLoadedItems) {
            showRelated = false;
        }
        // History decides both cta and header: they are shown with a history item and gone without
        // one. With history present, the play button must exist or requireNonNull throws
        // NullPointerException.
        if ((dirtyFlags & 0x32L) != 0) {
            ViewUtilsKt.setVisibleOrGone(this.ctaView, hasHistoryItem);
            ContentInfoCtaView ctaView = this.ctaView;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(ctaView, "view");
            if (historyItem != null) {
                ctaView.setVisibility(View.VISIBLE);
                Objects.requireNonNull(ctaView.getPlayButton());
            }
            ViewUtilsKt.setVisibleOrGone(this.headerView, hasHistoryItem);
        }
        // Footer, genres, divider, progress bar and whyItCracklesText all follow the same current
        // item, so they refresh together; a null item passes null to the footer and the genres
        // text.
        if ((dirtyFlags & 0x31L) != 0) {
            ContentInfoFooterView.bind(this.footerView, currentItem);
            TextViewUtils.setTextIfChanged(this.genresText, genresString);
            ViewUtilsKt.setVisibleOrGone(this.divider, hasCurrentItem);
            ViewUtilsKt.setVisibleOrGone(this.progressBar, isLoading);
            ViewUtilsKt.setVisibleOrGone(this.whyItCracklesText, hasWhyItCrackles);
            TextViewUtils.setStartDrawable(this.whyItCracklesText, whyItCracklesDrawable);
            TextViewUtils.setTextIfChanged(this.whyItCracklesText, whyItCrackles);
        }
        if (loadedItemsDirty != 0) {
            ViewUtilsKt.setVisibleOrGone(this.relatedRecycler, showRelated);
            ViewUtilsKt.setVisibleOrGone(this.relatedTitle, showRelated);
        }
        if ((dirtyFlags & 0x38L) != 0) {
            ViewUtilsKt.setVisibleOrGone(this.childItemsLabel, hasChildItem);
        }
    }

    /**
     * True while any bit is set; the 0x40–0x200 bits never reach this field, since they are added
     * only to the local copy.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Slots 0–3 map to bits 0x1, 0x2, 0x4 and 0x8. Only fieldId 0, the whole-value change, marks
     * the bit, and returning true lets the library schedule a rebind; any other slot returns
     * false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean changed = false;
        if (localFieldId != 0) {
            if (localFieldId != 1) {
                if (localFieldId != 2) {
                    if (localFieldId != 3) {
                        return false;
                    }
                    androidx.lifecycle.MutableLiveData childItemData = (androidx.lifecycle.MutableLiveData) object;
                    if (fieldId == 0) {
                        synchronized(this) {
                            this.dirtyFlags |= 0x8L;
                            changed = true;
                        }
                    }
                    return changed;
                }
                androidx.lifecycle.MutableLiveData loadedItemsData = (androidx.lifecycle.MutableLiveData) object;
                if (fieldId == 0) {
                    synchronized(this) {
                        this.dirtyFlags |= 0x4L;
                        changed = true;
                    }
                }
                return changed;
            }
            LiveData<?> contentHistoryData = (LiveData<?>) object;
            if (fieldId == 0) {
                synchronized(this) {
                    this.dirtyFlags |= 0x2L;
                    changed = true;
                }
            }
            return changed;
        }
        LiveData<?> currentItemData = (LiveData<?>) object;
        if (fieldId == 0) {
            synchronized(this) {
                this.dirtyFlags |= 0x1L;
                changed = true;
            }
        }
        return changed;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        boolean variableSet = true;
        // Id 9 is the vm variable; other ids return false, and a value that is not a ShowDetailsVm
        // throws ClassCastException.
        if (9 == variableId) {
            setVm((ShowDetailsVm) value);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * 0x10 falls in all four field masks, so the next pass re-reads every LiveData of the new vm.
     * With vm null, every slot is unregistered and the screen shows the empty state: progress bar
     * visible, and divider, cta, header, related views and childItemsLabel gone.
     */
    @Override
    public void setVm(ShowDetailsVm vm) {
        this.vm = vm;
        synchronized(this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(9);
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        // Replaces the flags with 0x20, which alone matches every mask, so pending field bits need
        // not be kept.
        synchronized (this) {
            dirtyFlags = 0x20L;
        }
        requestRebind();
    }
}
