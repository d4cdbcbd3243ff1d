package requests

/** An ad request as AppUtil.formatRequestKey keys it: its unit, its type and, for a timed slot, its time. */
class AdRequest(val adUnitId: String, val type: String, val timeInfo: TimeInfo?) {
    open class TimeInfo(val duration: Long, val placement: String)
}
