/*
 * A vertical block that inflates the footer layout and fills the director line, the cast line and
 * the synopsis from a playlist item. A null item leaves the earlier contents in place. The
 * companion bind exposes the same call as a static method for Java callers.
 */
package com.dalvezo.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import com.dalvezo.domain.model.PlaylistItem
import com.jalvalor.androidtv.R
import app.ui.res.LayoutProvider

class ContentInfoFooterView(context: Context, attr: AttributeSet?) : LinearLayout(context, attr),
  LayoutProvider {

  init {
    orientation = VERTICAL
    inflate(context, getLayoutRes(), this)
  }

  /**
   * The lazy lookups run on first use, after init has already inflated the layout, so declaring
   * them after init is safe.
   */
  private val directedLazy = lazy { findViewById<CreditLineView>(R.id.directedBy) }
  private val directedView by directedLazy

  private val starringLazy = lazy { findViewById<CreditLineView>(R.id.starring) }
  private val starringView by starringLazy

  private val synopsisLazy = lazy { findViewById<TextView>(R.id.synopsis) }
  private val synopsisView by synopsisLazy

  fun bindItem(item: PlaylistItem?) {
    if (item == null)
      return

    directedView.setTitleAndCredit(R.string.directed_by, item.directors)
    starringView.setTitleAndCredit(R.string.starring, item.cast)
    synopsisView.text = item.longDescription
  }

  override fun getLayoutRes() = R.layout.view_content_item_footer

  companion object {
    @JvmStatic
    fun bind(view: ContentInfoFooterView, item: PlaylistItem?) {
      view.bindItem(item)
    }
  }
}
