package app.settings.ui;

/**
 * InjectedFragment casts the component from generatedComponent() to this type to inject a
 * BasicSettingsFragment.
 */
public interface BasicSettingsFragmentInjector {
    void injectBasicSettingsFragment(BasicSettingsFragment basicSettingsFragment);
}
