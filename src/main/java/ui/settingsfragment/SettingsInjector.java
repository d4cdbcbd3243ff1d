/*
 * The injector that BaseSettingsFragment casts its generated component to, calling inject at most
 * once per fragment.
 */
package ui.settingsfragment;

public interface SettingsInjector {
    void inject(SettingsFragment settingsFragment);
}
