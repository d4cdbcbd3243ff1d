/*
 * Event sink that adds REMOTE_-prefixed Android device fields once at construction. On every event
 * it also refreshes the Android advertising id and limit-ad-tracking value, both on top of the
 * base properties.
 */
package metrics3;

import android.content.Context;
import android.os.Build;

import app.advertising.info.AdvertisingInfo;

import app.command.Logger;
import app.config.ConfigManager;
import app.command.DeviceUtils;

import org.json.JSONException;

public class RemoteMetrics extends BaseMetrics {
    public RemoteMetrics(Context context, ConfigManager config) {
        super(context, config);
    }

    /**
     * Update the default properties
     */
    @Override
    public void addDefaultProperties() {
        // Base keys are written first, so APP_ID and distinct_id are present even if a put below
        // fails.
        super.addDefaultProperties();

        try {
            properties.put("REMOTE_DEVICE_TYPE", "Android");
            properties.put("IDFV", DeviceUtils.getDeviceId());
            properties.put("REMOTE_DEVICE_ID",DeviceUtils.getDeviceId());
            properties.put("REMOTE_DEVICE_MAKE",Build.MANUFACTURER);
            properties.put("REMOTE_DEVICE_MODEL",Build.MODEL);

        } catch (JSONException e) {
            Logger.log("BaseMetricsImpl", "Error populating default metrics properties", Logger.LogLevel.ERROR, e);
        }
    }

    /**
     * Update the dynamic properties
     */
    @Override
    public void addDynamicProperties() {
        super.addDynamicProperties();

        // Adding advertising/device info for Android
        AdvertisingInfo info = AdvertisingInfo.getInstance();
        String sLimitAdTracking = info.getLimitAdTracking("android");
        // The advertising id is stored upper-cased, so "abc-12" is saved as "ABC-12".
        String sIdfa = info.getAdvertisingId("android").toUpperCase();
        try {
            properties.put("REMOTE_LIMIT_AD_TRACKING", sLimitAdTracking);
            // Both keys are replaced on every event, so they hold the latest values
            // AdvertisingInfo reported, and a failed put is logged without stopping the event.
            properties.put("IDFA", sIdfa);
        }
        catch(Exception e) {
            Logger.log("BaseMetricsImpl", "Error adding idfa", Logger.LogLevel.ERROR, e);
        }
    }
}
