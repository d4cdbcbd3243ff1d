/*
 * Declares the single injection entry point, which receives an AdItemStatus instance.
 */
package app.ui.base2;

public interface FragmentInjector {
    void inject(AdItemStatus adItemStatus);
}
