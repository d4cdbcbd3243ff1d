/*
 * Pairs a user with their auth token in one response.
 */
package com.dalvezo.domain.model

import com.dalvezo.domain.model.user.User
import com.dalvezo.domain.model.user.UserToken

data class DeviceCodeResponse(val user: User, val auth: UserToken)
