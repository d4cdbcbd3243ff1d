/*
 * Holds the sort dialog's state. Selecting an order posts it, records a matching analytics action,
 * and then posts that a sort was applied, in that order.
 */
package com.dalvezo.crackle.ui.movies

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.common.asChangeTracking
import app.common2.SortOrder
import app.livedata.ChangeTrackingLiveData
import app.tracking.AnalyticsTracker
import app.tracking.SortAction
import viewmodel.BaseViewModel

class SortDialogVm(private val analyticsService: AnalyticsTracker) : BaseViewModel() {
    /**
     * These are exposed as read-only LiveData; writes go through asChangeTracking() to reach the
     * ChangeTrackingLiveData underneath.
     */
    val sortOrder: LiveData<SortOrder> = ChangeTrackingLiveData()
    val sortApplied: LiveData<Boolean> = ChangeTrackingLiveData()

    val selectedGenre = MutableLiveData("")
    val selectedFor = MutableLiveData("")

    fun selectSortOrder(sortOrder: SortOrder) {
        // postValue hands the value to the main thread, so this can be called from any thread.
        this.sortOrder.asChangeTracking().postValue(sortOrder)
        // Each SortOrder handled here maps to its own SortAction.
        when (sortOrder) {
            SortOrder.DESCENDING -> analyticsService.trackScreenAction(SortAction.Descending)
            SortOrder.ASCENDING -> analyticsService.trackScreenAction(SortAction.Ascending)
            SortOrder.MOST_POPULAR -> analyticsService.trackScreenAction(SortAction.MostPopular)
            SortOrder.LATEST -> analyticsService.trackScreenAction(SortAction.Latest)
        }
        // This is posted after the order and the analytics call.
        this.sortApplied.asChangeTracking().postValue(true)
    }
}
