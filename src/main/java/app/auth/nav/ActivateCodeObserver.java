/*
 * Turns view-model events from ActivateCodeFragment into navigation, and kind fixes at
 * construction which destination an event leads to. The emitted value itself is ignored; only the
 * arrival of an event matters.
 */
package app.auth.nav;

import android.os.Bundle;

import androidx.lifecycle.Observer;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavController;

import com.dalvezo.crackle.ui.authentication.ActivateCodeFragment;
import com.jalvalor.androidtv.R;

// Observer shared by ActivateCodeFragment's view model events; kind selects the event.
public final class ActivateCodeObserver implements Observer {
    public final int kind;

    public final ActivateCodeFragment fragment;

    public ActivateCodeObserver(ActivateCodeFragment activateCodeFragment, int kind) {
        this.kind = kind;
        this.fragment = activateCodeFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0: {
                NavController controller = this.fragment.getNavController();
                Bundle arguments = this.fragment.getArguments();
                // Missing arguments count as not coming from settings. Present arguments without
                // the key also give false.
                boolean fromSettings = arguments != null && arguments.getBoolean("isFromSettings");
                Bundle arguments1 = this.fragment.getArguments();
                // Without any arguments the selected item falls back to R.id.settingItemBasic.
                // With arguments but no "selectedItem" key, getInt yields 0 instead.
                int selectedItem = arguments1 == null ? R.id.settingItemBasic : arguments1.getInt("selectedItem");
                controller.navigate(new ActivateCodeResultDirections(fromSettings, selectedItem));
                return;
            }
            default:
                // Every kind other than 0 leads to the action_dangFragment destination.
                this.fragment.getNavController().navigate(new ActionOnlyNavDirections(R.id.action_dangFragment));
                return;
        }
    }
}
