package carousel;

import android.view.View;

import app.content.hero.Identifiable;

public final /* synthetic */ class ItemFocusListener implements View.OnFocusChangeListener {
    public final /* synthetic */ CarouselAdapter f$0;
    public final /* synthetic */ int f$1;
    public final /* synthetic */ Identifiable f$2;

    public /* synthetic */ ItemFocusListener(CarouselAdapter carouselAdapter, int i, Identifiable identifiable) {
        this.f$0 = carouselAdapter;
        this.f$1 = i;
        this.f$2 = identifiable;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean z) {
        CarouselAdapter carouselAdapter = this.f$0;
        // Focus changes use the adapter's current row index, not one captured here. Position and
        // item are those bound when the listener was made.
        carouselAdapter.onFocusChange(view, z, carouselAdapter.getCarouselPosition(), this.f$1, this.f$2);
    }
}
