/*
 * Holds a user's optional playback and parental settings with value semantics. Every field
 * defaults to null, so an entity can be built with only the settings that are known.
 */
package data.entity

class UserPreferencesEntity(
    val parentalControl: Boolean? = null,
    val parentalControlPin: String? = null,
    val caption: Boolean? = null,
    val captionLanguage: String? = null,
    val watchListSort: String? = null,
    val streamOnWifi: Boolean? = null
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserPreferencesEntity) return false
        if (parentalControl != other.parentalControl) return false
        if (parentalControlPin != other.parentalControlPin) return false
        if (caption != other.caption) return false
        if (captionLanguage != other.captionLanguage) return false
        if (watchListSort != other.watchListSort) return false
        return streamOnWifi == other.streamOnWifi
    }

    /**
     * Every field is nullable and adds 0 when null. An all-default entity therefore hashes to 0,
     * and one with only streamOnWifi = true hashes to 1231, the hash of Boolean true.
     */
    override fun hashCode(): Int {
        var result = parentalControl?.hashCode() ?: 0
        result = 31 * result + (parentalControlPin?.hashCode() ?: 0)
        result = 31 * result + (caption?.hashCode() ?: 0)
        result = 31 * result + (captionLanguage?.hashCode() ?: 0)
        result = 31 * result + (watchListSort?.hashCode() ?: 0)
        result = 31 * result + (streamOnWifi?.hashCode() ?: 0)
        return result
    }

    /**
     * Lists all six fields in declaration order.
     */
    override fun toString(): String {
        return "UserPreferencesEntity(parentalControl=$parentalControl, " +
                "parentalControlPin=$parentalControlPin, caption=$caption, " +
                "captionLanguage=$captionLanguage, watchListSort=$watchListSort, " +
                "streamOnWifi=$streamOnWifi)"
    }
}
