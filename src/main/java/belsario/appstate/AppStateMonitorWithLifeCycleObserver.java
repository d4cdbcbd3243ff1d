/*
 * Keeps a foreground flag and a listener set in step with the process lifecycle: init registers
 * this object as an observer, and from then on onStart and onStop change the flag first and then
 * notify every listener, so a listener that reads isInForeground sees the new state.
 */
package belsario.appstate;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Follows the process lifecycle: started is foreground, stopped is background. init must run on
 * the main thread.
 */
public class AppStateMonitorWithLifeCycleObserver extends AppStateMonitor implements DefaultLifecycleObserver {
	/**
	 * A copy-on-write set ignores a listener added twice and lets the loops in onStart and onStop
	 * walk a snapshot, so adding a listener meanwhile cannot throw.
	 */
	public final CopyOnWriteArraySet<AppStateListener> listeners = new CopyOnWriteArraySet<>();
	/**
	 * Volatile so other threads read the latest lifecycle write; it is false until the first
	 * onStart.
	 */
	public volatile boolean inForeground;

	@Override
	public void addListener(AppStateListener listener) {
		listeners.add(listener);
	}

	@Override
	public void init(Application app) {
		ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
	}

	@Override
	public boolean isInForeground() {
		return inForeground;
	}

	@Override
	public void onStart(@NonNull LifecycleOwner owner) {
		inForeground = true;
		for (AppStateListener listener : listeners) {
			listener.onForeground();
		}
	}

	@Override
	public void onStop(@NonNull LifecycleOwner owner) {
		inForeground = false;
		for (AppStateListener listener : listeners) {
			listener.onBackground();
		}
	}
}
