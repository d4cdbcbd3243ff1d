package interceptor;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import app.command.Callback;
import app.command.Logger;

/**
 * The steps an event passes before it is routed. None is installed by default, so running the
 * list from any index lets the event through.
 */
public class DefaultInterceptorList {

    public DefaultInterceptorList(Context context) {
    }

    public void logEvent(String eventName, JSONObject properties, JSONObject extras) {
        Logger.verbose("DefaultInterceptorList", "Event " + eventName + " " + properties);
    }

    public void runFrom(String eventName, JSONObject properties, JSONObject extras, int index, Callback<Object> callback) throws JSONException {
        callback.onSuccess(properties);
    }
}
