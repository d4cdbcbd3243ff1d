/*
 * Receives each SsaiAdEvent that an ad marker tracker emits.
 */
package app.player.ads

interface AdEventListener{
    fun onAdEvent(event: SsaiAdEvent)
}
