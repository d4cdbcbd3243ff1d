/*
 * Holds user settings; contentMode stores a MaturityLevel ordinal.
 */
package app.maturity

data class Preferences(
    val closedCaption: Boolean = false,
    val autoPlayTrailer: Boolean = true,
    val pin: String = "",
    val contentMode: Int = MaturityLevel.GROWN.ordinal,
    val sortOptions: Int = 0,
    val ccpa: String = "1YNY",
    val deviceId: String = ""
) {
    /**
     * An ordinal outside the enum, such as 5, falls back to GROWN.
     */
    val maturityLevel: MaturityLevel
        get() = MaturityLevel.values().firstOrNull { it.ordinal == contentMode } ?: MaturityLevel.GROWN
}
