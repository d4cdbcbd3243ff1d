/*
 * Holds loading-indicator state shared by view models: loadingVisible starts true and is posted
 * only on real changes, while deepLinkLoading is posted from coroutines in viewModelScope.
 */
package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.common.asMutable
import app.livedata.ChangeTrackingLiveData
import kotlinx.coroutines.launch

abstract class BaseViewModel : ViewModel() {
    val loadingVisible: LiveData<Boolean> = MutableLiveData(true)
    /**
     * Mirrors the last value posted to loadingVisible, so repeated showLoading or hideLoading
     * calls post nothing.
     */
    private var loadingRequested = true
    val deepLinkLoading: LiveData<Boolean> = ChangeTrackingLiveData()

    fun hideDeepLinkLoading() {
        // postValue delivers to observers on the main thread later, so an immediate read may still
        // return the old value.
        viewModelScope.launch {
            deepLinkLoading.asMutable().postValue(false)
        }
    }

    /**
     * Posts only when the value differs from the last one requested.
     */
    fun hideLoading() {
        if (loadingRequested) {
            loadingRequested = false
            loadingVisible.asMutable().postValue(false)
        }
    }

    fun showLoading() {
        if (!loadingRequested) {
            loadingRequested = true
            loadingVisible.asMutable().postValue(true)
        }
    }

    fun showDeepLinkLoading() {
        viewModelScope.launch {
            deepLinkLoading.asMutable().postValue(true)
        }
    }
}
