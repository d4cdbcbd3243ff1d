package com.datadog.android.log

import android.util.Log

/**
 * Stands in for Datadog v1's log Logger (no registry serves Datadog v1): the calls the app makes,
 * written to the device log under "Datadog" instead of being uploaded.
 */
class Logger {
    fun d(message: String, throwable: Throwable? = null) {
        Log.d(TAG, message, throwable)
    }

    fun i(message: String, throwable: Throwable? = null) {
        Log.i(TAG, message, throwable)
    }

    fun w(message: String, throwable: Throwable? = null) {
        Log.w(TAG, message, throwable)
    }

    fun e(message: String, throwable: Throwable? = null) {
        Log.e(TAG, message, throwable)
    }

    fun wtf(message: String, throwable: Throwable? = null) {
        Log.wtf(TAG, message, throwable)
    }

    private companion object {
        const val TAG = "Datadog"
    }
}
