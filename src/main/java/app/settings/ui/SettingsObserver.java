/*
 * One Observer type serving three streams of a BasicSettingsFragment, picked by kind. An age group
 * value opens the PIN dialog, a PIN dialog result refreshes restrictions on success, and any other
 * kind moves focus to the grow-up item.
 */
package app.settings.ui;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.Observer;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import app.databinding.SettingsBinding;
import app.settings.pin.PinFragment;

import com.dalvezo.crackle.ui.settings.basic.BasicSettingsVm;
import com.dalvezo.crackle.ui.settings.pin.PinVm;

public final class SettingsObserver implements Observer {
    /**
     * 0 and 1 are handled explicitly; every other value is treated as the focus case.
     */
    public final int kind;
    public final BasicSettingsFragment owner;

    public SettingsObserver(BasicSettingsFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onChanged(Object t2) {
        switch (this.kind) {
            case 0:
                BasicSettingsFragment this$0 = this.owner;
                // The age group is cast but its value is not read; any emitted value shows the
                // dialog.
                BasicSettingsVm.AgeGroup ageGroup = (BasicSettingsVm.AgeGroup) t2;
                int i = BasicSettingsFragment.INITIAL_VALUE;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                PinFragment pinFragment = new PinFragment();
                // The fragment serves as the dialog's factory, and the child fragment manager ties
                // the dialog to this fragment.
                pinFragment.factory = this$0;
                pinFragment.show(this$0.getChildFragmentManager(), "PinFragment");
                return;
            case 1:
                BasicSettingsFragment this$02 = this.owner;
                PinVm.DialogResult dialogResult = (PinVm.DialogResult) t2;
                int i2 = BasicSettingsFragment.INITIAL_VALUE;
                Intrinsics.checkNotNullParameter(this$02, "this$0");
                // Only SUCCESS triggers a refresh; any other result, null included, is ignored.
                if (dialogResult == PinVm.DialogResult.SUCCESS) {
                    this$02.createViewModel().refreshRestriction();
                    return;
                }
                return;
            default:
                BasicSettingsFragment this$03 = this.owner;
                Unit signal = (Unit) t2;
                int i3 = BasicSettingsFragment.INITIAL_VALUE;
                Intrinsics.checkNotNullParameter(this$03, "this$0");
                ViewDataBinding viewDataBinding = this$03.getBinding();
                // Throws if the binding is null, such as when no view exists yet.
                Intrinsics.checkNotNull(viewDataBinding);
                ((SettingsBinding) viewDataBinding).growUpItem.requestFocus();
                return;
        }
    }
}
