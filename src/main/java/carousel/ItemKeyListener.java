/*
 * Key listener for a carousel item that delegates key events to its CarouselAdapter's onKey.
 */
package carousel;

import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final /* synthetic */ class ItemKeyListener implements View.OnKeyListener {
    public final /* synthetic */ CarouselAdapter adapter;
    public final /* synthetic */ int position;

    public /* synthetic */ ItemKeyListener(CarouselAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override // android.view.View.OnKeyListener
    public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        CarouselAdapter carouselAdapter = this.adapter;
        RecyclerView recyclerView = carouselAdapter.getRecyclerView();
        // Returning true marks the key as consumed, so the view does no default handling for it.
        return carouselAdapter.onKey(recyclerView, view, keyCode, keyEvent, this.position, carouselAdapter.getCarouselPosition());
    }
}
