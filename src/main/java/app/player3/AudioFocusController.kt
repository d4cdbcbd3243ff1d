package app.player3

import android.media.AudioManager
import android.os.Handler
import android.os.Looper
import androidx.media.AudioAttributesCompat
import androidx.media.AudioFocusRequestCompat
import androidx.media.AudioManagerCompat

/**
 * Each request builds a new focus request and listener, so callbacks from earlier requests can
 * still fire.
 */
class AudioFocusController(
    private val audioManager: AudioManager,
): AudioFocusRequester{

    /**
     * Uses [AudioManager.AUDIOFOCUS_GAIN_TRANSIENT] instead of [AudioManager.AUDIOFOCUS_GAIN]. The GAIN variant
     * is meant for when you intend to continue using audio for a while. Examples include playing music or movies. In contrast,
     * when you intend to use the sound for a temporary period of time, you should use the transient form, such as
     * when playing driving directions or notifications.
     */
    override fun requestAudioFocus(
        listener: (hasFocus: Boolean) -> Unit
    ) {
        // setup audio attributes
        val audioAttributes: AudioAttributesCompat = AudioAttributesCompat.Builder()
            .setContentType(AudioAttributesCompat.CONTENT_TYPE_MOVIE)
            .setUsage(AudioAttributesCompat.USAGE_MEDIA)
            .build()

        // AUDIOFOCUS_GAIN_TRANSIENT: meant for transient audio like driving instructions or a notification sound
        val handler: Handler = Handler(Looper.getMainLooper())
        // Every gain variant, including the duck-allowed one, reports focus as held; any other
        // change reports it as lost.
        val onFocusChangeListener = object: AudioManager.OnAudioFocusChangeListener{
            override fun onAudioFocusChange(focusChange: Int) {
                when(focusChange){
                    AudioManager.AUDIOFOCUS_GAIN,
                    AudioManager.AUDIOFOCUS_GAIN_TRANSIENT,
                    AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE,
                    AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK -> {
                        listener(true)
                    }
                    else -> {
                        listener(false)
                    }
                }
            }
        }

        // Transient focus for movie media. Change callbacks run on the main thread through the
        // handler.
        val focusRequest = AudioFocusRequestCompat.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
            .setAudioAttributes(audioAttributes)
            .setOnAudioFocusChangeListener(onFocusChangeListener, handler)
            .build()

        AudioManagerCompat.requestAudioFocus(audioManager, focusRequest)
    }
}
