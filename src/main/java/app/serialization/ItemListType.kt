/*
 * Captures List<UserDeviceEntity> as a full generic type for Gson to deserialize into.
 */
package app.serialization

import com.google.gson.reflect.TypeToken
import data.entity.UserDeviceEntity

class ItemListType : TypeToken<List<UserDeviceEntity>>()
