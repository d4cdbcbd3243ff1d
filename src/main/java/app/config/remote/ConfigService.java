package app.config.remote;

import app.config.AppConfig;
import app.config.ConfigManager;
import app.config.ConfigResponseHandler;
import app.config3.FetchConfigCommand;

import com.jalvalor.androidtv.R;

import org.json.JSONObject;

/**
 * The SDK's config service: the config is fetched from url, or when unset from the setting
 * R.string.sync_config_url, with the app's id.
 */
public class ConfigService {

    public static String url;

    /**
     * 1 is production.
     */
    public static int mode;

    /**
     * Demo mode works without the config service: an empty config, so the screen stays off.
     */
    public static void loadDemoConfig() {
        ConfigManager.getInstance().configDb = new AppConfig(new JSONObject());
    }

    public static void fetch(ConfigResponseHandler handler) {
        String configUrl = (url != null ? url : ServiceParams.context.getString(R.string.sync_config_url)) + "?appId=" + ServiceParams.appId;
        new FetchConfigCommand(configUrl).execute(handler, true);
    }
}
