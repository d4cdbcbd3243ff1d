/*
 * Opens the details screen that matches a playlist item's content type and passes the current path
 * along. Films and series open with their own id. Trailers and episodes open their parent's page
 * instead.
 */
package app.ui.background

import androidx.navigation.NavController
import app.injection.ActionGlobalMovieDetailsFragment
import app.injection.ActionGlobalNavigationTvShows
import com.dalvezo.domain.model.ContentType
import com.dalvezo.domain.model.PlaylistItem

fun NavController.navigateToDetails(item: PlaylistItem, currentPath: String?): Unit {
    // Any content type without a branch here throws IllegalArgumentException.
    when (item.contentType) {
        ContentType.FEATURE_FILM,
        ContentType.MOVIE -> {
            navigate(
                ActionGlobalMovieDetailsFragment(
                    item.id,
                    false,
                    currentPath
                )
            )
        }
        ContentType.SERIES -> {
            navigate(
                ActionGlobalNavigationTvShows(
                    item.id,
                    false,
                    null,
                    currentPath
                )
            )
        }
        // A trailer opens its parent movie's details, and a null parentId navigates nowhere.
        ContentType.TRAILER -> {
            item.parentId?.let { id ->
                navigate(
                    ActionGlobalMovieDetailsFragment(
                        id,
                        false,
                        currentPath
                    )
                )
            }
        }
        // An episode opens its parent series page with the episode id passed along, and a null
        // parentId navigates nowhere.
        ContentType.EPISODE -> {
            item.parentId?.let { parentId ->
                navigate(
                    ActionGlobalNavigationTvShows(
                        parentId,
                        false,
                        item.id,
                        currentPath
                    )
                )
            }
        }
        else -> throw IllegalArgumentException("Could not handle details page for type=${item.contentType.value}")
    }
}
