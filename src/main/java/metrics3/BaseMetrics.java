/*
 * Turns each reported event into up to two HTTP sends, one to the Belsario URL and one to the
 * Mixpanel URL, both read from the metrics config. A shared property object is filled once at
 * construction by addDefaultProperties and refreshed per event by addDynamicProperties, and
 * subclasses extend both hooks. onEvent calls mergeProperties with that shared object and hands
 * the event to the interceptor list. Only when that list reports success does it read the URLs,
 * filters and token from config and pass the event to MetricsRouter.sendEvent.
 */
package metrics3;

import android.content.Context;
import android.text.TextUtils;

import app.advertising.info.AdvertisingInfo;

import java.util.Calendar;
import java.util.Objects;
import java.util.regex.PatternSyntaxException;

import app.command.Callback;
import app.command.CommandError;
import app.command.Logger;
import app.config.ConfigManager;
import app.config.remote.ServiceParams;
import app.command.DeviceUtils;
import interceptor.DefaultInterceptorList;
import metrics2.EventSink;
import metrics2.EventType;
import metrics2.MetricsProperties;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base event sink: keeps one shared property set that is merged into every event, then sends the
 * event to Belsario and Mixpanel URLs read from the metrics config.
 */
public abstract class BaseMetrics implements EventSink {

    /**
     * Shared by every event this sink handles; a key written by either hook keeps its value until
     * it is written again.
     */
    public final JSONObject properties;

    public final MetricsRouter router;

    public final Context context;
    public final ConfigManager config;

    public BaseMetrics(Context context, ConfigManager config) {
        this.context = context;
        this.config = config;
        // router and properties are assigned before addDefaultProperties runs, because the
        // subclass overrides write into properties from inside this constructor.
        router = new MetricsRouter(config);
        properties = new JSONObject();
        addDefaultProperties();
    }

