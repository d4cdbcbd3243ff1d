/*
 * Abstract data-binding base for the settings screen: a subclass passes every view of the layout
 * into the constructor, which keeps the menu, container, texts and menu items it exposes.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.dalvezo.crackle.ui.settings.SettingsMenuView;
import com.dalvezo.crackle.ui.settings.SettingsVm;
import com.dalvezo.essentials.widget.ListItemView;

/**
 * View references of the settings screen: its menu items (about, basic, info sharing, policy, terms),
 * the menu and the content container. All view fields are final and set once in the constructor; only settingsVm
 * can change afterwards.
 */
public abstract class FragmentSettingsBinding extends ViewDataBinding
{
    public final AppCompatButton actionButton;
    public final FrameLayout contentContainer;
    public final ListItemView about;
    public final ListItemView basic;
    public final ListItemView zaldeLia;
    public final ListItemView policy;
    public final ListItemView feedBack;
    public final SettingsMenuView menuView;
    public final AppCompatTextView headingText;
    public final AppCompatTextView subheadingText;
    /**
     * Not assigned by the constructor, so it stays null until set.
     */
    public SettingsVm settingsVm;
    
    /**
     * Arguments are positional and must follow the layout's binding order; n is passed on to
     * ViewDataBinding as the number of observed field slots.
     */
    public FragmentSettingsBinding(final Object o, final View view, final int n, final AppCompatButton actionButton, final FrameLayout contentContainer, final Guideline guideline, final Guideline guideline2, final ListItemView about, final ListItemView item2, final ListItemView basic, final ListItemView item3, final ListItemView zaldeLia, final ListItemView policy, final ListItemView feedBack, final SettingsMenuView menuView, final AppCompatTextView headingText, final AppCompatTextView subheadingText, final Guideline guideline3, final Guideline guideline4, final Guideline guideline5) {
        super(o, view, n);
        this.actionButton = actionButton;
        this.contentContainer = contentContainer;
        this.about = about;
        this.basic = basic;
        this.zaldeLia = zaldeLia;
        this.policy = policy;
        this.feedBack = feedBack;
        this.menuView = menuView;
        this.headingText = headingText;
        this.subheadingText = subheadingText;
    }
}
