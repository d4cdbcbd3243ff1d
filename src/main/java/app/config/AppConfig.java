package app.config;

import org.json.JSONObject;

/**
 * The config fetched from the config service. Its "data" object holds isActive, externalIp, the
 * channel keys ("channel": pubKey, subKey, encryptionKey) and the metrics settings ("metrics").
 * The channel keys and the external address are kept in static fields for the services that read
 * them.
 */
public class AppConfig {
    public static ChannelConfig channelConfig;
    public static String externalIp;

    public final JSONObject config;

    public AppConfig(JSONObject config) {
        this.config = config;
        JSONObject data = config.optJSONObject("data");
        if (data != null) {
            externalIp = data.optString("externalIp", null);
            JSONObject channel = data.optJSONObject("channel");
            if (channel != null) {
                channelConfig = new ChannelConfig();
                channelConfig.pubKey = channel.optString("pubKey");
                channelConfig.subKey = channel.optString("subKey");
                channelConfig.encryptionKey = channel.optString("encryptionKey", null);
            }
        }
    }

    public JSONObject getConfig() {
        return config;
    }

    public JSONObject getMetricsConfig() {
        JSONObject data = config.optJSONObject("data");
        JSONObject metrics = data != null ? data.optJSONObject("metrics") : null;
        return metrics != null ? metrics : new JSONObject();
    }

    @Override
    public String toString() {
        return "AppConfig{" + config + ", channelConfig=" + channelConfig + ", externalIp=" + externalIp + '}';
    }
}
