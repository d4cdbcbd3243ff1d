package defaults

import requests.AdRequest

/** The time of a request that has none: formatRequestKey keys it like a request without time. */
class NoDetails private constructor() : AdRequest.TimeInfo(0, "") {
    companion object {
        @JvmField val instance = NoDetails()
    }
}
