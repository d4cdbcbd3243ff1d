package screen;

import android.content.Context;

import com.google.android.gms.cast.tv.CastReceiverContext;
import com.google.android.gms.cast.tv.media.MediaManager;

import app.cast.tv.AtvSyncClient;
import pellavik.TvEventCallback;
import pellavik.TvMediaCommandCallback;
import pellavik.TvMediaLoadCallback;
import pellavik.TvSyncCallback;
import player.PlayerSession;
import videostatus.SwitchVideoExtension;
import videostatus.VideoStatusMonitorExtension;

/**
 * The sync session of a TV screen: the Android TV controller under the status monitor and the
 * video switch, answering the cast receiver's loads, commands and sender events.
 */
public class ScreenController extends PlayerSession {

    public ScreenController(Context context) {
        controller = new SwitchVideoExtension(new VideoStatusMonitorExtension(new AtvSyncClient()));
        CastReceiverContext receiverContext = CastReceiverContext.getInstance();
        if (receiverContext != null) {
            MediaManager mediaManager = receiverContext.getMediaManager();
            mediaManager.setMediaLoadCommandCallback(new TvMediaLoadCallback(controller));
            mediaManager.setMediaCommandCallback(new TvMediaCommandCallback(controller));
            receiverContext.registerEventCallback(new TvEventCallback(new TvSyncCallback(controller)));
        }
    }
}
