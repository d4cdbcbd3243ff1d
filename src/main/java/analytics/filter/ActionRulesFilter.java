/*
 * Drops every event this filter is applied to: when a callback is given, it logs the event under
 * its "event" name and reports a GENERIC_ERROR failure; with no callback nothing happens.
 */
package analytics.filter;

import org.json.JSONException;
import org.json.JSONObject;

import app.command.Callback;
import app.command.CommandError;
import rules.ActionRule;

public class ActionRulesFilter extends ActionRule {
    public ActionRulesFilter() {
        // The rule is registered under this fixed key.
        super("metricsParams.filter.actionRules");
    }

    @Override
    public void filter(JSONObject config, JSONObject event, Callback<Object> callback) throws JSONException {
        // A filtered event is dropped and reported as a failure
        if (callback != null) {
            // getString throws JSONException when the event has no "event" key, and then onFailure
            // is never reached.
            logEvent(event.getString("event"), event, "DROPPING the filtered event");
            callback.onFailure(new CommandError("GENERIC_ERROR", "Matched filter rules"));
        }
    }
}
