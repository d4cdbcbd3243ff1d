package com.dalvezo.essentials.widget

import android.content.Context
import android.util.AttributeSet
import td.b_2

class ToggleButton(context: Context, attrs: AttributeSet?) : b_2(context, attrs, 0) {

  /**
   * Local copy of the toggle state. Each override updates it before calling the superclass.
   */
  private var checked = false

  override fun c() {
    checked = true
    setToggleOn(true)
  }

  override fun e(animate: Boolean) {
    checked = !checked
    super.e(animate)
  }

  override fun setToggleOff(animate: Boolean) {
    checked = false
    super.setToggleOff(animate)
  }

  override fun setToggleOn(animate: Boolean) {
    checked = true
    super.setToggleOn(animate)
  }
}
