package pellavik;

import org.json.JSONObject;

import app.connect.ConnectCallback;

/**
 * What a connected sender's channel carries after the connect: the sender's id, agent and
 * credentials.
 */
public class PostConnectCallback implements ConnectCallback {
  public final TvSyncCallback callback;
  public final JSONObject senderData;

  public PostConnectCallback(TvSyncCallback callback, JSONObject senderData) {
    this.callback = callback;
    this.senderData = senderData;
  }
}
