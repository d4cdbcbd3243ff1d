/*
 * Contract for loading a playlist's episodes, each paired with watch history, as a Result.
 */
package app.playlist

import app.ui.episodes.ListItem

interface EpisodesWithHistoryProvider {

    suspend fun getEpisodesWithHistory(playlistId: String): Result<List<ListItem.EpisodeItem>>
}
