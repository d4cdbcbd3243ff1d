package metrics2;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import app.command.Logger;

import app.telemetry.TelemetryLookup;

/**
 * Container for properties associated with an event, backed by a {@link JSONObject}.
 */
public class MetricsProperties {

  public JSONObject properties = new JSONObject();

  /**
   * Builds a new object rather than changing the old one. A null otherProperties leaves the contents unchanged,
   * but the object is still replaced.
   */
  public void mergeProperties(JSONObject otherProperties) {
    Logger.LogLevel level = Logger.LogLevel.ERROR;

    JSONObject newProperties = new JSONObject();

    if (otherProperties != null) {
      Iterator<String> i = otherProperties.keys();
      String key;
      while (i.hasNext()) {
        key = i.next();
        try {
          // A key that fails to copy is logged and skipped, and the remaining keys still merge.
          newProperties.put(key, otherProperties.get(key));
        } catch (JSONException je) {
          Logger.log("MetricsProperties", "Error appending property: key = " + key, level, je);
        }
      }
    }

    // Existing properties are copied last, so they win over merged ones on the same key.
    Iterator<String> i = properties.keys();
    String key = null;
    while (i.hasNext()) {
      key = i.next();
      try {
        newProperties.put(key, properties.get(key));
      } catch (JSONException je) {
        Logger.log("MetricsProperties", "Error appending property: key = " + key, level, je);
      }
    }

    // Anyone holding the previous JSONObject does not see the merged result.
    properties = newProperties;
  }

  /**
   * Stores value under the name TelemetryLookup gives for attributeType. It overwrites an existing
   * key, and a null value removes the key.
   */
  public void putMetric(int attributeType, Object value) {
    try {
      properties.put(TelemetryLookup.getAttributeName(attributeType), value);
    } catch (JSONException err) {
      Logger.log("MetricsProperties", "Error appending metrics property", Logger.LogLevel.ERROR, err);
    }
  }
}
