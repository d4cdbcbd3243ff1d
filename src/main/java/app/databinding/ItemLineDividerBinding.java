/*
 * Abstract binding for a layout with one title text view. mTitle holds the value, and
 * TitleOnlyBindingImpl's setTitle stores it and schedules a rebind that writes it into titleView.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public abstract class ItemLineDividerBinding extends ViewDataBinding {
  public final AppCompatTextView titleView;

  public String mTitle;

  public ItemLineDividerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleView = titleView;
  }

  public abstract void setTitle(String title);
}
