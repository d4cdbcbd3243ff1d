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
        // 0 is ACTION_DOWN and 1 is ACTION_UP. Down is never consumed, up is consumed only if
        // handleKeyUp returns true, and other actions pass.
        if (action != 0) {
            return action != 1 ? false : playbackOverlayController.onKeyEvent(keyEvent);
        }
        playbackOverlayController.cancelHideTimer();
        return false;
    }

    public KeyListener(PlaybackOverlayController playbackOverlayController) {
        this.owner = playbackOverlayController;
    }
}
