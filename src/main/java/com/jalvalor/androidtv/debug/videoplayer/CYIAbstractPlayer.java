package com.jalvalor.androidtv.debug.videoplayer;

import android.app.Activity;
import android.view.ViewGroup;

// Base class defining the common lifecycle of a video player implementation.
public abstract class CYIAbstractPlayer {
    /**
     * Sets up the player in the given activity, using the playerSurfaceID view and the progress
     * container.
     */
    public abstract void create(Activity mActivity, int playerSurfaceID, ViewGroup progressContainer);
    public abstract void destroy();
    public abstract void pause();
    public abstract void resume();
    public abstract boolean isPaused();

}   // class CYIAbstractPlayer
