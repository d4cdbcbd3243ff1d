package com.ixnevel.uswish;

import android.content.Context;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.SurfaceView;

import java.util.ArrayDeque;

/**
 * The surface the You.i Engine renders into. Work for the engine goes through one queue: posted
 * tasks run on the surface thread once the surface is ready and the engine is not paused;
 * processEngineQueue runs the queue and its task at once on the calling thread, for lifecycle
 * events that must reach the engine before the activity goes on. Keys go to the engine too.
 */
public class CYISurfaceView extends SurfaceView {

	private static final Object sEngineLock = new Object();

	private static final ArrayDeque<Runnable> sEngineQueue = new ArrayDeque<Runnable>();

	private static volatile boolean sPaused = false;

	private CYISurfaceThread mThread;

	private boolean mMultiTouchEnabled = true;

	public CYISurfaceView(Context context) {
		super(context);
		setFocusable(true);
	}

	public void setThread(CYISurfaceThread thread) {
		mThread = thread;
	}

	public static void resume() {
		sPaused = false;
	}

	public static void pause() {
		sPaused = true;
	}

	public static void postToEngineQueue(Runnable task) {
		synchronized (sEngineLock) {
			sEngineQueue.add(task);
			sEngineLock.notifyAll();
		}
	}

	public static void processEngineQueue(Runnable task) {
		postToEngineQueue(task);
		runQueuedTasks();
	}

	private static void runQueuedTasks() {
		synchronized (sEngineLock) {
			Runnable task;
			while ((task = sEngineQueue.poll()) != null) {
				task.run();
			}
		}
	}

	public boolean isMultiTouchEnabled() {
		return mMultiTouchEnabled;
	}

	public void setMultiTouchEnabled(boolean enabled) {
		mMultiTouchEnabled = enabled;
	}

	/**
	 * The text reaches the engine as the key presses that type it.
	 */
	public void pasteText(String text) {
		KeyEvent[] events = KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD).getEvents(text.toCharArray());
		if (events != null) {
			for (KeyEvent event : events) {
				dispatchKeyEvent(event);
			}
		}
	}

	/**
	 * Back is left to the activity, which asks the engine through onBackPressed.
	 */
	@Override
	public boolean onKeyDown(final int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return super.onKeyDown(keyCode, event);
		}
		final int unicodeChar = event.getUnicodeChar();
		postToEngineQueue(new Runnable() {
			public void run() {
				nativeOnKeyDown(keyCode, unicodeChar);
			}
		});
		return true;
	}

	@Override
	public boolean onKeyUp(final int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return super.onKeyUp(keyCode, event);
		}
		final int unicodeChar = event.getUnicodeChar();
		postToEngineQueue(new Runnable() {
			public void run() {
				nativeOnKeyUp(keyCode, unicodeChar);
			}
		});
		return true;
	}

	private native void nativeOnKeyDown(int keyCode, int unicodeChar);

	private native void nativeOnKeyUp(int keyCode, int unicodeChar);

	/**
	 * Runs the engine queue while the surface is ready and the engine is not paused.
	 */
	public class CYISurfaceThread extends Thread {

		private volatile boolean mRunning = false;

		private volatile boolean mSurfaceReady = false;

		public CYISurfaceThread() {
			super("CYISurfaceThread");
			setDaemon(true);
		}

		public void setRunning(boolean running) {
			mRunning = running;
		}

		public void setSurfaceReady(boolean ready) {
			mSurfaceReady = ready;
		}

		@Override
		public void run() {
			synchronized (sEngineLock) {
				while (mRunning) {
					if (mSurfaceReady && !sPaused && !sEngineQueue.isEmpty()) {
						sEngineQueue.poll().run();
					} else {
						try {
							sEngineLock.wait(10);
						} catch (InterruptedException e) {
							return;
						}
					}
				}
			}
		}
	}
}
