/*
 * Wraps one of two up-next panel actions as a Runnable: kind 0 shows the panel, and any other kind
 * moves focus to its recycler.
 */
package app.player2;

import com.dalvezo.player.UpNextUi;

public final class UpNextRunnable implements Runnable {
    // Selects which of the two actions this instance runs.
    public final int kind;
    public final UpNextUi upNextUi;

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                UpNextUi.show(this.upNextUi);
                return;
            default:
                UpNextUi.focusRecycler(this.upNextUi);
                return;
        }
    }

    public UpNextRunnable(UpNextUi upNextUi, int kind) {
        this.kind = kind;
        this.upNextUi = upNextUi;
    }
}
