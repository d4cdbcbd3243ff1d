/*
 * Pairs how playback was reached with the played item, which may be null.
 */
package app.tracking

import app.content.hero.Identifiable

data class ContentPlayedInfo(val navigation: NavigationType, val contentItem: Identifiable?)
