/*
 * Runs an ordered list of update steps as one step. update logs the event once and starts at the
 * first step, and each step's success callback starts the next one. The caller's callback gets
 * success after the last step, or the first failure, after which the later steps never run.
 * runFrom reads steps directly, so the list must be set before update is called.
 */
package app.chain;

import java.util.ArrayList;

import app.command.Callback;
import app.command.CommandError;
import app.command.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class UpdateChain extends UpdateStep {
    public ArrayList<UpdateStep> steps;
    public static final int START_INDEX = 0;

    @Override
    public void update(String event, JSONObject attrs, JSONObject extra, final Callback<Object> callback) throws JSONException {
        logEvent(event, attrs, null);
        runFrom(event, attrs, extra, START_INDEX, callback);
    }

    // Runs the steps one after another, each starting when the previous one succeeded.
    public final void runFrom(final String event, final JSONObject attrs, final JSONObject extra, final int index, final Callback<Object> callback) throws JSONException {
        // Past the end, which includes an empty list, the chain reports success with a null
        // result; a null callback means nothing is reported.
        if (index >= this.steps.size()) {
            if (callback != null) {
                callback.onSuccess(null);
                return;
            }
            return;
        }
        UpdateStep updateStep = this.steps.get(index);
        updateStep.update(event, attrs, extra, new Callback<Object>() {
            @Override // app.command.Callback
            public void onSuccess(Object result) {
                try {
                    UpdateChain.this.runFrom(event, attrs, extra, index + 1, callback);
                } catch (JSONException e) {
                    Logger.log("a", "Exception while calling iterative update method", Logger.LogLevel.ERROR, e);
                }
            }

            @Override // app.command.Callback
            public void onFailure(CommandError commandError) {
                if (callback != null) {
                    callback.onFailure(commandError);
                }
            }
        });
    }
}
