/*
 * A MutableLiveData that records, in an atomic flag, whether any value has ever been set or
 * posted, and wraps every observer passed to observe in a DispatchingCallback built with this
 * instance.
 */
package app.livedata

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.callbacks.DispatchingCallback
import java.util.concurrent.atomic.AtomicBoolean

class ChangeTrackingLiveData<T> : MutableLiveData<T>() {

    companion object {
        const val INITIAL_VERSION = 0
    }

    /**
     * Raised by setValue and postValue and never cleared here.
     */
    @JvmField val hasValue = AtomicBoolean()

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        super.observe(owner, DispatchingCallback(this, observer))
    }

    public override fun setValue(value: T) {
        hasValue.set(true)
        super.setValue(value)
    }

    public override fun postValue(value: T) {
        hasValue.set(true)
        super.postValue(value)
    }
}
