/*
 * Base step of an update chain: the default update only logs the event and reports success at
 * once, and logEvent writes a short line at info level and the full attributes at verbose level.
 */
package app.chain;

import app.command.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

import app.command.Callback;
import app.command.Logger;

public abstract class UpdateStep {
    public void update(String event, JSONObject attrs, JSONObject extra, final Callback<Object> callback) throws JSONException {
        logEvent(event, attrs, null);
        callback.onSuccess(null);
    }

    public void logEvent(String event, JSONObject attrs, String detail) {
        Logger.info("b", String.format("%-32s event=%s %s", StringUtils.truncate(getClass().getSimpleName(), 32), event, detail == null ? "" : detail));
        Logger.verbose("b", String.format("%-32s event=%s attrs=%s", StringUtils.truncate(getClass().getSimpleName(), 32), event, attrs));
    }
}
