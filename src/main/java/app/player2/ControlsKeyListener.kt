/*
 * Callback contract for raw key events and a primary action.
 */
package app.player2

import android.view.KeyEvent

interface ControlsKeyListener {
	fun onKeyEvent(event: KeyEvent)
	fun onPrimaryAction()
}
