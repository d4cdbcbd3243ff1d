package com.jalvalor.androidtv;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.util.Log;

public class CrackleBootupReceiver extends BroadcastReceiver {

	/**
	 * Static TAG for debugging
	 */
	private static final String TAG = "CrackleBootupReceiver";

	/**
	 * Define the initial delay before starting the alarm
	 */
	private static final long INITIAL_DELAY = 5000;

	@Override
	public void onReceive(Context context, Intent intent) {
		// only react to the boot completed action
		if (intent.getAction().endsWith(Intent.ACTION_BOOT_COMPLETED)) {
			// start our recommendation update
			scheduleRecommendationUpdate(context);
		}
	}

	public static void scheduleRecommendationUpdate(Context context) {

		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		Intent recommendationIntent = new Intent(context, CrackleRecommendationsService.class);
		PendingIntent alarmIntent = PendingIntent.getService(context, 0, recommendationIntent, PendingIntent.FLAG_IMMUTABLE);

		// First run after INITIAL_DELAY, then roughly every hour
		alarmManager.setInexactRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
				SystemClock.elapsedRealtime() + INITIAL_DELAY, AlarmManager.INTERVAL_HOUR,
				alarmIntent);

		Log.d(TAG, "Scheduling recommendation updates");
	}
}
