/*
 * Reacts to Cast receiver lifecycle events on an Android TV device. When a sender connects, it
 * gathers the sender's id, user agent and any launch credentials into JSON. It then asks the
 * listener's controller to run post-connect on a sync channel, handing that JSON to a
 * PostConnectCallback. When a sender disconnects, the controller is disconnected. Both paths
 * expect the listener to be a TvSyncCallback, since the cast throws otherwise, and only log a
 * warning when it is null.
 */
package pellavik;

import android.annotation.SuppressLint;
import android.util.Log;

import com.google.android.gms.cast.CredentialsData;
import com.google.android.gms.cast.tv.CastReceiverContext;
import com.google.android.gms.cast.tv.SenderDisconnectedEventInfo;
import com.google.android.gms.cast.tv.SenderInfo;

import player.PlayerSession;

import app.config.ChannelInfo;

import org.json.JSONException;
import org.json.JSONObject;

import app.command.Logger;

@SuppressLint("LongLogTag")
public class TvEventCallback extends CastReceiverContext.EventCallback {
  public PlayerSession.SenderConnectionCallback listener;
  public TvEventCallback(PlayerSession.SenderConnectionCallback listener) {
    this.listener = listener;
  }
  @Override
  public void onStopApplication() {
    Log.i("VZBSDK::ATVEventCallback", "onStopApplication");
  }

  @Override
  public void onSenderConnected(SenderInfo sender) {
    Log.i("VZBSDK::ATVEventCallback", "onSenderConnected " + sender.getSenderId());
    // Without a listener there is no controller to reach, so on connect the sender data is not
    // even built.
    if (listener != null) {
      JSONObject data = new JSONObject();
      try {
          data.put("senderId", sender.getSenderId());
          data.put("userAgent", sender.getUserAgent());
          // Credentials are added only when the launch request carries them, so the JSON may hold
          // just senderId and userAgent.
          CredentialsData credentialsData = sender.getCastLaunchRequest().getCredentialsData();
          if (credentialsData != null) {
            data.put("credentialsType", credentialsData.getCredentialsType());
            data.put("credentials", credentialsData.getCredentials());
          }
          Log.v("VZBSDK::ATVEventCallback", "SenderInfo " + sender.getSenderId());
      } catch (JSONException e) {
          // A failed put is only logged, and the partly filled data still goes on to the
          // post-connect callback below.
          Logger.log("VZBSDK::ATVEventCallback", "JSONException occurred while creating Sender data after Sender connected", Logger.LogLevel.ERROR, e);
      }
      // When sender connects
      TvSyncCallback callback = (TvSyncCallback) listener;
      Log.v("VZBSDK::ATVController", "onSenderConnected do post connect processing " + callback.controller.channel);
      JSONObject message = new JSONObject();
      try {
          // The message carries only the type field when parseChannel reads it.
          message.put("type", "google_cast_tv");
      } catch (Exception e) {
      }
      ChannelInfo channelInfo = ChannelInfo.parseChannel(message);
      // The namespace is set after parseChannel, so this is the value the send below uses.
      channelInfo.name = "urn:x-cast:tv.belsario.sync";
      // The sender JSON and the sync callback are handed to PostConnectCallback together, rather
      // than to the controller directly.
      callback.controller.postConnect(channelInfo, "", false, new PostConnectCallback(callback, data));
    }
    else {
      Log.w("VZBSDK::ATVEventCallback", "SenderConnectionCallback is null");
    }
  }

  @Override
  public void onSenderDisconnected(SenderDisconnectedEventInfo event) {
    // The sender info is read here before the try as well, so the log line and the JSON describe
    // the same sender.
    Log.i("VZBSDK::ATVEventCallback", "onSenderDisconnected " + event.getSenderInfo().getSenderId());
    // Get Sender data
    JSONObject data = new JSONObject();
    try {
        SenderInfo sender = event.getSenderInfo();
        data.put("senderId", sender.getSenderId());
        data.put("userAgent", sender.getUserAgent());
        CredentialsData credentialsData = sender.getCastLaunchRequest().getCredentialsData();
        if (credentialsData != null) {
          data.put("credentialsType", credentialsData.getCredentialsType());
          data.put("credentials", credentialsData.getCredentials());
        }
        // The disconnect reason is the only field added beyond those gathered on connect.
        data.put("disconnectionReason", event.getDisconnectReason());
        Log.v("VZBSDK::ATVEventCallback", "SenderInfo " + sender.getSenderId());
    } catch (JSONException e) {
        Logger.log("VZBSDK::ATVEventCallback", "JSONException occurred while creating Sender data after Sender disconnected", Logger.LogLevel.ERROR, e);
    }
    // Unlike on connect, the sender data is built before the listener is checked, so it is
    // gathered even when there is no listener.
    if (listener != null) {
      // When sender disconnects
      TvSyncCallback callback = (TvSyncCallback) listener;
      Log.i("VZBSDK::ATVController", "onSenderDisconnected");
      // The controller is disconnected for any sender that leaves, whichever sender it was.
      callback.controller.disconnect();
    }
    else {
      Log.w("VZBSDK::ATVEventCallback", "SenderConnectionCallback is null");
    }
  }
}
