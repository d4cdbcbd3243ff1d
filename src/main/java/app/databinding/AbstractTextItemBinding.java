/*
 * Declares the common shape of a data-binding class for a single text row: it holds a GenreItem, a
 * click callback over that item and the title text view, and subclasses must store the item and
 * the handler themselves when they are set.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import ui.filter.GenreItem;

public abstract class AbstractTextItemBinding extends ViewDataBinding {

    // Variables
    public GenreItem item;
    public ValueCallback<GenreItem> clickHandler;
    // Views
    @NonNull
    public final AppCompatTextView titleText;

    /**
     * The title view is fixed at construction, while the item and handler can be replaced later
     * through the abstract setters.
     */
    public AbstractTextItemBinding(Object bindingComponent, @NonNull View root,
                                   int localFieldCount, AppCompatTextView titleText) {
        super(bindingComponent, root, localFieldCount);
        this.titleText = titleText;
    }

    //region Item
    public abstract void setItem(GenreItem genreItem);
    //endregion Item

    //region ClickHandler
    public abstract void setClickHandler(@Nullable ValueCallback<GenreItem> clickHandler);
    //endregion ClickHandler
}
