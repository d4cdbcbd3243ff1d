/*
 * Mirrors focus onto a player control's activated state. Kind 0 ties the binding's primary view to
 * it, and any other kind ties the secondary view. Gaining focus sets activated and losing it
 * clears it, so styling keyed on the activated state follows focus.
 */
package app.player2;

import android.view.View;

import app.databinding.PlayerViewBinding;
import kotlin.jvm.internal.Intrinsics;

public final class FocusHighlightListener implements View.OnFocusChangeListener {

    // Selects which view follows the focus state.
    public final int kind;
    public final PlayerViewBinding owner;

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        switch (this.kind) {
            case 0:
                PlayerViewBinding controls = this.owner;
                Intrinsics.checkNotNullParameter(controls, "$this_apply");
                controls.primaryView.setActivated(hasFocus);
                return;
            default:
                PlayerViewBinding controls2 = this.owner;
                Intrinsics.checkNotNullParameter(controls2, "$this_apply");
                controls2.secondaryView.setActivated(hasFocus);
                return;
        }
    }

    /**
     * Any kind other than 0 drives the secondary view.
     */
    public FocusHighlightListener(PlayerViewBinding controls, int kind) {
        this.kind = kind;
        this.owner = controls;
    }
}
