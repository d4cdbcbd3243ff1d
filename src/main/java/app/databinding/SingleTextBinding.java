/*
 * Abstract base that keeps the single title text view handed in by a subclass.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public abstract class SingleTextBinding extends ViewDataBinding {
    public final AppCompatTextView title;

    public SingleTextBinding(final Object o, final View view, final int n, final AppCompatTextView title) {
        super(o, view, n);
        this.title = title;
    }
}
