package app.common

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/**
 * asMutable under the holder name the show details' loading steps call it by.
 */
object LiveDataHelper {
    fun <T> asMutable(data: LiveData<T>): MutableLiveData<T> = data.asMutable()
}
