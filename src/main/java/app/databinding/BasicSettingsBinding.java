/*
 * Binds the basic settings screen to its view model. It observes five LiveData values (restricted
 * state, age group, notice flag and two toggles) and pushes them into two toggle rows, three
 * maturity rows, a notice and a version label. Clicks and toggle changes flow back into the view
 * model. Each LiveData change or view-model swap sets a bit in dirtyFlags and requests a rebind;
 * executeBindings then takes and clears those bits under the lock and recomputes only the
 * expressions whose masks they hit. The first pass after construction or invalidateAll also
 * installs every listener, and clicks reach onItemClick through IndexedClickListener with one
 * index per row.
 */
package app.databinding;

import android.content.res.Resources;
import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.binding.ViewUtilsKt;
import app.common.AppUtils;
import app.maturity.MaturityLevel;
import app.maturity.Preferences;
import app.ui.listener.IndexedClickListener;
import com.dalvezo.crackle.ui.settings.basic.BasicSettingsItemView;
import com.dalvezo.crackle.ui.settings.basic.BasicSettingsVm;
import com.jalvalor.androidtv.R;
import ui.text.TextViewUtils;

/**
 * Implementing ItemClickCallback lets a single onItemClick serve all five click listeners; the
 * view fields and viewModel used throughout are inherited from SettingsBinding.
 */
public class BasicSettingsBinding extends SettingsBinding implements IndexedClickListener.ItemClickCallback {

    /**
     * Maps ids of views that carry no binding expression to their slots in the 13-entry array
     * filled by mapBindings; slots 8 to 12 must match the casts in the private constructor.
     */
    public static final SparseIntArray sViewsWithIds;
    /**
     * Two-way path for the first toggle. It copies the view's toggle state back into the view
     * model's toggleEnabled, and does nothing while no view model is set or that field is
     * null.
     */
    public InverseBindingListener firstToggleCallback = new InverseBindingListener() {
        @Override
        public void onChange() {
            boolean toggleState = BasicSettingsBinding.this.firstToggle.getToggleState();
            BasicSettingsVm viewModel = BasicSettingsBinding.this.viewModel;
            if (viewModel != null) {
                MutableLiveData<Boolean> checked = viewModel.getToggleEnabled();
                if (checked != null) {
                    checked.setValue(toggleState);
                }
            }
        }
    };
    /**
     * Same two-way path for the second toggle, writing toggleOn.
     */
    public InverseBindingListener secondToggleCallback = new InverseBindingListener() {
        @Override
        public void onChange() {
            boolean toggleState = BasicSettingsBinding.this.secondToggle.getToggleState();
            BasicSettingsVm viewModel = BasicSettingsBinding.this.viewModel;
            if (viewModel != null) {
                MutableLiveData<Boolean> checked = viewModel.getToggleOn();
                if (checked != null) {
                    checked.setValue(toggleState);
                }
            }
        }
    };
    // Bits 0x1-0x10: observed LiveData fields, 0x20: view model, 0x40: initial bind; higher bits pick expression branches.
    public long dirtyFlags = -1L;
    /**
     * Created once in the constructor and attached on the first pass; each forwards to onItemClick
     * with its own index: second toggle 1, first toggle 2, kids 3, teen 4, grow-up 5.
     */
    public final View.OnClickListener firstToggleClickListener;
    public final View.OnClickListener kidsClickListener;
    public final View.OnClickListener teenClickListener;
    public final View.OnClickListener growUpClickListener;
    public final View.OnClickListener secondToggleClickListener;

    static {
        sViewsWithIds = new SparseIntArray();
        BasicSettingsBinding.sViewsWithIds.put(R.id.playbackSettingsTitle, 8);
        BasicSettingsBinding.sViewsWithIds.put(R.id.parentalSettingsTitle, 9);
        BasicSettingsBinding.sViewsWithIds.put(R.id.feedback_support, 10);
        BasicSettingsBinding.sViewsWithIds.put(R.id.support_feedback_subheading, 11);
        BasicSettingsBinding.sViewsWithIds.put(R.id.support, 12);
    }

    public BasicSettingsBinding(final DataBindingComponent object, final View view) {
        // mapBindings walks the inflated view tree into 13 slots, using sViewsWithIds for views
        // without expressions, and hands the array to the private constructor.
        this(object, view, ViewDataBinding.mapBindings(object, view, 13, null, BasicSettingsBinding.sViewsWithIds));
    }

