/*
 * Feeds the TV shows screen by plugging two repositories into BaseScreenplayVm: one lists genre
 * categories, the other returns pages of media for a category and sort order. Genres load once at
 * construction and again on every startOver call, and each load hands its result to
 * onGenresLoaded. Genre menu clicks become MenuClickEvents tagged with the TV shows page, menu and
 * section.
 */
package com.dalvezo.crackle.ui.shows

import app.common.AppUtil
import app.data.repository.CategoryListRepository
import app.data.repository.CategoryMediaPageRepository
import app.data.repository.RatingRestrictionChecker
import logging.Logger
import app.tracking.AnalyticsTracker
import app.tracking.MenuClickEvent
import app.tracking.MenuName
import app.tracking.Page
import app.tracking.SectionName
import ui.filter.GenreItem
import app.ui.listeners.BaseScreenplayVm
import com.dalvezo.domain.model.Category
import com.dalvezo.domain.model.MediaResponse
import app.common2.SortOrder
import kotlinx.coroutines.launch
import storage.SessionStore

class ShowsVm(
    private val showsGenresUseCase: CategoryListRepository,
    private val showsUseCase: CategoryMediaPageRepository,
    sessionStore: SessionStore,
    analyticsService: AnalyticsTracker,
    getContentLockedUseCase: RatingRestrictionChecker,
    logger: Logger
) : BaseScreenplayVm(
    sessionStore, analyticsService, getContentLockedUseCase, logger
) {
    // Requests pages of 20 items
    override suspend fun fetchMediaPage(
        category: Category?, sortOrder: SortOrder, offset: Int
    ): Result<MediaResponse> =
        showsUseCase.getCategoryMediaPage(category, sortOrder, offset, 20)

    /**
     * Position, page and section are fixed, so the event name, taken from the genre's category, is
     * the only thing that differs between genre clicks.
     */
    override fun buildRequest(genreItem: GenreItem) = MenuClickEvent(
        name = genreItem.category.name,
        position = MenuName.TvShowsMenu,
        page = Page.TV_SHOWS,
        section = SectionName.AllTvShowsSection,
    )

    /**
     * Repeats the construction-time load in a new coroutine, so each call fetches the genre list
     * again.
     */
    override fun startOver() {
        AppUtil.getViewModelScope(this).launch {
            showsGenresUseCase.getCategoryList()
                .also(::onGenresLoaded)
        }
    }

    init {
        AppUtil.getViewModelScope(this).launch {
            showsGenresUseCase.getCategoryList()
                .also(::onGenresLoaded)
        }
    }
}
