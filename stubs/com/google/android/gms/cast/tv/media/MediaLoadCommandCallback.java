package com.google.android.gms.cast.tv.media;

import com.google.android.gms.cast.MediaLoadRequestData;
import com.google.android.gms.tasks.Task;

/**
 * Stand-in (play-services-cast-tv): the app's answer to a sender's load request.
 */
public abstract class MediaLoadCommandCallback {
    public abstract Task<MediaLoadRequestData> onLoad(String senderId, MediaLoadRequestData loadRequestData);
}
