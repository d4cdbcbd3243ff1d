package grid

import androidx.recyclerview.widget.GridLayoutManager
import app.content.hero.HeroBanner
import app.content.hero.HeroTile
import app.content.hero.Identifiable

class GridSpanSizeLookup(
    private val spanCount: Int,
    private val spanTypeSelector: (Int) -> Identifiable
) : GridLayoutManager.SpanSizeLookup() {

    /**
     * Hero tiles and banners fill a whole row. Every other item takes one span.
     */
    override fun getSpanSize(position: Int) =
        if (spanTypeSelector(position) is HeroTile || spanTypeSelector(position) is HeroBanner) spanCount else 1

}
