/*
 * Screen states that SearchVm publishes while a search runs.
 */
package com.dalvezo.crackle.ui.search

enum class SearchState {
    DEFAULT, ACTIVE, NO_RESULTS, QUERY_LIMIT
}
