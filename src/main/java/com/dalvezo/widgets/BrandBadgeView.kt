/*
 * A relative layout that inflates a brand-badge layout and labels playlist items that are original
 * or exclusive. When the badge view is not GONE, the app name and the label go into separate text
 * views. Otherwise both are joined, with a space, into the app-name view.
 */
package com.dalvezo.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import com.dalvezo.domain.model.PlaylistItem
import com.jalvalor.androidtv.R
import app.ui.res.LayoutProvider

class BrandBadgeView(context: Context, attr: AttributeSet?) : RelativeLayout(context, attr), LayoutProvider {

    /**
     * These lookups run on first access, which comes after init has inflated the layout.
     */
    private val appNameLazy = lazy { findViewById<AppCompatTextView>(R.id.app_name) }
    private val appNameView by appNameLazy
    private val badgeLazy = lazy { findViewById<AppCompatTextView>(R.id.badge) }
    private val badgeView by badgeLazy

    init {
        inflate(context, getLayoutRes(), this)
    }

    /**
     * A null item, or one that is neither original nor exclusive, leaves the visibility and text
     * unchanged, so an earlier badge stays. Original is checked first, so an item flagged both
     * ways gets the original label.
     */
    fun bindItem(item: PlaylistItem?) {
        if (item == null) return

        if (item.isOriginal) {
            showOriginalBadge()
        } else if (item.isExclusive) {
            visibility = View.VISIBLE
            val appName = context.getString(R.string.app_name)
            val exclusiveText = context.getString(R.string.badge_exclusive)

            // The badge view's visibility comes from the layout and decides between the two-view
            // form and the single joined string.
            if (badgeView.visibility != View.GONE) {
                appNameView.text = appName
                badgeView.text = exclusiveText
            } else {
                appNameView.text = """$appName $exclusiveText"""
            }
        }
    }

    fun showOriginalBadge() = with(this) {
        visibility = View.VISIBLE
        val appName = context.getString(R.string.app_name)
        val brandedText = context.getString(R.string.badge_original)

        if (badgeView.visibility != View.GONE) {
            appNameView.text = appName
            badgeView.text = brandedText
        } else {
            appNameView.text = """$appName $brandedText"""
        }
    }

    override fun getLayoutRes() = R.layout.view_brand_badge

    companion object {
        const val INITIAL_VALUE = 0
    }
}
