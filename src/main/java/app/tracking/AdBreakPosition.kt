package app.tracking

/**
 * Where an ad break falls in the content; value is the reported break type.
 */
enum class AdBreakPosition(val value: String) {
    PRE_ROLL("Pre-roll"),
    MID_ROLL("Mid-roll"),
    POST_ROLL("Post-roll")
}
