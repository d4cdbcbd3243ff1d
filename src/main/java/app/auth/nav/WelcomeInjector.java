/*
 * Injection entry point that WelcomeFragmentBase casts its generated component to.
 */
package app.auth.nav;

import com.dalvezo.crackle.ui.authentication.WelcomeFragment;

public interface WelcomeInjector {
    void inject(WelcomeFragment welcomeFragment);
}
