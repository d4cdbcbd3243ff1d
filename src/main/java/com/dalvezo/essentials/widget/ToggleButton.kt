/*
 * Wraps the library's toggle switch and mirrors its state in a checked flag. Each on, off and
 * toggle override updates the flag before calling into the library.
 */
package com.dalvezo.essentials.widget

import android.content.Context
import android.util.AttributeSet
import com.zcw.togglebutton.ToggleButton as SwitchButton

class ToggleButton(context: Context, attrs: AttributeSet?) : SwitchButton(context, attrs, 0) {

  var checked = false

  /**
   * Routes through the animated overload, which sets checked again before calling the library.
   */
  override fun setToggleOn() {
    checked = true
    setToggleOn(true)
  }

  override fun toggle(animate: Boolean) {
    checked = !checked
    super.toggle(animate)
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
