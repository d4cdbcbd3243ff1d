/*
 * Callbacks the home screen implements for hero focus, hero toggling and hero detail clicks, on
 * top of the carousel callbacks.
 */
package app.home.curations

import app.content.hero.HeroContentItem
import carousel.CarouselContract
import com.dalvezo.crackle.widget.HeroConstraintLayout

interface HomeContract : CarouselContract {
    fun onHeroSelected(state: HeroConstraintLayout.FocusState)
    fun onHeroToggled(content: HeroContentItem, manual: Boolean)
    fun onHeroDetailsClicked(content: HeroContentItem)
}
