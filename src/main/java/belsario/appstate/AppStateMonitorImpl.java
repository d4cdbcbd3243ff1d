/*
 * Lazily created singleton that logs, then forwards listener registration, init and foreground
 * queries to the monitor it wraps.
 */
package belsario.appstate;

import android.app.Application;

import app.command.Logger;

public class AppStateMonitorImpl extends AppStateMonitor {

	private static final String TAG = "b";

	public static AppStateMonitorImpl instance;

	public static AppStateMonitorImpl getInstance() {
		if(instance == null) {
			instance = new AppStateMonitorImpl();
		}
		return instance;
	}

	@Override
	public void addListener(AppStateListener listener) {
		Logger.info(TAG, "Register " + listener + " for appstate callbacks");
		monitor.addListener(listener);
	}

	@Override
	public void init(Application app) {
		monitor.init(app);
	}

	@Override
	public boolean isInForeground() {
		Logger.info(TAG, "isAppInForeground " + monitor.isInForeground());
		return monitor.isInForeground();
	}

	/**
	 * Built with each instance, so the single instance from getInstance keeps one delegate, and
	 * replacing it redirects all three overrides.
	 */
	public AppStateMonitor monitor = new AppStateMonitorWithLifeCycleObserver();
}
