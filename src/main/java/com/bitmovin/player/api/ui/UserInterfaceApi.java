package com.bitmovin.player.api.ui;

/** Fullscreen and picture-in-picture of the player view. */
public interface UserInterfaceApi {
    boolean isFullscreen();

    boolean isPictureInPicture();

    boolean isPictureInPictureAvailable();

    void enterFullscreen();

    void exitFullscreen();

    void enterPictureInPicture();

    void exitPictureInPicture();
}
