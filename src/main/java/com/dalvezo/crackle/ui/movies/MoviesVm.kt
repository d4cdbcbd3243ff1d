/*
 * Supplies movie data to the shared screenplay view model. It loads the category list into
 * onGenresLoaded, answers page requests for a category and sort order, and builds the analytics
 * event sent when a genre menu entry is clicked.
 */
package com.dalvezo.crackle.ui.movies

import androidx.lifecycle.viewModelScope
import app.common2.SortOrder
import app.data.repository.CategoryMediaRepository
import app.data.repository.CategoryRepository
import app.data.repository.RatingRestrictionChecker
import logging.Logger
import app.tracking.AnalyticsTracker
import app.tracking.MenuClickEvent
import app.tracking.MenuName
import app.tracking.Page
import app.tracking.SectionName
import app.ui.listeners.BaseScreenplayVm
import com.dalvezo.domain.model.Category
import com.dalvezo.domain.model.MediaResponse
import kotlinx.coroutines.launch
import storage.SessionStore
import ui.filter.GenreItem

/**
 * ViewModel for the Movies browsing screen.
 *
 * Fetches genres via [moviesGenresUseCase] on init and in [startOver], and pages through
 * movie data via [moviesUseCase].
 */
class MoviesVm(
    private val moviesGenresUseCase: CategoryRepository,
    private val moviesUseCase: CategoryMediaRepository,
    sessionStore: SessionStore,
    analyticsService: AnalyticsTracker,
    getContentLockedUseCase: RatingRestrictionChecker,
    logger: Logger,
) : BaseScreenplayVm(sessionStore, analyticsService, getContentLockedUseCase, logger) {

    init {
        // The category fetch runs in viewModelScope, so it is cancelled if the view model is
        // cleared before it returns.
        viewModelScope.launch { onGenresLoaded(moviesGenresUseCase.getCategories()) }
    }

    /**
     * The page size is fixed at 20 for every category and sort order; the category, including a
     * null one, and the page number are passed through unchanged.
     */
    override suspend fun fetchMediaPage(
        category: Category?,
        sortOrder: SortOrder,
        page: Int,
    ): Result<MediaResponse> = moviesUseCase.getCategoryMedia(category, sortOrder, page, 20)

    override fun buildRequest(genreItem: GenreItem): MenuClickEvent = MenuClickEvent(
        name = genreItem.category.name,
        position = MenuName.MoviesMenu,
        page = Page.MOVIES,
        section = SectionName.AllMoviesSection,
    )

    /**
     * Repeats the same category fetch as init, so starting over reloads categories rather than
     * reusing the earlier result.
     */
    override fun startOver() {
        viewModelScope.launch { onGenresLoaded(moviesGenresUseCase.getCategories()) }
    }
}
