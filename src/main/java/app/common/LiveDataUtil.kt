package app.common

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.livedata.ChangeTrackingLiveData

/**
 * A view model exposes its events read-only; it sets them through this, as the MutableLiveData
 * they are.
 */
fun <T> LiveData<T>.asMutable(): MutableLiveData<T> = this as MutableLiveData<T>

/** The same for an event that reaches each of its observers once per value. */
fun <T> LiveData<T>.asChangeTracking(): ChangeTrackingLiveData<T> = this as ChangeTrackingLiveData<T>
