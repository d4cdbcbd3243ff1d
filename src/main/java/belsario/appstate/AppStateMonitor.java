package belsario.appstate;

import android.app.Application;

/**
 * Tells whether the app is in the foreground, and tells listeners when that changes.
 */
public abstract class AppStateMonitor {
	public abstract void addListener(AppStateListener listener);

	public abstract void init(Application app);

	public abstract boolean isInForeground();
}
