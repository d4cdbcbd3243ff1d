/*
 * Before each send, builds a JSON object of session details (device type, ad-tracking setting,
 * advertising id, device id, device name, foreground state and network session id), stores it as
 * the header extras and forwards the message. Each property is added on its own, so a JSON error
 * on one is logged and the others are still sent. Incoming messages pass unfiltered.
 */
package channel.ext;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import tv.belsario.environment.Environment;

import app.command.Callback;
import app.command.Logger;
import app.config.ConfigManager;
import app.command.DeviceUtils;
import app.message.Message2;
import app.advertising.info.AdvertisingInfo;
import belsario.appstate.AppStateMonitorImpl;
import channel.BaseChannel;

public class SessionInfoExtension extends ChannelExtension {
    public SessionInfoExtension(BaseChannel baseChannel) {
        super(baseChannel);
    }

    @Override
    public void init() {
    }

    @Override // channel.ext.ChannelExtension, channel.BaseChannel
    public void send(Message2 message, Callback<Boolean> callback) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("REMOTE_DEVICE_TYPE", "Android");
        } catch (JSONException e) {
            Logger.error("e", "Error adding property: REMOTE_DEVICE_TYPE");
        }
        // Optional values are added only when present, so a missing advertising id leaves no IDFA
        // key.
        String limitAdTracking = AdvertisingInfo.getInstance().getLimitAdTracking("android");
        if (limitAdTracking != null) {
            try {
                jsonObject.put("REMOTE_LIMIT_AD_TRACKING", limitAdTracking);
            } catch (JSONException e) {
                Logger.error("e", "Error adding property: REMOTE_LIMIT_AD_TRACKING = " + limitAdTracking + " to sessionInfo");
            }
        }
        String advertisingId = AdvertisingInfo.getInstance().getAdvertisingId("android");
        if (advertisingId != null) {
            try {
                jsonObject.put("IDFA", advertisingId);
            } catch (JSONException e) {
                Logger.error("e", "Error adding property: IDFA = " + advertisingId + " to sessionInfo");
            }
        }
        // Throws NullPointerException before anything is sent if ConfigManager has no instance.
        Objects.requireNonNull(ConfigManager.getInstance());
        // The same device id fills both IDFV and REMOTE_DEVICE_ID.
        String deviceId = DeviceUtils.getDeviceId();
        if (deviceId != null) {
            try {
                jsonObject.put("IDFV", deviceId);
            } catch (JSONException e) {
                Logger.error("e", "Error adding property: IDFV = " + deviceId + " to sessionInfo");
            }
        }
        if (deviceId != null) {
            try {
                jsonObject.put("REMOTE_DEVICE_ID", deviceId);
            } catch (JSONException e) {
                Logger.error("e", "Error adding property: REMOTE_DEVICE_ID = " + deviceId + " to sessionInfo");
            }
        }
        String friendlyName = DeviceUtils.getDeviceName();
        try {
            jsonObject.put("REMOTE_FRIENDLY_NAME", friendlyName);
        } catch (JSONException e) {
            Logger.error("e", "Error adding property: REMOTE_FRIENDLY_NAME = " + friendlyName + " to sessionInfo");
        }
        boolean isInForeground = AppStateMonitorImpl.getInstance().isInForeground();
        try {
            jsonObject.put("IS_IN_FOREGROUND", isInForeground);
        } catch (JSONException e) {
            Logger.error("e", "Error adding property: IS_IN_FOREGROUND = " + isInForeground + " to sessionInfo");
        }
        addNetworkSessionId(jsonObject);
        Objects.requireNonNull(AdvertisingInfo.getInstance());
        // REMOTE_DEVICE_TYPE is put first, so extras are normally replaced; only if every put
        // failed does the header keep its earlier extras.
        if (jsonObject.length() > 0) {
            message.header.extras = jsonObject;
        }
        this.next.send(message, callback);
    }

    /**
     * Reads the network session id from the environment on every send, so a changed id shows up on
     * the next message.
     */
    public final void addNetworkSessionId(JSONObject jsonObject) {
        String sessionId = Environment.getNetworkInfo().getSessionId();
        try {
            jsonObject.put("REMOTE_NETWORK_SESSION_ID", sessionId);
        } catch (JSONException e) {
            Logger.error("e", "Error adding property: REMOTE_NETWORK_SESSION_ID = " + sessionId + " to sessionInfo");
        }
    }
}
