/*
 * Injection hook that the fragment's generated component is cast to so it can inject a
 * PinFragment.
 */
package app.settings.pin;

public interface FragmentInjector {
    void inject(PinFragment pinFragment);
}
