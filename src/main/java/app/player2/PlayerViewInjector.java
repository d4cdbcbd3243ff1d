/*
 * Declares the hook a Hilt component uses to inject the player view.
 */
package app.player2;

import com.dalvezo.player.CracklePlayerView;

public interface PlayerViewInjector {
    void injectPlayerView(CracklePlayerView cracklePlayerView);
}
