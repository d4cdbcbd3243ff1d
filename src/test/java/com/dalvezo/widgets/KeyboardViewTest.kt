/*
 * Checks that KeyboardView types into a BaseInputConnection: D-pad presses move focus over the
 * keys, and center commits the focused key's letter to the connection's editable text. Starting on
 * the first key, center types a; right then center types b; down then center types h; the result
 * is abh.
 */
package com.dalvezo.widgets

import android.view.KeyEvent
import android.view.inputmethod.BaseInputConnection
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The search keyboard types the key under the D-pad focus into the query. */
@RunWith(RobolectricTestRunner::class)
class KeyboardViewTest {
    @Test
    fun theDpadMovesOverTheKeysAndCenterTypesTheFocusedOne() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        val keyboard = KeyboardView(context, null)
        val query = BaseInputConnection(keyboard, true)
        keyboard.inputConnection = query
        // Calls onKeyDown directly with the key code and a matching down event, the way the view
        // receives a key.
        fun press(code: Int) = keyboard.onKeyDown(code, KeyEvent(KeyEvent.ACTION_DOWN, code))
        press(KeyEvent.KEYCODE_DPAD_CENTER)
        press(KeyEvent.KEYCODE_DPAD_RIGHT)
        press(KeyEvent.KEYCODE_DPAD_CENTER)
        press(KeyEvent.KEYCODE_DPAD_DOWN)
        press(KeyEvent.KEYCODE_DPAD_CENTER)
        assertEquals("abh", query.editable.toString())
    }
}
