package app.common

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/**
 * A view model exposes its events read-only; it sets them through this, as the MutableLiveData
 * they are.
 */
fun <T> LiveData<T>.asMutable(): MutableLiveData<T> = this as MutableLiveData<T>