    @Override
    public void onEvent(final EventType event, final MetricsProperties props) {

        // A null event or null properties is logged, and the event is discarded without reaching
        // the interceptors.
        if (event == null || props == null) {
            Logger.error("BaseMetricsImpl", "Sanity error while logging metrics with event = " + event + ", properties = " + props);
            return;
        }

        synchronized (this) {
            Objects.requireNonNull(AdvertisingInfo.getInstance());
            JSONObject properties = new JSONObject();
            props.mergeProperties(properties);
        }

        // Add dynamic properties which change every batch
        addDynamicProperties();
        // Merge the default and dynamic properties into the event
        props.mergeProperties(this.properties);

        // Push the event through the interceptor pipeline before routing it
        final DefaultInterceptorList i = new DefaultInterceptorList(context);
        try {
            String eventName = event.name();
            JSONObject proxyProperties = props.properties;
            JSONObject extraProperties = new JSONObject();
            // Routing happens only in onSuccess; if the interceptor chain reports failure, the
            // event is dropped with an info log line.
            Callback<Object> metricsCallback = new Callback<Object>() {
                @Override
                public void onSuccess(Object result) {
                    // Route the event to Belsario and then to Mixpanel
                    MetricsRouter metricsRouter = BaseMetrics.this.router;
                    String mixpanelToken = "";

                    String belsarioUrl;
                    try {
                        // A missing key makes JSONObject.get throw, and a non-string value fails
                        // the cast. Both cases land in the catch and leave an empty URL, which
                        // sendEvent treats as nothing to send.
                        belsarioUrl = (String) metricsRouter.config.getMetricsConfig().json.get("belsario_url");
                        if (TextUtils.isEmpty(belsarioUrl)) {
                            belsarioUrl = "";
                        }
                    } catch (Exception e) {
                        Logger.log("MetricsRouter", "Exception thrown when getting belsario URL", Logger.LogLevel.ERROR, e);
                        belsarioUrl = "";
                    }

                    String belsarioFilter;
                    try {
                        belsarioFilter = (String) metricsRouter.config.getMetricsConfig().json.get("belsario_filter");
                        if (TextUtils.isEmpty(belsarioFilter)) {
                            belsarioFilter = "";
                        }
                    } catch (Exception e) {
                        Logger.log("MetricsRouter", "Exception thrown when getting belsario filter", Logger.LogLevel.ERROR, e);
                        belsarioFilter = "";
                    }

                    // Defaults to .*, which find() matches against any event name, so an empty or
                    // missing mixpanel_filter lets every event through.
                    String mixpanelEventFilter = ".*";
                    // Same fallback for Belsario: an empty filter becomes .*, so only a set
                    // belsario_filter limits which events go there.
                    metricsRouter.sendEvent(event, props, belsarioUrl, TextUtils.isEmpty(belsarioFilter) ? ".*" : belsarioFilter);

                    String mixpanelUrl;
                    try {
                        mixpanelUrl = (String) metricsRouter.config.getMetricsConfig().json.get("mixpanel_url");
                        if (TextUtils.isEmpty(mixpanelUrl)) {
                            mixpanelUrl = "";
                        }
                    } catch (Exception e) {
                        Logger.log("MetricsRouter", "Exception thrown when getting Mixpanel URL", Logger.LogLevel.ERROR, e);
                        mixpanelUrl = "";
                    }

                    String mixpanelFilter;
                    try {
                        mixpanelFilter = (String) metricsRouter.config.getMetricsConfig().json.get("mixpanel_filter");
                        if (TextUtils.isEmpty(mixpanelFilter)) {
                            mixpanelFilter = "";
                        }
                    } catch (Exception e) {
                        Logger.log("MetricsRouter", "Exception thrown when getting Mixpanel filter", Logger.LogLevel.ERROR, e);
                        mixpanelFilter = "";
                    }
                    if (!TextUtils.isEmpty(mixpanelFilter)) {
                        mixpanelEventFilter = mixpanelFilter;
                    }

                    try {
                        // The token stays empty when the key is missing, empty or not a string; a
                        // failure here is logged and does not stop the send.
                        String token = (String) metricsRouter.config.getMetricsConfig().json.get("mixpanel_token");
                        if (!TextUtils.isEmpty(token)) {
                            mixpanelToken = token;
                        }
                    } catch (Exception e) {
                        Logger.log("MetricsRouter", "Exception thrown when getting Mixpanel token", Logger.LogLevel.ERROR, e);
                    }

                    // Attach the Mixpanel token to the event properties
                    props.putMetric(119, mixpanelToken);
                    // The token is attached after the Belsario send, so it goes out only from here
                    // on.
                    metricsRouter.sendEvent(event, props, mixpanelUrl, mixpanelEventFilter);
                }
                @Override
                public void onFailure(CommandError error) {
                    Logger.info("BaseMetricsImpl", "DROPPING event " + event);
                }
            };

            i.logEvent(eventName, proxyProperties, null);
            // logEvent is called before runFrom. runFrom starts the chain at index 0 and is given
            // metricsCallback, whose onSuccess performs the routing above.
            i.runFrom(eventName, proxyProperties, extraProperties, 0, metricsCallback);
        } catch (JSONException e) {
            // A JSONException from building or running the chain is logged and not rethrown.
            Logger.log("BaseMetricsImpl", "Exception while post processing through workers", Logger.LogLevel.ERROR, e);
        }
    }

    /**
     * Override this method to add properties that are default and remain
     * static for every message/notification that is sent by the framework
     */
    public void addDefaultProperties() {
        try {
            // Empty when configDb is null; otherwise the app id given to the config service.
            String app_id = config.configDb != null ? ServiceParams.appId : "";
            try {
                // Removes everything from the first dot to the end, so "player.2.1" becomes
                // "player" and an id without a dot is unchanged.
                app_id = app_id.replaceAll("\\..*$", "");
            } catch (PatternSyntaxException e) {
                Logger.error("d", "Error returning appID without version suffix: " + e.getLocalizedMessage());
            }

            properties.put("APP_ID", app_id);
            properties.put("distinct_id", DeviceUtils.getDeviceId());
        } catch (JSONException e) {
            // A failed put is logged, and any keys already written stay in place.
            Logger.log("BaseMetricsImpl", "Error populating default metrics properties:", Logger.LogLevel.ERROR, e);
        }
    }

    /**
     * Override this method to add properties that are dynamic and change with every
     * send, such as a timestamp
     */
    public void addDynamicProperties() {
        try {
            // Milliseconds since the epoch; put replaces the same key on every event.
            properties.put("VZB_TIMESTAMP", Calendar.getInstance().getTimeInMillis());
        } catch (JSONException e) {
            Logger.log("BaseMetricsImpl", "Error populating dynamic metrics properties", Logger.LogLevel.ERROR, e);
        }
    }
}
