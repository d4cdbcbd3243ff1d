/*
 * Reacts to focus within the up-next panel, chosen by kind. Kind 0 treats gaining focus as a
 * dismissal and tells the panel's contract. It does nothing when focus is lost or no contract is
 * set. Any other kind passes the change to UpNextUi's title focus handler.
 */
package app.player2;

import android.view.View;

import com.dalvezo.player.UpNextUi;

import kotlin.jvm.internal.Intrinsics;

public final class UpNextFocusListener implements View.OnFocusChangeListener {
    // Selects which of the two listeners this instance runs.
    public final int kind;
    public final UpNextUi upNextUi;

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        switch (this.kind) {
            case 0:
                UpNextUi upNextUi = this.upNextUi;
                Intrinsics.checkNotNullParameter(upNextUi, "this$0");
                if (hasFocus) {
                    UpNextUi.Contract contract = upNextUi.getContract();
                    if (contract != null) {
                        contract.onDismissed();
                        return;
                    }
                    return;
                }
                return;
            default:
                UpNextUi.onTitleFocusChanged(this.upNextUi, view, hasFocus);
                return;
        }
    }

    public UpNextFocusListener(UpNextUi upNextUi, int kind) {
        this.kind = kind;
        this.upNextUi = upNextUi;
    }
}
