package com.dalvezo.crackle.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.jalvalor.androidtv.R

/**
 * ConnectionLostView
 *
 * A custom view shown when the connection is lost, offering retry and back actions.
 */
class ConnectionLostView(context: Context, attrs: AttributeSet?) : ConstraintLayout(
        context,
        attrs,
        DEFAULT_VALUE,
        R.style.ConnectionLost_Root
) {

    /**
     * Our retry button
     */
    private val retryBtn by lazy { findViewById<View>(R.id.retry) }

    /**
     * Our back button
     */
    private val backBtn by lazy { findViewById<TextView>(R.id.back_btn) }

    /**
     * Our progressBar view (loading view)
     */
    private val progressBar by lazy { findViewById<View>(com.bitmovin.player.R.id.progressBar) }

    /**
     * Our title textView
     */
    private val titleTv by lazy { findViewById<TextView>(R.id.title_tv) }
    /**
     *Our hint textView
     */
    private val hintTv by lazy { findViewById<TextView>(R.id.hint_tv) }
    /**
     * listener for retry and back actions
     */
    private var contract: Listener? = null

    /**
     * Listener for the retry and back actions
     */
    interface Listener {
        /**
         * on retry action
         */
        fun onRetry()
        /**
         * on back action
         */
        fun onBack()
    }
    /**
     * Inflates the layout, makes the view focusable and
     * attaches the retry and back click listeners
     */
    init {
        // Inflation must come first: the lazy lookups below, and the click wiring in this block,
        // resolve against the inflated children.
        inflate(context, R.layout.view_connection_lost, this)
        this.isFocusable = true
        this.isFocusableInTouchMode = true
        // The root is focusable, but it only takes focus itself when no child will take it.
        this.descendantFocusability = FOCUS_AFTER_DESCENDANTS
        // Clicks made before setContract, or after it is given null, do nothing.
        retryBtn.setOnClickListener { contract?.onRetry() }
        backBtn.setOnClickListener { contract?.onBack() }
    }
    /**
     * Shows or hides the progress bar
     */
    fun setIsLoading(isLoading: Boolean) {
        progressBar.visibility = if (isLoading) VISIBLE else GONE
    }
    /**
     * Sets the hint message
     */
    fun setMessage(text: String) {
        hintTv.text = text
        // The hint is also set as its content description so accessibility services read the same
        // message.
        hintTv.contentDescription = text
    }
    /**
     * Sets the title text
     */
    fun setTitle(text: String) {
        titleTv.text = text
    }
    /**
     * Set the visibility of the entire view, focusing the retry button when shown
     */
    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        if (visibility == View.VISIBLE) {
            // Only VISIBLE moves focus; hiding leaves focus where it is, and showing always lands
            // on retry rather than back.
            retryBtn.requestFocus()
        }
    }
    /**
     * Sets the back button text label
     */
    fun setBackBtn(text: String) {
        backBtn.contentDescription = text
        backBtn.text = text
    }

    /**
     * Set event listener
     */
    fun setContract(listener: Listener?) {
        contract = listener
    }

    companion object {
        /**
         * Default style attribute passed to the superclass
         */
        const val DEFAULT_VALUE = 0
    }
}
