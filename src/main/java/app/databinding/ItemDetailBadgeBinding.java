/*
 * Abstract binding base holding the title text view and a public BadgeItem variable, which stays
 * null until a subclass assigns it.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import app.ui.episodes.ListItem;

/**
 * titleItem has no setter here; the subclass fills it through setVariable id 4.
 */
public abstract class ItemDetailBadgeBinding extends ViewDataBinding {

    public final AppCompatTextView titleText;
    public ListItem.BadgeItem titleItem;

    public ItemDetailBadgeBinding(Object _bindingComponent, View _root, int _localFieldCount,
        AppCompatTextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        // titleText is stored as given, with no null check.
        this.titleText = titleText;
    }

}
