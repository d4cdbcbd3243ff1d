/*
 * Forwards a click on a hero item to the carousel adapter's contract as a toggle, sending the
 * opposite of the watch button's current auto-clicked flag. The adapter, item and binding are
 * fixed when the listener is constructed.
 */
package app.home.curations;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.content.hero.HeroContentItem;
import app.databinding.HeroSectionBinding;
import kotlin.jvm.internal.Intrinsics;

public final class AutoClickListener implements View.OnClickListener {
    public final CarouselAdapter adapter;
    public final HeroContentItem item;
    /**
     * Held as the general binding type but cast to HeroSectionBinding on every click, so a binding
     * of any other type fails with a ClassCastException at that cast.
     */
    public final ViewDataBinding binding;

    @Override
  public final void onClick(View view) {
        CarouselAdapter adapter = this.adapter;
        HeroContentItem item = this.item;
        ViewDataBinding binding = this.binding;
        // Each captured value must be non-null, or the click throws before the contract is called.
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        Intrinsics.checkNotNullParameter(item, "$item");
        Intrinsics.checkNotNullParameter(binding, "$binding");
        // Reports the click with the inverse of the current auto-click state
        adapter.getContract().onHeroToggled(item, !((HeroSectionBinding) binding).watchButton.getAutoClicked());
    }

    public AutoClickListener(CarouselAdapter carouselAdapter, HeroContentItem heroContentItem, ViewDataBinding viewDataBinding) {
        this.adapter = carouselAdapter;
        this.item = heroContentItem;
        this.binding = viewDataBinding;
    }
}
