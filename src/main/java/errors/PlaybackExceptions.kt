package errors

/** Playback could not start or went wrong while playing (the player's own error). */
open class PlaybackException(message: String?) : Exception(message)

/** The playback info carries no stream URL to play. */
class MediaUrlException(message: String?) : Exception(message)

/** The backend refused or failed a playback call. */
class PlaybackServerException(message: String?) : Exception(message)

/** The source failed to load or play. */
class SourceErrorException(message: String?) : Exception(message)
