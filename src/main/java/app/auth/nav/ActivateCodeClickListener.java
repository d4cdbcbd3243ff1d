/*
 * Routes clicks from the activation-code screen's buttons to ActivateCodeFragment, and the kind
 * given at construction picks the action: navigate, retry, or cancel and then navigate.
 */
package app.auth.nav;

import android.view.View;

import com.dalvezo.crackle.ui.authentication.ActivateCodeFragment;

// Click handler shared by the buttons of ActivateCodeFragment; kind selects the button.
public final class ActivateCodeClickListener implements View.OnClickListener {
    public final int kind;

    public final ActivateCodeFragment fragment;

    public ActivateCodeClickListener(ActivateCodeFragment activateCodeFragment, int kind) {
        this.kind = kind;
        this.fragment = activateCodeFragment;
    }

    @Override
    public final void onClick(View view) {
        // Kind 0 only calls g() on the nav controller, and kind 1 only calls retry() on the view
        // model. Any other value, not just 2, takes the default branch, which cancels through the
        // view model before calling g().
        switch (this.kind) {
            case 0:
                this.fragment.getNavController().g();
                return;
            case 1:
                this.fragment.getViewModel().retry();
                return;
            default:
                this.fragment.getViewModel().cancel();
                this.fragment.getNavController().g();
                return;
        }
    }
}
