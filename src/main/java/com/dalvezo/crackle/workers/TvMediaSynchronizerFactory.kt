package com.dalvezo.crackle.workers

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import app.data.repository.RecommendationChannelRepository
import app.data.repository.TvRecommendationSource
import logging.Logger

/**
 * WorkManager's worker factory for the app: gives TvMediaSynchronizer its store, its channel
 * source and the logger. Other workers are left to WorkManager's default factory.
 */
class TvMediaSynchronizerFactory(
    private val db: TvRecommendationSource,
    private val api: RecommendationChannelRepository,
    private val logger: Logger
) : WorkerFactory() {
    override fun createWorker(
        appContext: Context,
        workerClassName: String,
        workerParameters: WorkerParameters
    ): ListenableWorker? = if (workerClassName == TvMediaSynchronizer::class.java.name) {
        TvMediaSynchronizer(appContext, workerParameters, db, api, logger)
    } else null
}
