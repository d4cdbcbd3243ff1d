/*
 * Component contract used to inject dependencies into a FaqFragment instance.
 */
package faq;

public interface FragmentInjector {
  void injectFragment(FaqFragment fragment);
}
