/*
 * One click listener type serves two adapters, and the constructor used sets the id that picks the
 * action. With id 0 it passes a CaptionSource to the caption adapter's listener, and with id 1 it
 * passes a HeroContentItem to the curations adapter's listener. Both fields stay untyped until the
 * click casts them.
 */
package carousel;

import android.view.View;

import captions.CaptionListAdapter;
import app.content.hero.HeroContentItem;
import curations.CurationsAdapter;

import com.dalvezo.domain.model.CaptionSource;

public final /* synthetic */ class ItemClickListener implements View.OnClickListener {
    public final /* synthetic */ int $r8$classId;
    public final /* synthetic */ Object f$0;
    public final /* synthetic */ Object f$1;

    public /* synthetic */ ItemClickListener(ItemListAdapter itemListAdapter, Object obj) {
        this.$r8$classId = 0;
        this.f$0 = itemListAdapter;
        this.f$1 = obj;
    }

    public /* synthetic */ ItemClickListener(CurationsAdapter curationsAdapter, HeroContentItem heroContentItem) {
        this.$r8$classId = 1;
        this.f$0 = curationsAdapter;
        this.f$1 = heroContentItem;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Only 0 takes the caption path; every other id takes the curations path.
        switch (this.$r8$classId) {
            case 0:
                // A value that is not a CaptionSource throws ClassCastException at click time, not
                // at construction.
                CaptionSource captionSource = (CaptionSource) this.f$1;
                ((CaptionListAdapter) this.f$0).listener.onCaptionSelected(captionSource);
                return;
            default:
                ((CurationsAdapter) this.f$0).listener.onItemClicked((HeroContentItem) this.f$1);
                return;
        }
    }
}
