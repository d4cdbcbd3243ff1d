/*
 * Injection entry point that supplies a SearchFragment's dependencies.
 */
package app.ui.base4;

public interface FragmentInjector {
    void inject(SearchFragment fragment);
}
