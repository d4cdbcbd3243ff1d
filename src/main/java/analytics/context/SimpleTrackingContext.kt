/*
 * Defines a fixed pair of screen and source values for analytics tracking.
 */
package analytics.context

import app.tracking.Page
import app.tracking.TrayType

class SimpleTrackingContext(
    override val screen: Page,
    override val source: TrayType
) : TrackingContext
