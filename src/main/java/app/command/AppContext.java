package app.command;

import android.content.Context;

/**
 * Holds the application context in a static field.
 */
public class AppContext {

    /**
     * Null until assigned; NetworkUtils and DeviceUtils read it for system service lookups.
     */
    public static Context context;

}
