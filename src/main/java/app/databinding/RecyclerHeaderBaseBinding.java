/*
 * Abstract base for a header-plus-list binding that keeps the divider and RecyclerView as public
 * fields; the image and text views passed to the constructor are not stored.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerHeaderBaseBinding extends ViewDataBinding {
    public final View divider;
    public final RecyclerView recyclerView;

    public RecyclerHeaderBaseBinding(Object bindingComponent, View root, int localFieldCount, View divider, AppCompatImageView imageView, RecyclerView recyclerView, AppCompatTextView textView) {
        super(bindingComponent, root, localFieldCount);
        this.divider = divider;
        this.recyclerView = recyclerView;
    }
}
