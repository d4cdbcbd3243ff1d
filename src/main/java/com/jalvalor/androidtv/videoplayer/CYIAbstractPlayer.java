/*
 * Abstract contract for a video player that is created inside an activity's view group, then
 * paused, resumed and destroyed.
 */
package com.jalvalor.androidtv.videoplayer;

import android.app.Activity;
import android.view.ViewGroup;

abstract public class CYIAbstractPlayer {

    abstract public void create(Activity id, int index, ViewGroup vg);

    abstract public void pause();

    abstract public boolean isPaused();

    abstract public void resume();

    abstract public void destroy();

}
