/*
 * Adapts LiveData observer callbacks to four behaviours chosen by the constructor used. Each
 * constructor fixes kind and stores two captured objects in first and second, and onChanged casts
 * them back according to kind. Kind 6 falls to the default branch and passes a value to a wrapped
 * observer only while a flag is set. Kind 5 redraws the PIN digit views from the entered string.
 * Kinds 4 and 3 open a DefaultDialogFragment through a fragment's parent manager or an activity's
 * support manager.
 */
package app.callbacks;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;

import app.databinding.PinBinding;
import app.ui.dialogs.DefaultDialogFragment;
import app.ui.dialogs.DialogConfig;
import app.livedata.ChangeTrackingLiveData;
import app.settings.pin.PinFragment;

import com.dalvezo.crackle.ui.settings.pin.PinView;

import java.util.Iterator;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

// One callback object for several listener types; kind selects the behaviour.
// The program builds ChangeTrackingLiveData's wrapper (kind 6), the PIN screen's fan-out (kind 5);
// kinds 3 and 4 show a view model's dialogs.
public final class DispatchingCallback implements Observer<Object> {
    /**
     * Set only by the constructors: 5, 4 and 3 select their own cases, while 6, like any other
     * value, runs the default branch.
     */
    public final int kind;
    /**
     * First captured object, cast according to kind: the ChangeTrackingLiveData, the PinFragment
     * or the ViewModel.
     */
    public final Object first;
    /**
     * Second captured object: the wrapped Observer, the list of PinView items, the Fragment or the
     * FragmentActivity.
     */
    public final Object second;

    @Override
    public final void onChanged(Object input) {
        switch (kind) {
            default:
                final ChangeTrackingLiveData this$0 = (ChangeTrackingLiveData)first;
                final Observer $observer = (Observer)second;
                final Object it = input;
                final int stableVersion = ChangeTrackingLiveData.INITIAL_VERSION;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                Intrinsics.checkNotNullParameter($observer, "$observer");
                // compareAndSet reads and clears the flag in one atomic step, so the value reaches
                // the observer only if hasValue was true; a change arriving while it is false is
                // dropped.
                if (this$0.hasValue.compareAndSet(true, false)) {
                    $observer.onChanged(it);
                    return;
                }
                break;
            case 5:
                final PinFragment pinFragment = (PinFragment)first;
                final List pinItems = (List)second;
                final String pin = (String)input;
                final int pinVersion = PinFragment.stableVersion;
                Intrinsics.checkNotNullParameter(pinFragment, "this$0");
                Intrinsics.checkNotNullParameter(pinItems, "$pinItems");
                // The input is the PIN typed so far; once it has at least four characters, focus
                // moves to the footer text.
                final int length = pin.length();
                if (length >= 4) {
                    final ViewDataBinding binding = pinFragment.getBinding();
                    Intrinsics.checkNotNull(binding);
                    ((PinBinding)binding).footerText.requestFocus();
                }
                Iterator<Object> iterator = pinItems.iterator();
                // n is the view's position in the list; a negative n means the counter wrapped
                // past Integer.MAX_VALUE, and an index-overflow error is thrown.
                int n = 0;
                while (iterator.hasNext()) {
                    final Object next = iterator.next();
                    if (n < 0) {
                        kotlin.collections.CollectionsKt.throwIndexOverflow();
                        throw null;
                    }
                    final PinView pinView = (PinView)next;
                    // Only the view whose index equals the PIN length is selected, marking the
                    // next slot to fill. With "12" and four views, views 0 and 1 show 1 and 2,
                    // view 2 is selected and empty, and view 3 is empty. When the length reaches
                    // the list size, no view is selected.
                    pinView.setSelected(n == length);
                    final Character value = (n >= 0 && n <= kotlin.text.StringsKt.getLastIndex(pin)) ? Character.valueOf(pin.charAt(n)) : null;
                    String transformDigit;
                    if (value == null || (transformDigit = value.toString()) == null) {
                        transformDigit = "";
                    }
                    pinView.setDigit(transformDigit);
                    ++n;
                }
                return;
            case 4:
                final ViewModel $viewModel = (ViewModel)first;
                final Fragment this_$receiver = (Fragment)second;
                final DialogConfig fragmentDialog = (DialogConfig)input;
                Intrinsics.checkNotNullParameter($viewModel, "$viewModel");
                Intrinsics.checkNotNullParameter(this_$receiver, "$this_observeDialogs");
                // The dialog is identified by the view model's Kotlin class and is added through
                // the fragment's parent FragmentManager.
                final KClass viewModelClass = Reflection.getOrCreateKotlinClass($viewModel.getClass());
                final FragmentManager parentFragmentManager = this_$receiver.getParentFragmentManager();
                Intrinsics.checkNotNullExpressionValue(parentFragmentManager, "this.parentFragmentManager");
                DefaultDialogFragment.Companion.show(viewModelClass, parentFragmentManager);
                return;
            case 3:
                final ViewModel $activityViewModel = (ViewModel)first;
                final FragmentActivity this_$activity = (FragmentActivity)second;
                final DialogConfig activityDialog = (DialogConfig)input;
                Intrinsics.checkNotNullParameter($activityViewModel, "$viewModel");
                Intrinsics.checkNotNullParameter(this_$activity, "$this_observeDialogs");
                // Works as in kind 4, but the dialog goes through the hosting activity's support
                // FragmentManager.
                final KClass activityViewModelClass = Reflection.getOrCreateKotlinClass($activityViewModel.getClass());
                final FragmentManager supportFragmentManager = this_$activity.getSupportFragmentManager();
                Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "supportFragmentManager");
                DefaultDialogFragment.Companion.show(activityViewModelClass, supportFragmentManager);
                return;
        }
    }

    /**
     * Kind 5: the PIN fragment together with its digit views, listed in display order.
     */
    public DispatchingCallback(final PinFragment first, final List second) {
        this.kind = 5;
        this.first = first;
        this.second = second;
    }
    public DispatchingCallback(final ViewModel $viewModel, final Fragment this_$receiver) {
        this.kind = 4;
        this.first = $viewModel;
        this.second = this_$receiver;
    }
    public DispatchingCallback(final ViewModel $viewModel, final FragmentActivity this_$receiver) {
        this.kind = 3;
        this.first = $viewModel;
        this.second = this_$receiver;
    }
    /**
     * Kind 6: the observer passed here receives values only through the hasValue check in the
     * default branch.
     */
    public DispatchingCallback(final ChangeTrackingLiveData first, final Observer second) {
        this.kind = 6;
        this.first = first;
        this.second = second;
    }
}
