/*
 * On every broadcast it receives, whatever its contents, it sends a capabilities broadcast to the
 * launcher package set on the new intent. That broadcast describes how to start this app: a VIEW
 * action aimed at MainActivity in this app's own package, the new-task flag, a partner id, and the
 * app name as display name.
 */
package com.dalvezo.crackle.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.jalvalor.androidtv.R

class CapabilityRequestReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val i = Intent()
        i.setPackage("com.amazon.tv.launcher")
        i.action = "com.amazon.device.CAPABILITIES"
        i.putExtra("amazon.intent.extra.PLAY_INTENT_ACTION", "android.intent.action.VIEW")
        i.putExtra("amazon.intent.extra.PLAY_INTENT_PACKAGE", context.packageName)
        // The target activity is given as a fully qualified class name string, so renaming or
        // moving MainActivity needs this string changed too.
        i.putExtra("amazon.intent.extra.PLAY_INTENT_CLASS", "com.dalvezo.crackle.ui.MainActivity")
        i.putExtra("amazon.intent.extra.PLAY_INTENT_FLAGS", Intent.FLAG_ACTIVITY_NEW_TASK)
        i.putExtra("amazon.intent.extra.PARTNER_ID", "YOUR_PARTNER_ID")
        i.putExtra("amazon.intent.extra.DISPLAY_NAME", context.getString(R.string.app_name))
        context.sendBroadcast(i)
    }
}
