/*
 * Abstract binding base with no views or variables of its own; it only forwards the component,
 * root and local field count to ViewDataBinding.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class SimpleBinding extends ViewDataBinding {

    public SimpleBinding(@Nullable Object component, @NonNull View root, int localFieldCount
            ) {
        super(component, root, localFieldCount);
    }

}
