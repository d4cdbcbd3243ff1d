/*
 * Declares the screen and source pair that analytics calls read.
 */
package analytics.context

import app.tracking.Page
import app.tracking.TrayType

interface TrackingContext {
    val screen: Page
    val source: TrayType
}
