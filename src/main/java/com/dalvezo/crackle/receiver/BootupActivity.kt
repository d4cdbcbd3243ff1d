/*
 * Schedules the TV media sync job when a broadcast's action starts with the boot-completed action
 * string. A null action or any other action does nothing.
 */
package com.dalvezo.crackle.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.ui.background.BackgroundJobs

class BootupActivity : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
        intent.action?.let {
            // This is a prefix match, so any action string that begins with the boot-completed
            // action also triggers the sync.
            if (it.startsWith(Intent.ACTION_BOOT_COMPLETED)) {
                BackgroundJobs.scheduleTvMediaSync(context)
            }
        }
    }
}
