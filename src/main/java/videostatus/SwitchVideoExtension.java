/*
 * Turns a start request that arrives during playback into a stop followed by a deferred start.
 * startVideo stores the requested video and position in pendingVideo and pendingPosition, then
 * asks the controller to stop the current video. A later resetVideo call resets the controller,
 * then starts a copy of the pending video and clears the pending fields. When nothing is playing,
 * startVideo passes straight through to the controller.
 */
package videostatus;

import app.command.Logger;
import app.video.Video;

import playback.PlaybackController;

import extension.PlayerExtension;

public class SwitchVideoExtension extends PlayerExtension {

    public SwitchVideoExtension(PlaybackController controller) {
        super(controller);
    }

    public Video pendingVideo;
    public long pendingPosition;

    @Override
    public void startVideo(Video video, long startPosition) {
        Logger.info("VZBSDK::SwitchVideoExtension", "Received START_VIDEO message " + video.toShortString());
        // While something plays, an equal video is ignored. A different one is stashed and the
        // current one is stopped with code 102 instead of starting it immediately.
        if (controller.isVideoPlaying()) {
            if (getVideoInfo() != null && getVideoInfo().equals(video)) {
                Logger.warn("VZBSDK::SwitchVideoExtension", "Ignoring start, same video is already playing");
                return;
            }
            Logger.debug("VZBSDK::SwitchVideoExtension", "Stopping current video before switching to a new one");
            Logger.info("VZBSDK::SwitchVideoExtension", "Switching video info to " + video.title + " with  position " + startPosition);
            pendingVideo = video;
            pendingPosition = startPosition;
            controller.stopVideo(video, 102);
            return;
        }

        // A direct start discards any stale pending switch, so a later resetVideo does not start
        // it a second time.
        if (pendingVideo != null) {
            Logger.info("VZBSDK::SwitchVideoExtension", "Resetting switch video info");
            pendingVideo = null;
            pendingPosition = 0;
        }

        controller.startVideo(video, startPosition);
    }

    @Override
    public void resetVideo() {
        controller.resetVideo();
        Logger.info("VZBSDK::SwitchVideoExtension", String.format("Resetting current video info"));
        // The controller is reset first, so the pending video starts on a reset controller.
        if (pendingVideo != null) {
            Logger.verbose("VZBSDK::SwitchVideoExtension", "Switching to next video");
            // Create new instance for startVideo
            Video pendingNewCopy = new Video();
            pendingNewCopy.guid = pendingVideo.guid;
            pendingNewCopy.luid = pendingVideo.luid;
            pendingNewCopy.title = pendingVideo.title;
            pendingNewCopy.subtitle = pendingVideo.subtitle;
            pendingNewCopy.description = pendingVideo.description;
            pendingNewCopy.live = pendingVideo.live;
            pendingNewCopy.imageUrl = pendingVideo.imageUrl;
            pendingNewCopy.customMetadata = pendingVideo.customMetadata;
            pendingNewCopy.videoUrl = pendingVideo.videoUrl;
            pendingNewCopy.customStreamInfo = pendingVideo.customStreamInfo;
            pendingNewCopy.drmType = pendingVideo.drmType;
            pendingNewCopy.drmLicenseUrl = pendingVideo.drmLicenseUrl;
            pendingNewCopy.drmCustomData = pendingVideo.drmCustomData;
            pendingNewCopy.protocolType = pendingVideo.protocolType;
            // tracks, customMetadata and the other fields are assigned by reference, so the copy
            // shares those objects with pendingVideo.
            pendingNewCopy.tracks = pendingVideo.tracks;
            // startVideo runs while pendingVideo is still set. The assignments after it clear the
            // pending fields whichever path startVideo takes, so each stored switch is attempted
            // once.
            startVideo(pendingNewCopy, pendingPosition);
            Logger.info("VZBSDK::SwitchVideoExtension", "Resetting switch video info");
            pendingVideo = null;
            pendingPosition = 0;
        }
    }
}
