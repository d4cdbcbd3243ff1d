/*
 * Opens the player screen for a video. It takes the NavController of the shared PlayerSession,
 * pulls a content id out of the video's guid, pops the current screen if it is already a player
 * fragment, and navigates to the player with that id.
 */
package app.player4

import android.annotation.SuppressLint
import androidx.navigation.fragment.FragmentNavigator
import app.injection.ActionGlobalPlayerFragment
import logging.Logger
import app.video.Video
import playback.SessionState

@SuppressLint("LongLogTag")
class PlayVideoAction(val logger: Logger): SessionState()
{
    val tag = "PlayerFragment"

    override fun startVideo(video: Video, position: Long)
    {
        logger.log("start video " + video + " from position " + position)

        if (PlayerSession.instance == null)
        {
            PlayerSession.instance = PlayerSession()
        }

        // A session created just above has no NavController yet, so the method returns here until
        // one is assigned.
        val navController = PlayerSession.instance?.navController ?: return

        // the content id is the second ':'-separated part of what follows "::" in the guid
        val contentId =
        video.guid.split("::").let { parts ->
            if (parts.size < 2) return
            else parts[1].split(":").let { idParts ->
                if (idParts.size < 2) return
                else idParts[1]
            }
        }
        logger.log("play video with contentId $contentId currentDestination = ${navController.currentDestination}")

        if (navController.currentDestination is FragmentNavigator.Destination)
        {
            (navController.currentDestination as FragmentNavigator.Destination).className.let {
                if (it.contains(tag, ignoreCase = true)) {
                    logger.log ("pop $tag before requesting for a new Video")
                    navController.popBackStack()
                }
            }
        }
        navController.navigate(ActionGlobalPlayerFragment(contentId, null))
    }
}
