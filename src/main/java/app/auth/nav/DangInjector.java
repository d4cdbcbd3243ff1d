/*
 * Injection entry point that DangFragmentBase casts its generated component to.
 */
package app.auth.nav;

import com.dalvezo.crackle.ui.authentication.DangFragment;

public interface DangInjector {
    void inject(DangFragment dangFragment);
}
