/*
 * Enumerates image aspect ratios as "w:h" strings, with a conversion to float.
 */
package com.dalvezo.domain.model

enum class AspectRatio(val ratio:String) {
    _16x9("16:9"),
    _4x3("4:3"),
    _3x2("3:2"),
    _2x3("2:3"),
    _1x1("1:1"),
    _NONE("");
    /**
     * "16:9" gives 16/9 ≈ 1.778, while _NONE splits to one part and yields 0.
     */
    fun toFloatRatio():Float{
        val resultList = ratio.split(":")
        var aspectRatio = 0f
        if (resultList.size > 1) {
            aspectRatio = resultList[0].toFloat() / resultList[1].toFloat()
        }
        return aspectRatio
    }
}
