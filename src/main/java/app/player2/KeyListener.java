/*
 * Forwards key events from a view to the playback overlay controller, deciding whether each one is
 * consumed.
 */
package app.player2;

import android.view.KeyEvent;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class KeyListener implements View.OnKeyListener {
    public final PlaybackOverlayController owner;

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        PlaybackOverlayController playbackOverlayController = this.owner;
        Intrinsics.checkNotNullParameter(playbackOverlayController, "this$0");
        int action = keyEvent.getAction();
        // Down is never consumed, up is consumed only if onKeyEvent returns true, and other
        // actions pass.
        if (action != KeyEvent.ACTION_DOWN) {
            return action != KeyEvent.ACTION_UP ? false : playbackOverlayController.onKeyEvent(keyEvent);
        }
        // Any key press cancels the overlay's hide timer, yet returning false lets the press
        // continue on to other handlers.
        playbackOverlayController.cancelHideTimer();
        return false;
    }

    public KeyListener(PlaybackOverlayController playbackOverlayController) {
        this.owner = playbackOverlayController;
    }
}
