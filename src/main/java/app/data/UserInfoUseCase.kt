/*
 * Keeps one signed-in user in a local table and the session token in a TokenStore, and maps
 * between the stored entities and the domain User. saveUserSession writes the user with its
 * devices and preferences and then the token, while logout deletes all user rows and then clears
 * the token. Whether someone is logged in is read from the table alone, through the first stored
 * user row. Every database step runs on Dispatchers.IO.
 */
package app.data

import app.data.repository.UserRepository
import app.data.user.DiscoverabilityDao
import com.dalvezo.domain.model.user.User
import com.dalvezo.domain.model.user.UserDevice
import com.dalvezo.domain.model.user.UserPreferences
import com.dalvezo.domain.model.user.UserToken
import data.entity.UserDeviceEntity
import data.entity.UserEntity
import data.entity.UserPreferencesEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import storage.TokenStore

class UserInfoUseCase(
    private val userDao: DiscoverabilityDao,
    private val sessionStore: TokenStore,
) : UserRepository {
    /**
     * Rows are deleted before the token is cleared, so an exception from deleteAll leaves the
     * token in place.
     */
    override suspend fun logout() =
        withContext(Dispatchers.IO) {
            userDao.deleteAll()
            sessionStore.clearToken()
        }

    /**
     * Only the stored user row is checked; a saved token without a row still counts as logged out.
     */
    override suspend fun checkLoggedIn(): Boolean = getCurrentUser() != null

    /**
     * Reads the first user row and returns null when there is none. Nullable text columns become
     * empty strings and nullable flags become false, while createdOn, modifiedOn, userId, birthday
     * and unlinkedOn pass through unchanged.
     */
    override suspend fun getCurrentUser(): User? =
        withContext(Dispatchers.IO) {
            userDao.getFirstUser()?.run {
                // A null device list becomes an empty list, but userPreferences is forced with !!,
                // so a row stored without preferences throws NullPointerException instead of
                // yielding a user.
                User(
                    createdOn = createdOn,
                    modifiedOn = modifiedOn,
                    userId = userId,
                    userType = userType ?: "",
                    email = email ?: "",
                    firstName = firstName ?: "",
                    lastName = lastName ?: "",
                    phone = phone ?: "",
                    birthday = birthday,
                    gender = gender ?: "",
                    externalId = externalId ?: "",
                    marketingOptIn = marketingOptIn ?: false,
                    ccpaOptIn = ccpaOptIn ?: false,
                    platformOrigin = platformOrigin ?: "",
                    brandOrigin = brandOrigin ?: "",
                    status = status ?: "",
                    userDevices =
                        userDevices?.map { deviceEntity ->
                            UserDevice(
                                createdOn = deviceEntity.createdOn,
                                modifiedOn = deviceEntity.modifiedOn,
                                userId = deviceEntity.userId ?: "",
                                platformId = deviceEntity.platformId ?: "",
                                brand = deviceEntity.brand ?: "",
                                deviceId = deviceEntity.deviceId ?: "",
                                deviceModel = deviceEntity.deviceModel ?: "",
                                deviceName = deviceEntity.deviceName ?: "",
                                deviceActivationCode = deviceEntity.deviceActivationCode ?: "",
                                unlinked = deviceEntity.unlinked ?: false,
                                unlinkedOn = deviceEntity.unlinkedOn,
                            )
                        } ?: listOf(),
                    userPreferences =
                        userPreferences!!.let { preferences ->
                            UserPreferences(
                                parentalControl = preferences.parentalControl ?: false,
                                parentalControlPin = preferences.parentalControlPin ?: "",
                                caption = preferences.caption ?: false,
                                captionLanguage = preferences.captionLanguage ?: "",
                                watchListSort = preferences.watchListSort ?: "",
                                streamOnWifi = preferences.streamOnWifi ?: false,
                            )
                        },
                )
            }
        }

    /**
     * Saves the user and then the token inside one IO context, so the call returns only after both
     * writes have finished.
     */
    override suspend fun saveUserSession(
        user: User,
        token: UserToken,
    ) {
        withContext(Dispatchers.IO) {
            // Copies each domain field, each device and the preferences into entities; devices and
            // preferences travel inside the single UserEntity passed to insert rather than through
            // separate calls.
            userDao.insert(
                UserEntity(
                    createdOn = user.createdOn,
                    modifiedOn = user.modifiedOn,
                    userId = user.userId,
                    userType = user.userType,
                    email = user.email,
                    firstName = user.firstName,
                    lastName = user.lastName,
                    phone = user.phone,
                    birthday = user.birthday,
                    gender = user.gender,
                    externalId = user.externalId,
                    marketingOptIn = user.marketingOptIn,
                    ccpaOptIn = user.ccpaOptIn,
                    platformOrigin = user.platformOrigin,
                    brandOrigin = user.brandOrigin,
                    status = user.status,
                    userDevices =
                        user
                            .userDevices
                            .map { device ->
                                UserDeviceEntity(
                                    createdOn = device.createdOn,
                                    modifiedOn = device.modifiedOn,
                                    userId = device.userId,
                                    platformId = device.platformId,
                                    brand = device.brand,
                                    deviceId = device.deviceId,
                                    deviceModel = device.deviceModel,
                                    deviceName = device.deviceName,
                                    deviceActivationCode = device.deviceActivationCode,
                                    unlinked = device.unlinked,
                                    unlinkedOn = device.unlinkedOn,
                                )
                            },
                    userPreferences =
                        UserPreferencesEntity(
                            parentalControl = user.userPreferences.parentalControl,
                            parentalControlPin = user.userPreferences.parentalControlPin,
                            caption = user.userPreferences.caption,
                            captionLanguage = user.userPreferences.captionLanguage,
                            watchListSort = user.userPreferences.watchListSort,
                            streamOnWifi = user.userPreferences.streamOnWifi,
                        ),
                ),
            )
            // The token is written only after insert returns, so a failed insert leaves the
            // previous token unchanged.
            sessionStore.setToken(token)
        }
    }
}
