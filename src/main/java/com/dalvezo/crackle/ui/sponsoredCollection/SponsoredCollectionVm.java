package com.dalvezo.crackle.ui.sponsoredCollection;

import analytics.AnalyticsTracker;

import androidx.lifecycle.k1_2;
import androidx.lifecycle.v0_2;
import androidx.lifecycle.w0_2;

import base.BaseViewModel;

import com.bumptech.glide.f_2;

import contentlock.GetContentLockedUseCase;

import errors.CoroutineErrorHandler;

import ii.i0_2;
import ii.j1_2;
import ii.q1_2;
import ii.z_2;

import livedata.CombinedLiveData;
import livedata.LiveEvent;

import logging.Logger;

import mapping.BlockMapper;

import pe.c1_2;

import privacy.PrivacyUseCase;

import sponsored.CombinedStateMapper;
import sponsored.FetchCollectionTask;
import sponsored.RefreshCollectionTask;

import tracking.Tracker;

import usecase.ContentUseCase;
import usecase.GetBlockCurationUseCase;

/**
 * View model for one sponsored collection. contentId comes from the saved state, rowName may be
 * absent and then stays null.
 */
public final class SponsoredCollectionVm extends BaseViewModel {
   public final w0_2 collectionState;
   public final String contentId;
   public final GetBlockCurationUseCase getBlockCurationUseCase;
   public final ContentUseCase content;
   public final Logger logger;
   public final GetContentLockedUseCase getContentLockedUseCase;
   public final Tracker tracker;
   public final PrivacyUseCase privacyUseCase;
   public final w0_2 titleState;
   public final w0_2 subtitleState;
   public final w0_2 blockState;
   public final v0_2 blockLiveData;
   public final w0_2 errorState;
   public final w0_2 contentState;
   public final w0_2 loadingState;
   public final w0_2 stopState;
   public final w0_2 flagState;
   public final v0_2 combinedState;
   public int pageNumber;
   public String sectionTitle;
   public final CoroutineErrorHandler errorHandler;
   public q1_2 loadJob;
   public final String rowName;

   public SponsoredCollectionVm(GetBlockCurationUseCase getBlockCurationUseCase, k1_2 state, ContentUseCase content, Logger logger, GetContentLockedUseCase getContentLockedUseCase, AnalyticsTracker tracker, PrivacyUseCase privacyUseCase) {
      super();
      c1_2.r(getBlockCurationUseCase, "getBlockCurationUseCase");
      c1_2.r(state, "state");
      c1_2.r(content, "content");
      c1_2.r(logger, "logger");
      c1_2.r(getContentLockedUseCase, "getContentLockedUseCase");
      c1_2.r(privacyUseCase, "privacyUseCase");
      this.getBlockCurationUseCase = getBlockCurationUseCase;
      this.content = content;
      this.logger = logger;
      this.getContentLockedUseCase = getContentLockedUseCase;
      this.tracker = tracker;
      this.privacyUseCase = privacyUseCase;
      Object contentId = state.b("contentId");
      // contentId is passed to c1_2.n before the cast. rowName gets no such call, so a missing
      // rowName is kept as null.
      c1_2.n(contentId);
      this.contentId = (String) contentId;
      this.rowName = (String) state.b("rowName");
      // created but not kept
      new w0_2();
      new LiveEvent();
      // Paging starts at 1.
      this.pageNumber = 1;
      this.errorHandler = new CoroutineErrorHandler(this);
      this.collectionState = new w0_2();
      this.titleState = new w0_2("");
      this.subtitleState = new w0_2("");
      this.blockState = new w0_2(null);
      this.blockLiveData = com.bumptech.glide.e_2.D(this.blockState, BlockMapper.INSTANCE);
      this.errorState = new w0_2(null);
      this.contentState = new w0_2(null);
      this.loadingState = new w0_2(true);
      this.stopState = new w0_2(false);
      this.flagState = new w0_2(false);
      // combinedState is recomputed from blockState and contentState through CombinedStateMapper
      // whenever either one changes.
      this.combinedState = com.bumptech.glide.e_2.Q(new CombinedLiveData(this.blockState, this.contentState), new CombinedStateMapper(this));
   }

   public final void fetchCollection() {
      w0_2 loading = this.loadingState;
      c1_2.r(loading, "<this>");
      // The loading flag is raised before the task is launched, so observers see it before any
      // result from the task.
      loading.i(true);
      // The job started here is not stored in loadJob, so refreshCollection never reaches it.
      c1_2.P(f_2.p(this), i0_2.b, 0, new FetchCollectionTask(this, null), 2);
   }

   public final void refreshCollection() {
      w0_2 stop = this.stopState;
      c1_2.r(stop, "<this>");
      // A refresh clears the stop flag first, so a stop left over from an earlier load does not
      // carry into this one.
      stop.i(false);
      j1_2 job = this.loadJob;
      // Any earlier refresh job is handed c(null) before loadJob is replaced, so only the newest
      // job stays referenced.
      if (job != null) {
         job.c(null);
      }

      z_2 viewScope = f_2.p(this);
      RefreshCollectionTask block = new RefreshCollectionTask(this, null);
      // Refresh runs with errorHandler as its context, while fetchCollection uses i0_2.b.
      this.loadJob = c1_2.P(viewScope, this.errorHandler, 0, block, 2);
   }
}
