/*
 * Abstract base for a settings screen with one checkbox. It exposes the checkbox, its LinearLayout
 * container and the checked value for subclasses to bind.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public abstract class SettingsCheckBaseBinding extends ViewDataBinding {
    /**
     * The body and two title text views are passed in but not stored.
     */
    public SettingsCheckBaseBinding(Object bindingComponent, View root, int localFieldCount, AppCompatTextView bodyTv, AppCompatCheckBox checkBox, LinearLayout dnsCbParent, AppCompatTextView zaldeLiaTitle, AppCompatTextView playbackSettingsTitle) {
        super(bindingComponent, root, localFieldCount);
        this.checkBox = checkBox;
        this.container = dnsCbParent;
    }

    public final AppCompatCheckBox checkBox;
    public final LinearLayout container;
    public Boolean mChecked;

    public abstract void setChecked(Boolean bool);
}
