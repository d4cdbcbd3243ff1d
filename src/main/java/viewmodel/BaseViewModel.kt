package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.common.AppUtil
import app.common.LiveDataUtil
import app.livedata.ChangeTrackingLiveData
import kotlinx.coroutines.launch

abstract class BaseViewModel : ViewModel() {
    /**
     * Starts true, so a screen shows loading until hideLoading runs.
     */
    val loadingVisible: LiveData<Boolean> = MutableLiveData(true)
    val deepLinkLoading: LiveData<Boolean> = ChangeTrackingLiveData()

    /**
     * Posts from the view model scope, so either deep-link method may be called off the main
     * thread.
     */
    fun hideDeepLinkLoading() {
        AppUtil.getViewModelScope(this).launch {
            LiveDataUtil.asMutable(deepLinkLoading).postValue(false)
        }
    }

    /**
     * Posts only when the value differs.
     */
    fun hideLoading() {
        if (loadingVisible.value == true) {
            LiveDataUtil.asMutable(loadingVisible).postValue(false)
        }
    }

    fun showLoading() {
        if (loadingVisible.value == false) {
            LiveDataUtil.asMutable(loadingVisible).postValue(true)
        }
    }

    fun showDeepLinkLoading() {
        AppUtil.getViewModelScope(this).launch {
            LiveDataUtil.asMutable(deepLinkLoading).postValue(true)
        }
    }
}
