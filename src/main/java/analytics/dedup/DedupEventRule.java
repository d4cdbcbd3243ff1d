/*
 * Drops analytics events that repeat within a configured time window. filter removes fields that
 * differ between otherwise identical events, turns the remaining pairs into a sorted key=value
 * string, and looks it up in lastSeen. A new match, or one older than the window, is recorded and
 * passed on through proceed. A match inside the window is reported through reportDrop and failed
 * on the callback.
 */
package analytics.dedup;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import app.command.Callback;
import app.command.CommandError;
import app.command.Logger;
import rule.ActionRule;

public class DedupEventRule extends ActionRule {
    public static DedupEventRule instance = null;
    /**
     * Maps each masked event string to the time such an event last passed; dropped duplicates do
     * not update it, so the window counts from the last accepted event.
     */
    public HashMap<String, Date> lastSeen = new HashMap<>();

    public DedupEventRule() {
        super("metricsParams.dedup.actionRules");
    }

    @Override
    public void filter(JSONObject rule, JSONObject event, Callback<Object> callback) throws JSONException {
        if (rule == null) {
            proceed(callback);
            return;
        }
        // A missing or non-numeric timeGapInSecs reads as 0, which turns deduplication off for
        // this rule.
        long timeGapInSecs = rule.optLong("timeGapInSecs");

        if (timeGapInSecs <= 0) {
            proceed(callback);
            return;
        }

        // discarding keys that are irrelevant for duplicate detection
        event.remove("VZB_TIMESTAMP");
        // These removals change the caller's event object itself.
        event.remove("REMOTE_NETWORK_SESSION_ID");
        event.remove("WIFI_BSSID");
        event.remove("WIFI_SSID");
        event.remove("WIFI_ON_COUNT");
        event.remove("distinct_id");
        event.remove("SDK_ENTRY_POINT");
        event.remove("PRV_SDK_ENTRY_POINT");

        // discarding remaining custom params
        Iterator<String> remKeys = event.keys();
        while (remKeys.hasNext()) {
            String key = remKeys.next();

            // Only these two exact prefixes match, so a key such as Custom_x stays and counts
            // toward matching.
            if (key.startsWith("CUSTOM") || key.startsWith("custom"))
                remKeys.remove();
        }

        String eventStr;
        if (event.length() == 0) {
            eventStr = "";
        } else {
            List<String> keyVals = new ArrayList<>();
            Iterator<String> it = event.keys();

            while (it.hasNext()) {
                String key = it.next();
                keyVals.add(String.format("%s=%s", key, event.opt(key)));
            }

            // sort the key value pairs alphabetically, ignoring case
            Collections.sort(keyVals, String.CASE_INSENSITIVE_ORDER);
            // For example, keys b=2 and A=1 give the string A=1|b=2.
            eventStr = TextUtils.join("|", keyVals);
        }

        Logger.debug("a", String.format("Masked string for event %s = %s", event.optString("event"), eventStr));

        // check whether the same event was seen before
        Date date = lastSeen.get(eventStr);
        if (date == null) {
            lastSeen.put(eventStr, new Date());
            proceed(callback);
            return;
        }

        // This is minus the whole seconds since the stored time, truncated toward zero.
        long diffSec = (date.getTime() - new Date().getTime()) / 1000;

        // the previous event is older than the time gap: let this one through
        if (timeGapInSecs + diffSec < 0) {
            lastSeen.put(eventStr, new Date());
            proceed(callback);
            return;
        }
        // With no callback the duplicate is neither reported nor forwarded.
        if (callback != null) {
            String msg = String.format(Locale.US, "DROPPING duplicate event received within time = %d seconds", -diffSec);
            reportDrop(event.getString("event"), event, msg);
            callback.onFailure(new CommandError("GENERIC_ERROR", "Already in dedup cache"));
        }
    }
}
