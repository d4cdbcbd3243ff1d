/*
 * Contract for a suspending step that takes episode list items and returns an enriched list.
 */
package app.playlist

import app.ui.episodes.ListItem

interface EpisodeListEnricher {
    suspend fun enrichEpisodes(episodes: List<ListItem.EpisodeItem>): List<ListItem.EpisodeItem>
}
