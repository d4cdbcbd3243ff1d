/*
 * Event sink that adds SCREEN_-prefixed fields once at construction: device type, id, make, model,
 * SDK version and OS version. On every event it also refreshes the firetv advertising id and
 * limit-ad-tracking value.
 */
package metrics3;

import android.content.Context;
import android.os.Build;

import app.advertising.info.AdvertisingInfo;

import app.command.Logger;
import app.config.ConfigManager;
import app.command.DeviceUtils;

import org.json.JSONException;

public class ScreenMetrics extends BaseMetrics {

    public ScreenMetrics(Context context, ConfigManager config) {
        super(context, config);
    }

    /**
     * Update the default properties
     */
    @Override
    public void addDefaultProperties() {
        // Calling the base first keeps APP_ID and distinct_id alongside the screen keys.
        super.addDefaultProperties();

        try {
            properties.put("SCREEN_DEVICE_TYPE",DeviceUtils.getDeviceType());
            properties.put("SCREEN_DEVICE_ID",DeviceUtils.getDeviceId());
            properties.put("SCREEN_DEVICE_MAKE",Build.MANUFACTURER);
            properties.put("SCREEN_DEVICE_MODEL",Build.MODEL);
            properties.put("SCREEN_SDK_VERSION","6.2.3-rc2-4.0.0");
            properties.put("SCREEN_OS_VERSION",Build.VERSION.RELEASE);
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

        // Adding advertising/device info for Firetv
        AdvertisingInfo info = AdvertisingInfo.getInstance();
        String sLimitAdTracking = info.getLimitAdTracking("firetv");
        // Queried with the "firetv" key rather than "android" and stored upper-cased, so "abc-12"
        // is saved as "ABC-12".
        String sIdfa = info.getAdvertisingId("firetv").toUpperCase();
        try {
            properties.put("SCREEN_LIMIT_AD_TRACKING", sLimitAdTracking);
            // Both keys are replaced on every event, and a failed put is logged without stopping
            // the event.
            properties.put("SCREEN_IDFA", sIdfa);
        }
        catch(Exception e) {
            Logger.log("BaseMetricsImpl", "Error adding idfa", Logger.LogLevel.ERROR, e);
        }
    }

}
