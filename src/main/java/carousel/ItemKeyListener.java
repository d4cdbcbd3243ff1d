package carousel;

import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final /* synthetic */ class ItemKeyListener implements View.OnKeyListener {
    public final /* synthetic */ CarouselAdapter f$0;
    public final /* synthetic */ int f$1;

    public /* synthetic */ ItemKeyListener(CarouselAdapter carouselAdapter, int i) {
        this.f$0 = carouselAdapter;
        this.f$1 = i;
    }

    @Override // android.view.View.OnKeyListener
    public final boolean onKey(View view, int i, KeyEvent keyEvent) {
        CarouselAdapter carouselAdapter = this.f$0;
        RecyclerView recyclerView = carouselAdapter.getRecyclerView();
        // The recycler view and row index are read at key time. Returning true tells the view the
        // key event was consumed.
        return carouselAdapter.onKey(recyclerView, view, i, keyEvent, this.f$1, carouselAdapter.getCarouselPosition());
    }
}
