/*
 * Abstract base for a watch-history card binding. It stores the history item and a watched flag as
 * bound variables and keeps the title text view and the root container. The card view passed in is
 * not kept, and subclasses implement both setters.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.dalvezo.domain.model.ContentItemHistory;

public abstract class ContentHistoryBinding extends ViewDataBinding {
    public ContentItemHistory item;
    public Boolean watched;
    public final AppCompatTextView title;
    public final ConstraintLayout container;

    public ContentHistoryBinding(final Object o, final View view, final int n, final AppCompatTextView title, final CardView cardView, final ConstraintLayout container) {
        super(o, view, n);
        this.title = title;
        this.container = container;
    }

    public abstract void setWatched(final Boolean p0);

    public abstract void setItem(final ContentItemHistory p0);
}
