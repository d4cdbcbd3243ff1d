package adtargeting

/** Content attributes sent with an ad bid request. */
data class ContentTargeting(
    val contentId: String?,
    val contentRating: String?,
    val contentGenre: List<String>,
    val contentMedium: String?,
    val contentDuration: String,
)
