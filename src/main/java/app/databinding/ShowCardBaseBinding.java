/*
 * Base binding for a season card. It keeps the title view and the SeasonItem and callback
 * variables, and leaves setItem and setCallback to a subclass that turns them into view updates.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import app.ui.episodes.ListItem;

public abstract class ShowCardBaseBinding extends ViewDataBinding {

    public final AppCompatTextView titleText;
    public ListItem.SeasonItem item;
    public ValueCallback<ListItem.SeasonItem> callback;

    public ShowCardBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
        AppCompatTextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
    }

    public abstract void setItem(ListItem.SeasonItem item);

    public abstract void setCallback(ValueCallback<ListItem.SeasonItem> callback);

}
