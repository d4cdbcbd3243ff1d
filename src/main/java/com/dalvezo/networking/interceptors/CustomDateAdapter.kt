/*
 * Converts Date values to and from strings in a year-month-day, literal T, hour-minute pattern,
 * using the device's default time zone.
 */
package com.dalvezo.networking.interceptors

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class CustomDateAdapter : JsonAdapter<Date>() {

    private val dateFormat: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm", Locale.US)

    @FromJson
    override fun fromJson(reader: JsonReader): Date? = try {
        val dateString = reader.nextString()
        // SimpleDateFormat is not thread-safe, so the shared instance is locked for each parse and
        // format.
        synchronized(dateFormat) {
            dateFormat.parse(dateString)
        }
    } catch (e: Exception) {
        // Any parse failure yields null rather than an exception.
        null
    }

    @ToJson
    override fun toJson(writer: JsonWriter, date: Date?) {
        date?.let {
            synchronized(dateFormat) {
                writer.value(dateFormat.format(it))
            }
        }
    }
}
