/*
 * A settings row that reads its title, description, button text, button icon and toggle visibility
 * from XML attributes. It inflates its layout into itself and shows only the parts that were set.
 * Callers then drive the toggle through setToggleState, which also sets the state label. They can
 * also show a lock icon or listen for toggle changes.
 */
package com.dalvezo.crackle.ui.settings.basic

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dalvezo.essentials.widget.ToggleButton
import com.jalvalor.androidtv.R
import app.ui.res.LayoutProvider
import com.zcw.togglebutton.ToggleButton.OnToggleChanged

class BasicSettingsItemView(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs, 0), LayoutProvider {

    private val toggleStateText: TextView

    private val toggleButton: ToggleButton

    private val lockIcon: ImageView

    init {
        // Attributes are read by their index in the styleable array. A missing resource reads as
        // 0, which the checks below treat as unset, and a missing boolean reads as false.
        val typedArray = context.theme.obtainStyledAttributes(attrs, R.styleable.BasicSettingsItemView, 0, 0)
        val titleRes = typedArray.getResourceId(4, 0)
        val descRes = typedArray.getResourceId(3, 0)
        val toggleVisible = typedArray.getBoolean(5, false)
        val buttonTextRes = typedArray.getResourceId(1, 0)
        val buttonIconRes = typedArray.getResourceId(0, 0)
        // Recycled before inflation because every value is already copied into locals.
        typedArray.recycle()

        // Inflating with this view as the root attaches the row's children here, so every
        // findViewById below must come after this call.
        inflate(context, getLayoutRes(), this)

        val title = findViewById<TextView>(R.id.title)
        val desc = findViewById<TextView>(R.id.desc)
        toggleStateText = findViewById(R.id.toggleState)
        toggleButton = findViewById(R.id.toggle)
        val buttonText = findViewById<TextView>(R.id.buttonText)
        val buttonIcon = findViewById<ImageView>(R.id.buttonIcon)
        lockIcon = findViewById(R.id.lockIcon)
        // The button area shows only when both text and icon are given; either one alone hides it.
        if (buttonTextRes != 0 && buttonIconRes != 0) {
            buttonText.setText(buttonTextRes)
            buttonIcon.setImageResource(buttonIconRes)
            findViewById<View>(R.id.buttonLayout)?.visibility = View.VISIBLE
        } else {
            findViewById<View>(R.id.buttonLayout)?.visibility = View.GONE
        }

        // The toggle, title and description are only ever made visible here, never hidden, so
        // their default visibility comes from the layout.
        if (toggleVisible) {
            findViewById<View>(R.id.toggleLayout)?.visibility = View.VISIBLE
        }

        if (titleRes != 0) {
            title.setText(titleRes)
            title.visibility = View.VISIBLE
        }

        if (descRes != 0) {
            desc.setText(descRes)
            desc.visibility = View.VISIBLE
        }
    }

    fun getToggleState() = toggleButton.checked

    fun setToggleState(on: Boolean) {
        if (on) {
            toggleButton.checked = true
            toggleButton.setToggleOn(true)
        } else {
            toggleButton.checked = false
            toggleButton.setToggleOff(true)
        }
        // The label is derived from the checked flag just written, so it matches on: true picks
        // settings_on and false picks settings_off.
        toggleStateText.setText(if (getToggleState()) R.string.settings_on else R.string.settings_off)
    }

    fun setLockState(visible: Boolean) {
        lockIcon.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setOnToggleChanged(onToggleChanged: OnToggleChanged) {
        toggleButton.setOnToggleChanged(onToggleChanged)
    }

    override fun getLayoutRes() = R.layout.view_basic_settings_item
}
