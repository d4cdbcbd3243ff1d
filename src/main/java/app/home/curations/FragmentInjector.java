/*
 * Injection entry point that the generated component is cast to when a HomeFragment is injected.
 */
package app.home.curations;

public interface FragmentInjector {
  void inject(HomeFragment homeFragment);
}
