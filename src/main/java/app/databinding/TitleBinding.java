/*
 * Abstract binding base that keeps one text view, titleView, and a String variable, titleText,
 * which a subclass copies into the view when it rebinds.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public abstract class TitleBinding extends ViewDataBinding {

    /** Variable */
    public String titleText;

    /** Control */
    public final AppCompatTextView titleView;

    public TitleBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatTextView titleView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleView = titleView;
    }
}
