/*
 * Holds the LiveData state for a sponsored collection screen and starts the coroutines that load
 * it. The constructor reads contentId and rowName from the SavedStateHandle and gives each state
 * holder its starting value. blockLiveData and combinedState are never set directly; they are
 * derived from blockState and contentState. fetchCollection and refreshCollection each launch a
 * task in viewModelScope that receives this view model. refreshCollection also keeps its job in
 * loadJob so that the next refresh can cancel it.
 */
package com.dalvezo.crackle.ui.sponsoredCollection;

import analytics.AnalyticsTracker;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModelKt;

import base.BaseViewModel;


import contentlock.GetContentLockedUseCase;

import errors.CoroutineErrorHandler;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;

import livedata.CombinedLiveData;
import livedata.LiveEvent;

import logging.Logger;

import mapping.BlockMapper;

import kotlin.jvm.internal.Intrinsics;

import privacy.PrivacyUseCase;

import sponsored.CombinedStateMapper;
import sponsored.FetchCollectionTask;
import sponsored.RefreshCollectionTask;

import tracking.Tracker;

import usecase.ContentUseCase;
import usecase.GetBlockCurationUseCase;

public final class SponsoredCollectionVm extends BaseViewModel {
   public final MutableLiveData collectionState;
   public final String contentId;
   public final GetBlockCurationUseCase getBlockCurationUseCase;
   public final ContentUseCase content;
   public final Logger logger;
   public final GetContentLockedUseCase getContentLockedUseCase;
   public final Tracker tracker;
   public final PrivacyUseCase privacyUseCase;
   public final MutableLiveData titleState;
   public final MutableLiveData subtitleState;
   public final MutableLiveData blockState;
   public final LiveData blockLiveData;
   public final MutableLiveData errorState;
   public final MutableLiveData contentState;
   public final MutableLiveData loadingState;
   public final MutableLiveData stopState;
   public final MutableLiveData flagState;
   public final LiveData combinedState;
   public int pageNumber;
   public String sectionTitle;
   public final CoroutineErrorHandler errorHandler;
   /**
    * Holds only the job started by refreshCollection; the job launched by fetchCollection is not
    * stored, so it ends only when it finishes or when viewModelScope is cancelled.
    */
   public Job loadJob;
   public final String rowName;

   public SponsoredCollectionVm(GetBlockCurationUseCase getBlockCurationUseCase, SavedStateHandle state, ContentUseCase content, Logger logger, GetContentLockedUseCase getContentLockedUseCase, AnalyticsTracker tracker, PrivacyUseCase privacyUseCase) {
      super();
      Intrinsics.checkNotNullParameter(getBlockCurationUseCase, "getBlockCurationUseCase");
      Intrinsics.checkNotNullParameter(state, "state");
      Intrinsics.checkNotNullParameter(content, "content");
      Intrinsics.checkNotNullParameter(logger, "logger");
      Intrinsics.checkNotNullParameter(getContentLockedUseCase, "getContentLockedUseCase");
      Intrinsics.checkNotNullParameter(privacyUseCase, "privacyUseCase");
      this.getBlockCurationUseCase = getBlockCurationUseCase;
      this.content = content;
      this.logger = logger;
      this.getContentLockedUseCase = getContentLockedUseCase;
      this.tracker = tracker;
      this.privacyUseCase = privacyUseCase;
      // SavedStateHandle.get returns null for an absent key, so contentId must be present in the
      // saved state or construction fails at the check below.
      Object contentId = state.get("contentId");
      // contentId is passed to Intrinsics.checkNotNull before the cast. rowName gets no such call, so a missing
      // rowName is kept as null.
      Intrinsics.checkNotNull(contentId);
      this.contentId = (String) contentId;
      this.rowName = (String) state.get("rowName");
      // created but not kept
      new MutableLiveData();
      new LiveEvent();
      // Paging starts at page 1.
      this.pageNumber = 1;
      // The handler is built around this view model and becomes the coroutine context for each
      // refresh job.
      this.errorHandler = new CoroutineErrorHandler(this);
      this.collectionState = new MutableLiveData();
      // Title and subtitle start as empty strings, while the block, error and content states start
      // as null until a task fills them.
      this.titleState = new MutableLiveData("");
      this.subtitleState = new MutableLiveData("");
      this.blockState = new MutableLiveData(null);
      // Transformations.map applies BlockMapper to each new blockState value and only emits while
      // blockLiveData has an active observer.
      this.blockLiveData = Transformations.map(this.blockState, BlockMapper.INSTANCE);
      this.errorState = new MutableLiveData(null);
      this.contentState = new MutableLiveData(null);
      // Loading starts as true, so an observer sees the loading state before the first fetch has
      // reported anything.
      this.loadingState = new MutableLiveData(true);
      this.stopState = new MutableLiveData(false);
      this.flagState = new MutableLiveData(false);
      // CombinedLiveData pairs blockState with contentState, and switchMap swaps to whatever
      // LiveData CombinedStateMapper returns for each new pair, dropping the previous source.
      this.combinedState = Transformations.switchMap(new CombinedLiveData(this.blockState, this.contentState), new CombinedStateMapper(this));
   }

   public final void fetchCollection() {
      MutableLiveData loading = this.loadingState;
      Intrinsics.checkNotNullParameter(loading, "<this>");
      // LiveData.setValue must run on the main thread, so fetchCollection has to be called from
      // the main thread.
      loading.setValue(true);
      // The start argument is left at its default, so the fetch task is scheduled at once on the
      // IO dispatcher.
      BuildersKt.launch$default(ViewModelKt.getViewModelScope(this), Dispatchers.getIO(), null, new FetchCollectionTask(this, null), 2, null);
   }

   public final void refreshCollection() {
      MutableLiveData stop = this.stopState;
      Intrinsics.checkNotNullParameter(stop, "<this>");
      // Clears any earlier stop signal before the new refresh begins.
      stop.setValue(false);
      Job job = this.loadJob;
      // Any earlier refresh job is handed cancel(null) before loadJob is replaced, so only the newest
      // job stays referenced.
      if (job != null) {
         job.cancel(null);
      }

      // viewModelScope is cancelled when the view model is cleared, which also cancels the running
      // refresh job.
      CoroutineScope viewScope = ViewModelKt.getViewModelScope(this);
      RefreshCollectionTask block = new RefreshCollectionTask(this, null);
      // Refresh runs with errorHandler as its context, while fetchCollection uses Dispatchers.IO.
      this.loadJob = BuildersKt.launch$default(viewScope, this.errorHandler, null, block, 2, null);
   }
}
