/*
 * Holds one user account record with its nested device list and preferences, and gives it value
 * semantics by hand. equals, hashCode and toString all cover the same eighteen fields. The nested
 * userDevices and userPreferences compare, hash and print through UserDeviceEntity and
 * UserPreferencesEntity, so the equality of a whole user also depends on those classes. Only
 * createdOn, modifiedOn and userId are non-null, and each method handles every other field as
 * possibly null.
 */
package data.entity

import java.util.Date

class UserEntity(
    val createdOn: Date,
    val modifiedOn: Date,
    val userId: String,
    val userType: String?,
    val email: String?,
    val firstName: String?,
    val lastName: String?,
    val phone: String?,
    val birthday: Date?,
    val gender: String?,
    val externalId: String?,
    val marketingOptIn: Boolean?,
    val ccpaOptIn: Boolean?,
    val platformOrigin: String?,
    val brandOrigin: String?,
    val status: String?,
    val userDevices: List<UserDeviceEntity>?,
    val userPreferences: UserPreferencesEntity?
) {

    /**
     * Returns false at the first field that differs, checking in declaration order.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserEntity) return false
        if (createdOn != other.createdOn) return false
        if (modifiedOn != other.modifiedOn) return false
        if (userId != other.userId) return false
        if (userType != other.userType) return false
        if (email != other.email) return false
        if (firstName != other.firstName) return false
        if (lastName != other.lastName) return false
        if (phone != other.phone) return false
        if (birthday != other.birthday) return false
        if (gender != other.gender) return false
        if (externalId != other.externalId) return false
        if (marketingOptIn != other.marketingOptIn) return false
        if (ccpaOptIn != other.ccpaOptIn) return false
        if (platformOrigin != other.platformOrigin) return false
        if (brandOrigin != other.brandOrigin) return false
        if (status != other.status) return false
        // List equality compares element by element in order, so the same devices in a different
        // order make the two users unequal.
        if (userDevices != other.userDevices) return false
        return if (userPreferences != other.userPreferences) false else true
    }

    /**
     * userId is non-null here, so it is hashed directly, without the null fallback used for the
     * optional fields.
     */
    override fun hashCode(): Int {
        var result = createdOn.hashCode()
        result = 31 * result + modifiedOn.hashCode()
        result = 31 * result + userId.hashCode()
        result = 31 * result + (userType?.hashCode() ?: 0)
        result = 31 * result + (email?.hashCode() ?: 0)
        result = 31 * result + (firstName?.hashCode() ?: 0)
        result = 31 * result + (lastName?.hashCode() ?: 0)
        result = 31 * result + (phone?.hashCode() ?: 0)
        result = 31 * result + (birthday?.hashCode() ?: 0)
        result = 31 * result + (gender?.hashCode() ?: 0)
        result = 31 * result + (externalId?.hashCode() ?: 0)
        result = 31 * result + (marketingOptIn?.hashCode() ?: 0)
        result = 31 * result + (ccpaOptIn?.hashCode() ?: 0)
        result = 31 * result + (platformOrigin?.hashCode() ?: 0)
        result = 31 * result + (brandOrigin?.hashCode() ?: 0)
        result = 31 * result + (status?.hashCode() ?: 0)
        // A null list adds 0, while an empty list adds the hash of an empty List, which is 1. So a
        // null device list and an empty one hash differently, just as equals treats them as
        // different.
        result = 31 * result + (userDevices?.hashCode() ?: 0)
        result = 31 * result + (userPreferences?.hashCode() ?: 0)
        return result
    }

    /**
     * The output nests the device list and the preferences through their own toString.
     */
    override fun toString(): String {
        return StringBuilder("UserEntity(").apply {
            append("createdOn=$createdOn, ")
            append("modifiedOn=$modifiedOn, ")
            append("userId=$userId, ")
            append("userType=$userType, ")
            append("email=$email, ")
            append("firstName=$firstName, ")
            append("lastName=$lastName, ")
            append("phone=$phone, ")
            append("birthday=$birthday, ")
            append("gender=$gender, ")
            append("externalId=$externalId, ")
            append("marketingOptIn=$marketingOptIn, ")
            append("ccpaOptIn=$ccpaOptIn, ")
            append("platformOrigin=$platformOrigin, ")
            append("brandOrigin=$brandOrigin, ")
            append("status=$status, ")
            append("userDevices=$userDevices, ")
            append("userPreferences=$userPreferences)")
        }.toString()
    }
}
