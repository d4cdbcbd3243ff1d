/*
 * Injection entry point that ActivateCodeFragmentBase casts its generated component to.
 */
package app.auth.nav;

import com.dalvezo.crackle.ui.authentication.ActivateCodeFragment;

public interface ActivateCodeInjector {
    void inject(ActivateCodeFragment activateCodeFragment);
}
