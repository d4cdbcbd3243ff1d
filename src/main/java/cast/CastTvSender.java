package cast;

import org.json.JSONException;
import org.json.JSONObject;

import com.google.android.gms.cast.tv.CastReceiverContext;

import app.command.Callback;
import app.command.CommandError;
import app.command.Logger;
import app.message.Message2;
import app.sync.SyncMessageCodec;
import channel.BaseChannel;

/**
 * The sync channel of a cast session on this receiver: its name is the custom namespace, and
 * messages go to every connected sender.
 */
public class CastTvSender extends BaseChannel {
    public CastTvSender(String namespace) {
        super(namespace);
    }

    @Override
    public void send(Message2 message, Callback<Boolean> callback) {
        log("SEND", message);
        try {
            JSONObject encodedMessage = SyncMessageCodec.getInstance().encodeMessage(message);
            CastReceiverContext.getInstance().sendMessage(name, null, encodedMessage.toString());
            if (callback != null) {
                callback.onSuccess(true);
            }
        } catch (JSONException e) {
            Logger.error("CastTvSender", "Sending error: " + e.getMessage());
            if (callback != null) {
                callback.onFailure(new CommandError("GENERIC_ERROR", e.getMessage()));
            }
        }
    }
}
