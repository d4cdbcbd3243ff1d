package carousel;

import android.view.View;

import app.content.hero.Identifiable;

public final /* synthetic */ class ItemActionListener implements View.OnClickListener {
    public final /* synthetic */ CarouselAdapter f$0;
    public final /* synthetic */ int f$1;
    public final /* synthetic */ Identifiable f$2;

    public /* synthetic */ ItemActionListener(CarouselAdapter carouselAdapter, int i, Identifiable identifiable) {
        this.f$0 = carouselAdapter;
        this.f$1 = i;
        this.f$2 = identifiable;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        CarouselAdapter carouselAdapter = this.f$0;
        // The row index is read from the adapter at click time. The item position and item are
        // fixed when the listener is built.
        carouselAdapter.onItemSelected(carouselAdapter.getCarouselPosition(), this.f$1, this.f$2);
    }
}
