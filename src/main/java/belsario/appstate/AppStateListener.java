/*
 * Callback pair that AppStateMonitorImpl.addListener registers for foreground and background
 * changes.
 */
package belsario.appstate;

public interface AppStateListener {
	void onForeground();
	void onBackground();
}
