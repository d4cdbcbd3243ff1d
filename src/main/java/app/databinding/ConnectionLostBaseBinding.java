/*
 * Abstract base binding for a layout whose view holds one ConnectionLostView; the subclass passes
 * that view in, and the constructor keeps it as a public final field.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.dalvezo.crackle.widget.ConnectionLostView;

public abstract class ConnectionLostBaseBinding extends ViewDataBinding {
    public final ConnectionLostView connectionLostView;

    public ConnectionLostBaseBinding(Object bindingComponent, View view, int localFieldCount, ConnectionLostView connectionLostView) {
        super(bindingComponent, view, localFieldCount);
        this.connectionLostView = connectionLostView;
    }
}
