/*
 * Which way a seek moves playback: forward, backward, or neither.
 */
package app.player3

enum class SeekDirection{
    FAST_FORWARD, REWIND, NONE
}
