/*
 * Holds one device record with its creation and modification dates, user, platform, brand and
 * device fields, and unlink state, and gives it value semantics by hand. equals, hashCode and
 * toString each go through the same eleven fields in declaration order, so a field added to the
 * constructor must be added to all three, or two equal objects could hash differently.
 */
package data.entity

import java.util.Date

class UserDeviceEntity(
    val createdOn: Date,
    val modifiedOn: Date,
    val userId: String?,
    val platformId: String?,
    val brand: String?,
    val deviceId: String?,
    val deviceModel: String?,
    val deviceName: String?,
    val deviceActivationCode: String?,
    val unlinked: Boolean?,
    val unlinkedOn: Date?
) {

    /**
     * Two entities are equal only if every field matches. Dates compare by their millisecond time,
     * and a null unlinked is not equal to false.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserDeviceEntity) return false
        if (createdOn != other.createdOn) return false
        if (modifiedOn != other.modifiedOn) return false
        if (userId != other.userId) return false
        if (platformId != other.platformId) return false
        if (brand != other.brand) return false
        if (deviceId != other.deviceId) return false
        if (deviceModel != other.deviceModel) return false
        if (deviceName != other.deviceName) return false
        if (deviceActivationCode != other.deviceActivationCode) return false
        if (unlinked != other.unlinked) return false
        if (unlinkedOn != other.unlinkedOn) return false
        return true
    }

    /**
     * Folds each field into the running result with the usual multiply-by-31 step. A null field
     * adds 0, so a null unlinked hashes differently from false, whose Boolean hash is 1237.
     */
    override fun hashCode(): Int {
        var result = createdOn.hashCode()
        result = 31 * result + modifiedOn.hashCode()
        result = 31 * result + (userId?.hashCode() ?: 0)
        result = 31 * result + (platformId?.hashCode() ?: 0)
        result = 31 * result + (brand?.hashCode() ?: 0)
        result = 31 * result + (deviceId?.hashCode() ?: 0)
        result = 31 * result + (deviceModel?.hashCode() ?: 0)
        result = 31 * result + (deviceName?.hashCode() ?: 0)
        result = 31 * result + (deviceActivationCode?.hashCode() ?: 0)
        result = 31 * result + (unlinked?.hashCode() ?: 0)
        result = 31 * result + (unlinkedOn?.hashCode() ?: 0)
        return result
    }

    /**
     * Prints every field, with nulls shown as the text null.
     */
    override fun toString(): String {
        return StringBuilder("UserDeviceEntity(").apply {
            append("createdOn=$createdOn, ")
            append("modifiedOn=$modifiedOn, ")
            append("userId=$userId, ")
            append("platformId=$platformId, ")
            append("brand=$brand, ")
            append("deviceId=$deviceId, ")
            append("deviceModel=$deviceModel, ")
            append("deviceName=$deviceName, ")
            append("deviceActivationCode=$deviceActivationCode, ")
            append("unlinked=$unlinked, ")
            append("unlinkedOn=$unlinkedOn)")
        }.toString()
    }
}
