/*
 * Routes sign-in screen button clicks. Kinds 0 and 1 open the code screen for sign-up and sign-in
 * respectively, and any other kind records a skip event and then navigates onward without a code.
 */
package app.auth.nav;

import android.view.View;

import com.dalvezo.crackle.ui.authentication.SignInFragment;
import com.dalvezo.domain.model.CodeType;

import tracking.TrackingEvent;

// Click handler shared by the buttons of SignInFragment; kind selects the button.
public final class SignInClickListener implements View.OnClickListener {
    public final int kind;

    public final SignInFragment fragment;

    public SignInClickListener(SignInFragment signInFragment, int kind) {
        this.kind = kind;
        this.fragment = signInFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                this.fragment.navigateToCode(CodeType.SIGN_UP);
                return;
            case 1:
                this.fragment.navigateToCode(CodeType.SIGN_IN);
                return;
            default:
                // Tracking runs before navigation, so the skip event is recorded even if navigate
                // then throws.
                this.fragment.signInVmLazy.getValue().tracker.track(TrackingEvent.SkipSignIn.INSTANCE);
                this.fragment.getNavController().navigate(new SignInNextDirections(null));
                return;
        }
    }
}
