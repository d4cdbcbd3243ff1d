package ui.settingsfragment;

import app.databinding.FragmentSettingsBinding;
import app.settings.ui.InjectedFragment;
import com.dalvezo.crackle.ui.settings.SettingsVm;

/**
 * Hilt base of SettingsFragment, which has its analytics tracker injected: the settings pages' base (context wrapper,
 * component, one injection on the first attach) with the settings screen's own injector.
 */
public abstract class BaseSettingsFragment extends InjectedFragment<FragmentSettingsBinding, SettingsVm> {
    @Override
    public void inject() {
        if (!this.injected) {
            this.injected = true;
            ((SettingsInjector) generatedComponent()).inject((SettingsFragment) this);
        }
    }
}
