package app.settings.ui;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.Observer;

import checks.NullChecks;
import app.databinding.SettingsBinding;
import events.Signal;
import app.settings.pin.PinFragment;

import com.dalvezo.crackle.ui.settings.basic.BasicSettingsVm;
import com.dalvezo.crackle.ui.settings.pin.PinVm;

/**
 * One observer type serves three streams of a settings fragment, and kind selects the handler.
 */
public final class SettingsObserver implements Observer {
    public final int kind;
    public final BasicSettingsFragment owner;

    public SettingsObserver(BasicSettingsFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onChanged(Object t2) {
        // kind 0 handles an age group change, 1 a PIN dialog result, and any other value a focus
        // signal.
        switch (this.kind) {
            case 0:
                BasicSettingsFragment this$0 = this.owner;
                // The age group value itself is unused. Any change opens the PIN dialog.
                BasicSettingsVm.AgeGroup ageGroup = (BasicSettingsVm.AgeGroup) t2;
                int i = BasicSettingsFragment.INITIAL_VALUE;
                NullChecks.checkParameter(this$0, "this$0");
                PinFragment pinFragment = new PinFragment();
                // The fragment receives the PIN dialog's callbacks.
                pinFragment.listener = this$0;
                pinFragment.show(this$0.getChildFragmentManager(), "PinFragment");
                return;
            case 1:
                BasicSettingsFragment this$02 = this.owner;
                PinVm.DialogResult dialogResult = (PinVm.DialogResult) t2;
                int i2 = BasicSettingsFragment.INITIAL_VALUE;
                NullChecks.checkParameter(this$02, "this$0");
                // Only a successful PIN refreshes restrictions. Other results do nothing.
                if (dialogResult == PinVm.DialogResult.SUCCESS) {
                    this$02.createViewModel().refreshRestriction();
                    return;
                }
                return;
            default:
                BasicSettingsFragment this$03 = this.owner;
                Signal signal = (Signal) t2;
                int i3 = BasicSettingsFragment.INITIAL_VALUE;
                NullChecks.checkParameter(this$03, "this$0");
                ViewDataBinding viewDataBinding = this$03.binding;
                // Requires the binding to be non-null, so this runs only while the fragment's view
                // exists.
                NullChecks.checkNotNull(viewDataBinding);
                ((SettingsBinding) viewDataBinding).focusView.requestFocus();
                return;
        }
    }
}
