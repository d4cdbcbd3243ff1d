/*
 * Holds an intent and, on open, sets the given uri as its data and starts it through
 * ContextUtils.Launcher with no options bundle.
 */
package intent;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import compat.ContextUtils;

/**
 * Launches a prepared intent after filling in its data uri.
 */
public final class IntentOpener {

  public final Intent intent;

  public IntentOpener(Intent intent, Bundle endExtras) {
    this.intent = intent;
  }

  public void open(Context context, Uri uri) {
    // Changes the stored intent itself, so each open replaces the previous uri.
    intent.setData(uri);
    Object lock = ContextUtils.lock;
    ContextUtils.Launcher.startActivity(context, intent, null);
  }
}
