/*
 * Gives the thumbnail for a playback time and can be disposed.
 */
package com.bitmovin.player.thumbnail4;

import com.bitmovin.player.api.media.thumbnail.Thumbnail;
import com.bitmovin.player.source.Disposable;

public interface ThumbnailTrackProvider extends Disposable {
    Thumbnail getThumbnail(double time);
}
