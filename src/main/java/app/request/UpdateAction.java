/*
 * Update step that logs the event and its data, then reports success with a null result. The
 * callback is cast to ActionCallback, so any other Callback type throws ClassCastException.
 */
package app.request;

import org.json.JSONObject;

import app.chain.ActionCallback;
import app.chain.UpdateStep;

import app.command.Callback;

public class UpdateAction extends UpdateStep {

    @Override
    public void update(String event, JSONObject data, JSONObject parent, Callback<Object> callback) {
        logEvent(event, data, null);
        ((ActionCallback) callback).onSuccess(null);
    }
}
