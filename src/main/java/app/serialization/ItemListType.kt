package app.serialization

import app.reflect.TypeToken
import data.entity.UserDeviceEntity

/**
 * Keeps List<UserDeviceEntity> available at runtime despite erasure.
 */
class ItemListType : TypeToken<List<UserDeviceEntity>>()
