/*
 * Logs the action of each broadcast it receives. It fetches the logger from the application's Hilt
 * component on every call, through the nested entry-point interface.
 */
package com.dalvezo.crackle.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import dagger.hilt.EntryPoints
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import logging.Logger

class TvLauncherReceiver : BroadcastReceiver() {
    lateinit var logger: Logger
    override fun onReceive(context: Context, intent: Intent) {
        // Injected here as Hilt's generated receiver base would, through the app's component.
        logger = EntryPoints.get(context.applicationContext, LoggerProvider::class.java).logger()
        // Logging runs in a GlobalScope coroutine, so onReceive returns before the message is
        // written and the coroutine is not tied to the receiver.
        GlobalScope.launch {
            logger.info("Received ${intent.action}")
        }
    }

    interface LoggerProvider {
        fun logger(): Logger
    }
}
