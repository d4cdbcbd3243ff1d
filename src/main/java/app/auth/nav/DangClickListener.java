/*
 * Handles clicks in the DangFragment dialog. Kind 0 asks the activation-code view model to retry
 * and then closes the dialog; any other kind only closes it.
 */
package app.auth.nav;

import android.view.View;

import com.dalvezo.crackle.ui.authentication.DangFragment;

// Click handler shared by the buttons of DangFragment; kind selects the button.
public final class DangClickListener implements View.OnClickListener {
    public final int kind;

    public final DangFragment fragment;

    public DangClickListener(DangFragment dangFragment, int kind) {
        this.kind = kind;
        this.fragment = dangFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                // Retry is triggered before dismiss, and the lazy view model is resolved here
                // through getValue() on first use.
                this.fragment.activateCodeVmLazy.getValue().retry();
                this.fragment.dismiss();
                return;
            default:
                this.fragment.dismiss();
                return;
        }
    }
}
