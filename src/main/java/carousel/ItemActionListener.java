/*
 * Click listener for a carousel item that hands the click to its CarouselAdapter's onItemSelected,
 * along with the item's position and item.
 */
package carousel;

import android.view.View;

import app.content.hero.Identifiable;

public final /* synthetic */ class ItemActionListener implements View.OnClickListener {
    public final /* synthetic */ CarouselAdapter adapter;
    public final /* synthetic */ int position;
    public final /* synthetic */ Identifiable item;

    public /* synthetic */ ItemActionListener(CarouselAdapter adapter, int position, Identifiable item) {
        this.adapter = adapter;
        this.position = position;
        this.item = item;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        CarouselAdapter carouselAdapter = this.adapter;
        // The carousel position is read when the click happens, while the item position and item
        // were fixed when the listener was made.
        carouselAdapter.onItemSelected(carouselAdapter.getCarouselPosition(), this.position, this.item);
    }
}
