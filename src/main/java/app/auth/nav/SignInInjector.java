/*
 * Injection entry point that SignInFragmentBase casts its generated component to.
 */
package app.auth.nav;

import com.dalvezo.crackle.ui.authentication.SignInFragment;

public interface SignInInjector {
    void inject(SignInFragment signInFragment);
}
