/*
 * Abstract base binding for a list row that holds the LinearLayout container and the horizontal
 * RecyclerView, and leaves setHistory to subclasses; the heroTitle argument is accepted but not
 * stored here.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.dalvezo.domain.model.ContentListHistory;
import com.dalvezo.essentials.widget.TvHorizontalRv;

public abstract class ContentListBaseBinding extends ViewDataBinding {
    public final LinearLayout container;
    public final TvHorizontalRv recyclerView;

    public abstract void setHistory(ContentListHistory history);

    public ContentListBaseBinding(Object bindingComponent, View view, int localFieldCount, AppCompatTextView heroTitle, LinearLayout container, TvHorizontalRv recyclerView) {
        super(bindingComponent, view, localFieldCount);
        this.container = container;
        this.recyclerView = recyclerView;
    }
}
