/*
 * A vertical header that inflates its layout and shows a playlist item's badges, title, episode
 * info and metadata line. Episode info is hidden when blank. updateEpisodeInfoVisibility toggles
 * it later, but only when it has text, and it hides the view through a posted runnable.
 * setMetaDataView replaces the metadata line after binding.
 */
package com.dalvezo.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.dalvezo.domain.model.PlaylistItem
import com.jalvalor.androidtv.R
import extensions.addBadgeViews
import app.ui.res.LayoutProvider

class ContentInfoHeaderView(context: Context, attr: AttributeSet?) : LinearLayout(context, attr),
  LayoutProvider {

  init {
    orientation = VERTICAL
    inflate(context, getLayoutRes(), this)
  }

  private val tagsLazy = lazy { findViewById<LinearLayout>(R.id.tags) }
  private val tagsView by tagsLazy

  private val titleLazy = lazy { findViewById<TextView>(R.id.title) }
  private val titleView by titleLazy

  private val episodeInfoLazy = lazy { findViewById<TextView>(R.id.episodeInfo) }
  private val episodeInfoView by episodeInfoLazy

  private val metadataLazy = lazy { findViewById<TextView>(R.id.metadata) }
  private val metadataView by metadataLazy

  fun bindItem(item: PlaylistItem?) = with(this) {
    if (item == null) {
      return@with
    }

    tagsView.addBadgeViews(item.badges)
    titleView.text = item.contentTitle

    episodeInfoView.apply {
      // A null or blank episodeInfo makes the view GONE, and any other value makes it VISIBLE.
      visibility = if (item.episodeInfo.isNullOrBlank()) {
        View.GONE
      } else {
        View.VISIBLE
      }
    }
    episodeInfoView.text = item.episodeInfo
    metadataView.text = item.metadataForPlayer
  }

  fun updateEpisodeInfoVisibility(visible: Boolean) = with(this) {
    // Blank text means no change at all, so episode info that was bound blank stays GONE even when
    // visible is true.
    if (!episodeInfoView.text.isBlank()) {
      // delayed hiding of episode info.
      if (visible) {
        episodeInfoView.visibility = View.VISIBLE
      } else {
        // The hide runs about 1 ms later on the view's handler thread. A visible=true call that
        // arrives before then is still overridden by it.
        postDelayed(
          { episodeInfoView.visibility = View.GONE }, 1L
        )
      }
    }
  }

  fun setMetaDataView(metaData: String) {
    metadataView.text = metaData
  }

  override fun getLayoutRes() = R.layout.view_content_item_header

  companion object {
    @JvmStatic
    fun bind(view: ContentInfoHeaderView, item: PlaylistItem?) {
      view.bindItem(item)
    }
  }
}
