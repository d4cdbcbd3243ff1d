/*
 * Passes hero focus state changes from the layout to the owning adapter's contract.
 */
package app.home.curations

import com.dalvezo.crackle.widget.HeroConstraintLayout

class HeroContractListener(private val owner: CarouselAdapter) : HeroConstraintLayout.FocusListener {

    override fun onFocusStateChanged(state: HeroConstraintLayout.FocusState) = owner.contract.onHeroSelected(state)
}
