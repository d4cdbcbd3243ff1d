/*
 * Owns a framework MediaSession for playback. createSession builds it to handle media buttons and
 * transport controls. updateMetadata publishes the current playlist item's text fields and, once
 * Glide finishes loading the portrait image, its art. updatePlaybackState publishes play or pause
 * state with the position, and destroy releases the session. Every update goes through the
 * nullable session, so calls made before createSession or after destroy change nothing. The
 * metadataTarget field lets only the most recent image load publish metadata.
 */
package app.media2

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.media.MediaMetadata
import android.media.session.MediaSession
import android.media.session.PlaybackState
import android.net.Uri
import com.dalvezo.domain.model.PlaylistItem
import com.dalvezo.domain.model.playback.PlaybackParams
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.jalvalor.androidtv.R
import app.player3.AudioFocusRequester
import app.player3.PlayerContract
import app.mediasession.MediaSessionService

class MediaSessionController(
    private val context: Context,
    private val playbackObserver: AudioFocusRequester
) : MediaSessionService {

    /**
     * Null until createSession runs and again after destroy.
     */
    private var mediaSession: MediaSession? = null

    /**
     * The target of the latest updateMetadata call; callbacks on any older target compare unequal
     * and return without publishing stale metadata.
     */
    private var metadataTarget: CustomTarget<Bitmap>? = null

    override fun createSession() {
        mediaSession = MediaSession(context, context.getString(R.string.app_name)).apply {
            setFlags(MediaSession.FLAG_HANDLES_MEDIA_BUTTONS or
                    MediaSession.FLAG_HANDLES_TRANSPORT_CONTROLS)
            setCallback(object : MediaSession.Callback() {
                override fun onPlay() {
                }

                override fun onPause() {
                }
            })
        }
    }

    override fun updateMetadata(params: PlaybackParams) {
        val item: PlaylistItem? = params.playlistItem
        // Each field falls back to an empty string when the item or the field is null, so every
        // key below is always put.
        val title = item?.contentTitle.orEmpty()
        val subtitle = item?.shortDescription.orEmpty()
        val iconUrl = item?.portraitImage(false).orEmpty()
        val trackTitle = item?.title.orEmpty()
        val artist = item?.cast.orEmpty()

        val builder = MediaMetadata.Builder().apply {
            putString(MediaMetadata.METADATA_KEY_DISPLAY_TITLE, title)
            putString(MediaMetadata.METADATA_KEY_DISPLAY_SUBTITLE, subtitle)
            putString(MediaMetadata.METADATA_KEY_DISPLAY_ICON_URI, iconUrl)
            putString(MediaMetadata.METADATA_KEY_TITLE, trackTitle)
            putString(MediaMetadata.METADATA_KEY_ARTIST, artist)
        }

        // Requests the icon at 500 by 500 pixels; whether the load succeeds, fails or is cleared,
        // the text metadata is published, with art added only on success.
        val target = object : CustomTarget<Bitmap>(500, 500) {
            override fun onLoadCleared(placeholder: Drawable?) {
                if (metadataTarget !== this) return
                mediaSession?.setMetadata(builder.build())
            }

            override fun onResourceReady(
                resource: Bitmap,
                transition: Transition<in Bitmap>?
            ) {
                if (metadataTarget !== this) return
                builder.putBitmap(MediaMetadata.METADATA_KEY_ART, resource)
                mediaSession?.setMetadata(builder.build())
            }

            override fun onLoadFailed(errorDrawable: Drawable?) {
                if (metadataTarget !== this) return
                mediaSession?.setMetadata(builder.build())
            }
        }

        metadataTarget = target
        // The load is asynchronous, so setMetadata runs later from the target, while the session
        // is activated right away.
        Glide.with(context).asBitmap().load(Uri.parse(iconUrl)).into(target)
        mediaSession?.isActive = true
    }

    override fun updatePlaybackState(player: PlayerContract) {
        val currentTime = player.currentTime.toLong()
        val playing = player.isPlaying

        // Any player that is not playing is reported as paused; the two action sets differ only in
        // offering PAUSE while playing and PLAY otherwise.
        val state = if (playing) PlaybackState.STATE_PLAYING else PlaybackState.STATE_PAUSED

        val actions = if (playing) {
            PlaybackState.ACTION_PLAY_PAUSE or
                PlaybackState.ACTION_PLAY_FROM_MEDIA_ID or
                PlaybackState.ACTION_PLAY_FROM_SEARCH or
                PlaybackState.ACTION_PAUSE
        } else {
            PlaybackState.ACTION_PLAY_PAUSE or
                PlaybackState.ACTION_PLAY_FROM_MEDIA_ID or
                PlaybackState.ACTION_PLAY_FROM_SEARCH or
                PlaybackState.ACTION_PLAY
        }

        val playbackState = PlaybackState.Builder()
            .setActions(actions)
            .setState(state, currentTime, 1.0f)
            .build()

        // The position is currentTime converted to Long, reported with a playback speed of 1.0.
        mediaSession?.setPlaybackState(playbackState)
    }

    override fun destroy() {
        // Deactivated before release, then nulled so that later calls become no-ops.
        mediaSession?.isActive = false
        mediaSession?.release()
        mediaSession = null
    }

    override fun start() {
        mediaSession?.isActive = true
        // The audio focus result is ignored through NoOpBooleanAction.
        playbackObserver.requestAudioFocus(NoOpBooleanAction)
    }

    private object NoOpBooleanAction : (Boolean) -> Unit {
        override fun invoke(value: Boolean) {}
    }
}
