package app.metrics;

import android.content.Context;
import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

import app.chain.UpdateStep;

import app.command.Callback;
import app.command.Logger;

/**
 * Update step that re-sends every event as a broadcast intent whose one extra is the event data
 * plus its name, serialized as a JSON string.
 */
public class MetricsReporter extends UpdateStep {

    private final Context context;

    private final String tag = MetricsReporter.class.getSimpleName();

    public MetricsReporter(Context context) {
        this.context = context;
    }

    /**
     * Method to collect logic related to updating steps.
     *
     * @param event            name.
     * @param data             dictionary.
     * @param extras           additional dictionary, not used here.
     * @param updateCompletion completion handler for the updating step.
     */
    @Override
    public void update(String event,
                       JSONObject data,
                       JSONObject extras,
                       Callback<Object> updateCompletion) {
        logEvent(event, data, null);
        try {
            if (context != null) {
                // This adds the "EVENT" key to the caller's own data object, so the caller sees it
                // after update returns.
                data.put("EVENT", event);
                Intent metricsEventIntent = new Intent("tv.belsario.METRICS_EVENT_NOTIFICATION");
                metricsEventIntent.putExtra("tv.belsario.EXTRA.METRICS_EVENT", data.toString());
                context.sendBroadcast(metricsEventIntent);
            }
        } catch (JSONException e) {
            Logger.d(tag, "ERROR sending metrics event notification", Logger.LogLevel.ERROR, e);
        }
        // Success is reported with null even when the broadcast is skipped for a null context or
        // the put fails.
        updateCompletion.onSuccess(null);
    }

}
