package com.dalvezo.crackle.widget

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.view.ViewTreeObserver
import androidx.constraintlayout.widget.ConstraintLayout
import com.dalvezo.widgets.CrackleTimeOutButton
import com.jalvalor.androidtv.R

/**
 * HeroConstraintLayout
 */
class HeroConstraintLayout(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    /**
     * Ids of direct children, used to tell whether a focus change is inside the group. Children
     * without an id are not recorded; duplicates collapse.
     */
    private val childIdsList: HashSet<Int> by lazy { hashSetOf<Int>() }
    /**
     * A single instance, so the listener removed on detach is the same one added on attach.
     */
    private val focusListener: ViewTreeObserver.OnGlobalFocusChangeListener = HeroFocusListener()
    private var contract: FocusListener? = null
    private var disabled: Boolean = false
    private val expandedGroup by lazy { findViewById<View>(R.id.expandedGroup) }
    private val watchNow by lazy { findViewById<CrackleTimeOutButton>(R.id.watchNow) }
    sealed class FocusState {
        object LeftInGroup : FocusState()
        object RightInGroup : FocusState()
        object BothInGroup : FocusState()
        object NoneInGroup : FocusState()
    }

    /**
     * Used to create a custom listeners interface
     */
    interface FocusListener {
        /**
         * Used to create a custom listener for the owning view
         */
        fun onFocusStateChanged(newState: FocusState)
    }
    /**
     * Resets the watch now button
     */
    fun resetWatchNow() {
        watchNow.showLockIcon()
    }
    /**
     * Moves focus to the watch now button
     */
    fun focusWatchNow() {
        watchNow.requestFocus()
    }
    /**
     * Starts the watch now countdown
     */
    fun activateWatchNow() {
        watchNow.startCountdown()
    }

    /**
     * Track all the child ids of the group
     * */
    override fun addView(child: View?) {
        super.addView(child)
        // Only this single-argument overload records ids; children added through other addView
        // overloads are not tracked.
        child?.id?.takeIf { it != View.NO_ID }?.let { childIdsList.add(it) }
    }
    /**
     * Register Listeners on Attach
     *
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Paired with the removal on detach, so focus is reported only while attached.
        viewTreeObserver.addOnGlobalFocusChangeListener(focusListener)
    }
    /**
     * Unregister Listeners on Detach
     *
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        viewTreeObserver.removeOnGlobalFocusChangeListener(focusListener)
    }
    /**
     * Track the ids of the inflated children
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        var index = 0
        val viewCount = this.childCount
        // Skipped when the layout has no children, since the do-while would otherwise read index
        // 0.
        if (viewCount > 0) {
            do {
                getChildAt(index).id.takeIf { it != View.NO_ID }?.let { childIdsList.add(it) }
            } while (++index < viewCount)
        }
    }
    /**
     * On gaining focus pass it to Watch Now unless disabled
     */
    override fun onFocusChanged(
            gainFocus: Boolean,
            direction: Int,
            previouslyFocusedRect: Rect?
    ) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect)
        // Focus landing on the layout itself is handed to watchNow; when disabled the layout keeps
        // it.
        if (gainFocus && !disabled) watchNow.requestFocus()
    }

    /**
     * Broadcast when the group or group children are gaining or losing focus
     */
    private companion object {
        internal fun notifyFocusChange(
                view: HeroConstraintLayout,
                oldFocused: View?,
                newFocused: View?
        ) {
            // With no contract set, nothing is computed or reported.
            view.contract?.let {
                // A null view gives a null id, which is never in the set, so focus from or to
                // nothing counts as outside the group.
                val oldId = oldFocused?.id
                val newId = newFocused?.id
                it.onFocusStateChanged(
                        /*Broadcast change of focus state of view*/
                        when {
                            /*Focus moved from inside the group to outside*/
                            view.childIdsList.contains(oldId) &&
                                    !view.childIdsList.contains(newId) -> {
                                FocusState.LeftInGroup
                            }

                            /*Focus moved from outside the group to inside*/
                            !view.childIdsList.contains(oldId) &&
                                    view.childIdsList.contains(newId) -> {
                                FocusState.RightInGroup
                            }

                            /*Focus moved within the group*/
                            (view.childIdsList.contains(oldId) &&
                                    view.childIdsList.contains(newId)) -> {
                                FocusState.BothInGroup
                            }

                            else -> {
                                FocusState.NoneInGroup
                            }
                        }
                )
            }
        }
    }
    /**
     * Used to set a custom listener as the view's contract
     */
    fun setContract(contract: FocusListener) {
        this.contract = contract
    }
    /**
     * Set Disabled so that the view can lose focus
     */
    fun setDisabled(disabled: Boolean) {
        this.disabled = disabled
        // Disabling also makes the layout unfocusable, so focus can pass it by.
        isFocusable = !disabled
        isFocusableInTouchMode = !disabled
    }
    /**
     * On selection show the expanded group and dim the children when not selected
     *
     */
    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        /*Show the view group holding the expanded contents*/
        expandedGroup.visibility = if (selected && !disabled) VISIBLE else GONE
        // Children with these ids stay fully opaque whether or not the layout is selected.
        val visibleReferences = arrayListOf<Int>(
                R.id.crackle_logo
        )
        // For example, when not selected the logo stays at 1 while every other child is drawn at
        // 0.5.
        val alpha = if (selected) { 1f } else 0.5f
        with(0 until this.childCount) {
            forEach { childIndex ->
                getChildAt(childIndex)?.let { childView ->
                    childView.alpha = if (visibleReferences.contains(childView.id)) 1f else alpha
                }
            }
        }
    }

    /**
     * Global focus change listener that reports the group's focus state.
     */
    private inner class HeroFocusListener : ViewTreeObserver.OnGlobalFocusChangeListener {
        /**
         * Handle focus changed event.
         */
        override fun onGlobalFocusChanged(
                oldFocused: View?,
                newFocused: View?
        ) {

            // Every focus change in the window lands here, so changes unrelated to the group are
            // reported as NoneInGroup.
            notifyFocusChange(
                    this@HeroConstraintLayout,
                    oldFocused,
                    newFocused
            )
        }
    }
}
