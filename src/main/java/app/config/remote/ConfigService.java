package app.config.remote;

import app.command.AppContext;
import app.config.ConfigResponseHandler;
import app.config3.FetchConfigCommand;

import com.jalvalor.androidtv.R;

/**
 * The SDK's config service: the config is fetched from url, or when unset from the setting
 * R.string.sync_config_url.
 */
public class ConfigService {

    public static String url;

    public static void fetch(ConfigResponseHandler handler) {
        String configUrl = url != null ? url : AppContext.context.getString(R.string.sync_config_url);
        new FetchConfigCommand(configUrl).execute(handler, true);
    }
}
