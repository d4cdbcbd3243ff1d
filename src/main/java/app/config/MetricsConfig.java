package app.config;

import org.json.JSONObject;

/**
 * The metrics settings of the config: destination URLs, filters and token.
 */
public class MetricsConfig {
    public final JSONObject json;

    public MetricsConfig(JSONObject json) {
        this.json = json;
    }
}
