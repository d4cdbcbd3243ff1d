package app.common

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/** A view model shows its state as LiveData and sets it through this cast. */
object LiveDataUtil {
    @JvmStatic
    fun <T> asMutable(data: LiveData<T>): MutableLiveData<T> = data as MutableLiveData<T>
}

fun <T> LiveData<T>.asMutable(): MutableLiveData<T> = this as MutableLiveData<T>
