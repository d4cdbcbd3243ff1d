package adtargeting

import com.google.gson.Gson

/** The targeting JSON of an ad bid request: the content and the US privacy string. */
data class TargetingPayload(val contentTargeting: ContentTargeting, val privacyAttrs: String?) {
    companion object {
        val gson = Gson()
    }
}
