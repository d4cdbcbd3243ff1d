package com.dalvezo.domain.model

/**
 * 通用实体类：背景图片消息
 */
data class BackgroundImage(
    val imageUrl: String,              // 图片地址
    val isBlurred: Boolean = true,     // 是否启用模糊
    val tintColor: Int?=null           // 可选：染色颜色
)