    private BasicSettingsBinding(final DataBindingComponent object, final View view, final Object[] bindings) {
        // The 5 is the number of observed field slots, matching indexes 0 to 4 used with
        // updateLiveDataRegistration; the casts are positional, so the bindings indexes must
        // follow the superclass parameter order.
        super(object, view, 5, (BasicSettingsItemView) bindings[2], (AppCompatTextView) bindings[10], (BasicSettingsItemView) bindings[1], (BasicSettingsItemView) bindings[5], (BasicSettingsItemView) bindings[3], (BasicSettingsItemView) bindings[6], (BasicSettingsItemView) bindings[4], (AppCompatTextView) bindings[9], (AppCompatTextView) bindings[8], (AppCompatTextView) bindings[12], (AppCompatTextView) bindings[11], (AppCompatTextView) bindings[7]);
        // Clears the tag each bound view got from the layout, so the only tag left on the root is
        // the binding reference stored below.
        this.firstToggle.setTag((Object) null);
        this.secondToggle.setTag((Object) null);
        this.growUpItem.setTag((Object) null);
        this.kidsItem.setTag((Object) null);
        this.restrictedNotice.setTag((Object) null);
        this.teenItem.setTag((Object) null);
        ((NestedScrollView) bindings[0]).setTag((Object) null);
        this.appVersionText.setTag((Object) null);
        // Stores this binding on the root under R.id.dataBinding so it can later be looked up from
        // the view.
        view.setTag(R.id.dataBinding, (Object) this);
        this.firstToggleClickListener = new IndexedClickListener(this, 2);
        this.kidsClickListener = new IndexedClickListener(this, 3);
        this.teenClickListener = new IndexedClickListener(this, 4);
        this.growUpClickListener = new IndexedClickListener(this, 5);
        this.secondToggleClickListener = new IndexedClickListener(this, 1);
        // Only 0x40 is set, but every mask used in executeBindings includes 0x40, so the first
        // pass computes all values and installs the listeners.
        synchronized (this) {
            this.dirtyFlags = 64L;
        }
        this.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        final BasicSettingsVm viewModel = this.viewModel;
        boolean pinRequired;
        String appVersionLabel;
        LiveData maturityLevelData;
        MaturityLevel maturityLevel;
        boolean isGrownUp;
        boolean isTeen;
        boolean isKids;
        boolean restrictedNoticeVisible;
        boolean firstToggleChecked;
        boolean secondToggleChecked;
        // 0x7F covers every trigger bit; each sub-mask below pairs LiveData bits with 0x20 and
        // 0x40, e.g. 0x68 means toggleEnabled, the view model or a full pass.
        if ((dirtyFlags & 0x7FL) != 0L) {
            // 0x63 means restricted or age group changed, or the view model or a full pass.
            // pinRequired is true when the restricted value is false or null, since safeUnbox
            // turns null into false; without a view model it is therefore true.
            if ((dirtyFlags & 0x63L) != 0x0L) {
                LiveData pinUnlocked = null;
                if (viewModel != null) {
                    pinUnlocked = viewModel.getRestricted();
                }
                // Registering slot 0 moves observation to the current LiveData instance after a
                // view-model swap; passing null drops the old observer.
                this.updateLiveDataRegistration(0, pinUnlocked);
                pinRequired = !ViewDataBinding.safeUnbox(pinUnlocked != null ? (Boolean) pinUnlocked.getValue() : null);
                // The choice is stored as branch bits: pin variants 0x400 (grow up), 0x4000
                // (kids), 0x10000 (teen), plain variants 0x200, 0x2000, 0x8000. Only the chosen
                // variants' messages are built below; the others stay null.
                if (pinRequired) {
                    dirtyFlags |= 0x400L;
                    dirtyFlags |= 0x4000L;
                    dirtyFlags |= 0x10000L;
                }
                else {
                    dirtyFlags |= 0x200L;
                    dirtyFlags |= 0x2000L;
                    dirtyFlags |= 0x8000L;
                }
            }
            else {
                pinRequired = false;
            }
            // The version label is read through a plain getter, not LiveData, so it is refreshed
            // only on a view-model change or a full pass.
            if ((dirtyFlags & 0x60L) != 0x0L && viewModel != null) {
                appVersionLabel = viewModel.getAppVersionLabel();
            }
            else {
                appVersionLabel = null;
            }
            // At most one of the three level flags can be true; a null level or missing LiveData
            // leaves all three false.
            if ((dirtyFlags & 0x62L) != 0x0L) {
                maturityLevelData = null;
                if (viewModel != null) {
                    maturityLevelData = viewModel.getAgeGroup();
                }
                this.updateLiveDataRegistration(1, maturityLevelData);
                maturityLevel = null;
                if (maturityLevelData != null) {
                    maturityLevel = (MaturityLevel) maturityLevelData.getValue();
                }
                isGrownUp = maturityLevel == MaturityLevel.GROWN;
                isTeen = maturityLevel == MaturityLevel.TEEN;
                isKids = maturityLevel == MaturityLevel.KIDS;
                if ((dirtyFlags & 0x200L) != 0x0L) {
                    if (isGrownUp) {
                        dirtyFlags |= 0x1000L;
                    }
                    else {
                        dirtyFlags |= 0x800L;
                    }
                }
                if ((dirtyFlags & 0x18000L) != 0x0L) {
                    if (isTeen) {
                        dirtyFlags |= 0x100L;
                    }
                    else {
                        dirtyFlags |= 0x80L;
                    }
                }
                if ((dirtyFlags & 0x400L) != 0x0L) {
                    if (isTeen) {
                        dirtyFlags |= 0x100000L;
                    }
                    else {
                        dirtyFlags |= 0x80000L;
                    }
                }
                if ((dirtyFlags & 0x6000L) != 0x0L) {
                    if (isKids) {
                        dirtyFlags |= 0x40000L;
                    }
                    else {
                        dirtyFlags |= 0x20000L;
                    }
                }
            }
            else {
                maturityLevelData = null;
                maturityLevel = null;
                isGrownUp = false;
                isTeen = false;
                isKids = false;
            }
            // A null LiveData or null value reads as false, which hides the notice.
            if ((dirtyFlags & 0x64L) != 0x0L) {
                LiveData showRestrictedNotice = null;
                if (viewModel != null) {
                    showRestrictedNotice = viewModel.getShowRestrictedNotice();
                }
                this.updateLiveDataRegistration(2, showRestrictedNotice);
                restrictedNoticeVisible = ViewDataBinding.safeUnbox((showRestrictedNotice != null) ? (Boolean) showRestrictedNotice.getValue() : null);
            }
            else {
                restrictedNoticeVisible = false;
            }
            // Slot 3 observes toggleEnabled, which drives the first toggle; a missing value reads
            // as unchecked.
            if ((dirtyFlags & 0x68L) != 0x0L) {
                LiveData firstToggleData = null;
                if (viewModel != null) {
                    firstToggleData = viewModel.getToggleEnabled();
                }
                this.updateLiveDataRegistration(3, firstToggleData);
                firstToggleChecked = ViewDataBinding.safeUnbox((firstToggleData != null) ? (Boolean) firstToggleData.getValue() : null);
            }
            else {
                firstToggleChecked = false;
            }
            // Slot 4 observes toggleOn, which drives the second toggle.
            if ((dirtyFlags & 0x70L) != 0x0L) {
                LiveData secondToggleData = null;
                if (viewModel != null) {
                    secondToggleData = viewModel.getToggleOn();
                }
                this.updateLiveDataRegistration(4, secondToggleData);
                secondToggleChecked = ViewDataBinding.safeUnbox((secondToggleData != null) ? (Boolean) secondToggleData.getValue() : null);
            }
            else {
                secondToggleChecked = false;
            }
        }
        else {
            appVersionLabel = null;
            maturityLevelData = null;
            maturityLevel = null;
            secondToggleChecked = false;
            pinRequired = false;
            isGrownUp = false;
            isTeen = false;
            restrictedNoticeVisible = false;
            firstToggleChecked = false;
            isKids = false;
        }
        String teenPinMessage;
        String teenMessage;
        String growUpPinMessage;
        String kidsMessage;
        String kidsPinMessage;
        String growUpMessage;
        // 0x1E600 is the union of the six message branch bits, which are set only in the 0x63
        // block. The age group is read again because it may still be null here: if only restricted
        // changed (bit 0x1), the 0x62 block was skipped and maturityLevel kept its null default.
        if ((dirtyFlags & 0x1E600L) != 0x0L) {
            if (viewModel != null) {
                maturityLevelData = viewModel.getAgeGroup();
            }
            this.updateLiveDataRegistration(1, maturityLevelData);
            if (maturityLevelData != null) {
                maturityLevel = (MaturityLevel) maturityLevelData.getValue();
            }
            if ((dirtyFlags & 0x200L) != 0x0L) {
                isGrownUp = maturityLevel == MaturityLevel.GROWN;
                if (isGrownUp) {
                    dirtyFlags |= 0x1000L;
                }
                else {
                    dirtyFlags |= 0x800L;
                }
                final Resources resources = this.growUpItem.getResources();
                String string;
                if (isGrownUp) {
                    string = resources.getString(R.string.settings_on);
                }
                else {
                    string = resources.getString(R.string.settings_off);
                }
                // Formatted with three arguments: mode name, mode description, and the on or off
                // word for whether this level is the selected one. With level GROWN, the grow-up
                // row gets the on word and the other rows the off word.
                growUpMessage = String.format(this.growUpItem.getResources().getString(R.string.settings_parental_talk_msg), this.growUpItem.getResources().getString(R.string.settings_grow_up_mode), this.growUpItem.getResources().getString(R.string.settings_grow_up_mode_desc), string);
            }
            else {
                growUpMessage = null;
            }
            if ((dirtyFlags & 0x18400L) != 0x0L) {
                isTeen = maturityLevel == MaturityLevel.TEEN;
                if ((dirtyFlags & 0x18000L) != 0x0L) {
                    if (isTeen) {
                        dirtyFlags |= 0x100L;
                    }
                    else {
                        dirtyFlags |= 0x80L;
                    }
                }
                if ((dirtyFlags & 0x400L) != 0x0L) {
                    if (isTeen) {
                        dirtyFlags |= 0x100000L;
                    }
                    else {
                        dirtyFlags |= 0x80000L;
                    }
                }
                if ((dirtyFlags & 0x18000L) != 0x0L) {
                    // string2 is shared by both teen variants; only the variant whose branch bit
                    // was set gets built.
                    final String string2 = this.teenItem.getResources().getString(isTeen ? R.string.settings_on : R.string.settings_off);
                    if ((dirtyFlags & 0x8000L) != 0x0L) {
                        teenMessage = String.format(this.teenItem.getResources().getString(R.string.settings_parental_talk_msg), this.teenItem.getResources().getString(R.string.settings_teen_mode), this.teenItem.getResources().getString(R.string.settings_teen_mode_desc), string2);
                    }
                    else {
                        teenMessage = null;
                    }
                    if ((dirtyFlags & 0x10000L) != 0x0L) {
                        teenPinMessage = String.format(this.teenItem.getResources().getString(R.string.settings_parental_pin_talk_msg), this.teenItem.getResources().getString(R.string.settings_teen_mode), this.teenItem.getResources().getString(R.string.settings_teen_mode_desc), string2);
                    }
                    else {
                        teenPinMessage = null;
                    }
                }
                else {
                    teenMessage = null;
                    teenPinMessage = null;
                }
                if ((dirtyFlags & 0x400L) != 0x0L) {
                    // The grow-up pin message shares the 0x18400 gate and compares the level
                    // directly, because isGrownUp is recomputed only on the plain 0x200 path.
                    final String string3 = this.growUpItem.getResources().getString(maturityLevel == MaturityLevel.GROWN ? R.string.settings_on : R.string.settings_off);
                    growUpPinMessage = String.format(this.growUpItem.getResources().getString(R.string.settings_parental_pin_talk_msg), this.growUpItem.getResources().getString(R.string.settings_grow_up_mode), this.growUpItem.getResources().getString(R.string.settings_grow_up_mode_desc), string3);
                }
                else {
                    growUpPinMessage = null;
                }
            }
            else {
                teenMessage = null;
                growUpPinMessage = null;
                teenPinMessage = null;
            }
            if ((dirtyFlags & 0x6000L) != 0x0L) {
                isKids = maturityLevel == MaturityLevel.KIDS;
                if (isKids) {
                    dirtyFlags |= 0x40000L;
                }
                else {
                    dirtyFlags |= 0x20000L;
                }
                // Same scheme as teen: one on/off word, and only the pin or plain variant chosen
                // by its branch bit is formatted.
                final String s2 = this.kidsItem.getResources().getString(isKids ? R.string.settings_on : R.string.settings_off);
                if ((dirtyFlags & 0x2000L) != 0x0L) {
                    kidsMessage = String.format(this.kidsItem.getResources().getString(R.string.settings_parental_talk_msg), this.kidsItem.getResources().getString(R.string.settings_kids_mode), this.kidsItem.getResources().getString(R.string.settings_kids_mode_desc), s2);
                }
                else {
                    kidsMessage = null;
                }
                if ((dirtyFlags & 0x4000L) != 0x0L) {
                    kidsPinMessage = String.format(this.kidsItem.getResources().getString(R.string.settings_parental_pin_talk_msg), this.kidsItem.getResources().getString(R.string.settings_kids_mode), this.kidsItem.getResources().getString(R.string.settings_kids_mode_desc), s2);
                }
                else {
                    kidsPinMessage = null;
                }
            }
            else {
                kidsPinMessage = null;
                kidsMessage = null;
            }
        }
        else {
            growUpMessage = null;
            kidsPinMessage = null;
            teenPinMessage = null;
            kidsMessage = null;
            teenMessage = null;
            growUpPinMessage = null;
        }
        String kidsDescription;
        String teenDescription;
        String growUpDescription;
        // Picks the pin or plain message per row. If the restricted value is true, pinRequired is
        // false, so the plain messages are used and the pin ones, never built, are null.
        if ((dirtyFlags & 0x63L) != 0x0L) {
            kidsDescription = pinRequired ? kidsPinMessage : kidsMessage;
            teenDescription = pinRequired ? teenPinMessage : teenMessage;
            growUpDescription = pinRequired ? growUpPinMessage : growUpMessage;
        }
        else {
            growUpDescription = null;
            kidsDescription = null;
            teenDescription = null;
        }
        if ((dirtyFlags & 0x68L) != 0x0L) {
            AppUtils.setToggleState(this.firstToggle, firstToggleChecked);
        }
        // Runs only on a full pass after construction or invalidateAll: it wires toggle changes to
        // the inverse listeners and clicks to the indexed listeners, so they are attached once,
        // not on every data change.
        if ((dirtyFlags & 0x40L) != 0x0L) {
            final BasicSettingsItemView firstToggle = this.firstToggle;
            final InverseBindingListener firstCallback = this.firstToggleCallback;
            if (firstCallback != null) {
                firstToggle.setOnToggleChanged(on -> firstCallback.onChange());
            }
            // Toggle rows never show the lock mark; it marks only the active maturity
            // item.
            AppUtils.setLockState(this.firstToggle, false);
            this.firstToggle.setOnClickListener(this.firstToggleClickListener);
            final BasicSettingsItemView secondToggle = this.secondToggle;
            final InverseBindingListener secondCallback = this.secondToggleCallback;
            if (secondCallback != null) {
                secondToggle.setOnToggleChanged(on -> secondCallback.onChange());
            }
            AppUtils.setLockState(this.secondToggle, false);
            this.secondToggle.setOnClickListener(this.secondToggleClickListener);
            this.growUpItem.setOnClickListener(this.growUpClickListener);
            this.kidsItem.setOnClickListener(this.kidsClickListener);
            this.teenItem.setOnClickListener(this.teenClickListener);
        }
        if ((dirtyFlags & 0x70L) != 0x0L) {
            AppUtils.setToggleState(this.secondToggle, secondToggleChecked);
        }
        // Each maturity item is both toggled and lock-marked when it matches the level, so at most
        // one is active. All three are cleared when the level is null.
        if ((dirtyFlags & 0x62L) != 0x0L) {
            AppUtils.setToggleState(this.growUpItem, isGrownUp);
            AppUtils.setLockState(this.growUpItem, isGrownUp);
            AppUtils.setToggleState(this.kidsItem, isKids);
            AppUtils.setLockState(this.kidsItem, isKids);
            AppUtils.setToggleState(this.teenItem, isTeen);
            AppUtils.setLockState(this.teenItem, isTeen);
        }
        if ((dirtyFlags & 0x63L) != 0x0L && android.os.Build.VERSION.SDK_INT >= 4) {
            this.growUpItem.setContentDescription((CharSequence) growUpDescription);
            this.kidsItem.setContentDescription((CharSequence) kidsDescription);
            this.teenItem.setContentDescription((CharSequence) teenDescription);
        }
        if ((dirtyFlags & 0x64L) != 0x0L) {
            ViewUtilsKt.setVisibleOrGone((View) this.restrictedNotice, restrictedNoticeVisible);
        }
        if ((dirtyFlags & 0x60L) != 0x0L) {
            TextViewUtils.setTextIfChanged(this.appVersionText, appVersionLabel);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    protected boolean onFieldChange(final int n, final Object o, final int n2) {
        switch (n) {
            case 0: {
                if (n2 == 0) {
                    synchronized (this) {
                        this.dirtyFlags |= 0x1L;
                    }
                    return true;
                }
                return false;
            }
            case 1: {
                if (n2 == 0) {
                    synchronized (this) {
                        this.dirtyFlags |= 0x2L;
                    }
                    return true;
                }
                return false;
            }
            case 2: {
                if (n2 == 0) {
                    synchronized (this) {
                        this.dirtyFlags |= 0x4L;
                    }
                    return true;
                }
                return false;
            }
            case 3: {
                if (n2 == 0) {
                    synchronized (this) {
                        this.dirtyFlags |= 0x8L;
                    }
                    return true;
                }
                return false;
            }
            case 4: {
                if (n2 == 0) {
                    synchronized (this) {
                        this.dirtyFlags |= 0x10L;
                    }
                    return true;
                }
                return false;
            }
            default: {
                return false;
            }
        }
    }

    @Override
    public final void onItemClick(final int obj, final View view) {
        Boolean newValue = null;
        switch (obj) {
            case 1: {
                final BasicSettingsVm viewModel = this.viewModel;
                if (viewModel != null) {
                    final MutableLiveData<Boolean> checked = viewModel.getToggleOn();
                    final Boolean current = checked.getValue();
                    if (current != null) {
                        newValue = !current;
                        final boolean booleanValue = newValue;
                        // Only the first field (closed captions) is replaced; the rest are kept.
                        final Preferences p = viewModel.getSetting();
                        viewModel.setSetting(p.copy(booleanValue, p.getAutoPlayTrailer(), p.getPin(), p.getContentMode(), p.getSortOptions(), p.getCcpa(), p.getDeviceId()));
                    }
                    // Setting the LiveData notifies its observer, which marks slot 4 through
                    // onFieldChange, so the next pass redraws the second toggle from the new
                    // value.
                    checked.setValue(newValue);
                }
                break;
            }
            case 2: {
                final BasicSettingsVm viewModel = this.viewModel;
                if (viewModel != null) {
                    final MutableLiveData<Boolean> checked = viewModel.getToggleEnabled();
                    final Boolean current = checked.getValue();
                    if (current != null) {
                        newValue = !current;
                        final boolean booleanValue = newValue;
                        // Only the second field (trailer autoplay) takes booleanValue.
                        final Preferences p = viewModel.getSetting();
                        viewModel.setSetting(p.copy(p.getClosedCaption(), booleanValue, p.getPin(), p.getContentMode(), p.getSortOptions(), p.getCcpa(), p.getDeviceId()));
                    }
                    // The same round trip runs through slot 3 for the first toggle.
                    checked.setValue(newValue);
                }
                break;
            }
            case 3: {
                final BasicSettingsVm viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.selectKids();
                }
                break;
            }
            case 4: {
                final BasicSettingsVm viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.selectTeen();
                }
                break;
            }
            case 5: {
                final BasicSettingsVm viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.selectGrownUp();
                }
                break;
            }
            default: {
                break;
            }
        }
    }

    @Override
    public boolean setVariable(final int n, final Object o) {
        if (9 == n) {
            this.viewModel = (BasicSettingsVm) o;
            synchronized (this) {
                this.dirtyFlags |= 0x20L;
            }
            this.notifyPropertyChanged(9);
            this.requestRebind();
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 64L;
        }
        requestRebind();
    }
}
