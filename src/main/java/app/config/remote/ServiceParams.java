package app.config.remote;

import android.content.Context;

/**
 * Who asks the config service: the app's id and context, set by the app's ConfigManager.
 */
public class ServiceParams {
    public static String appId;
    public static Context context;
}
