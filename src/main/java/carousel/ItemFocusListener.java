/*
 * Focus listener for a carousel item that forwards each gain or loss of focus to its
 * CarouselAdapter's onFocusChange.
 */
package carousel;

import android.view.View;

import app.content.hero.Identifiable;

public final /* synthetic */ class ItemFocusListener implements View.OnFocusChangeListener {
    public final /* synthetic */ CarouselAdapter adapter;
    public final /* synthetic */ int position;
    public final /* synthetic */ Identifiable item;

    public /* synthetic */ ItemFocusListener(CarouselAdapter adapter, int position, Identifiable item) {
        this.adapter = adapter;
        this.position = position;
        this.item = item;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean hasFocus) {
        CarouselAdapter carouselAdapter = this.adapter;
        // The carousel position is looked up at each focus change, and the row position is the one
        // captured when the listener was made.
        carouselAdapter.onFocusChange(view, hasFocus, carouselAdapter.getCarouselPosition(), this.position, this.item);
    }
}
