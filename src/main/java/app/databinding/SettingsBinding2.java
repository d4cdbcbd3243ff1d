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
 * View references for a settings layout: the maturity items, support and feedback rows, a menu and
 * a content container. All view fields are final and set once in the constructor; only settingsVm
 * can change afterwards.
 */
public abstract class SettingsBinding2 extends ViewDataBinding
{
    public final AppCompatButton actionButton;
    public final FrameLayout contentContainer;
    public final ListItemView growUpItem;
    public final ListItemView kidsItem;
    public final ListItemView supportItem;
    public final ListItemView teenItem;
    public final ListItemView feedbackItem;
    public final SettingsMenuView menuView;
    public final AppCompatTextView headingText;
    public final AppCompatTextView subheadingText;
    public SettingsVm settingsVm;
    
    /**
     * n is passed to ViewDataBinding unchanged. The views are stored as given, without null
     * checks.
     */
    public SettingsBinding2(final Object o, final View view, final int n, final AppCompatButton actionButton, final FrameLayout contentContainer, final Guideline guideline, final Guideline guideline2, final ListItemView growUpItem, final ListItemView item2, final ListItemView kidsItem, final ListItemView item3, final ListItemView supportItem, final ListItemView teenItem, final ListItemView feedbackItem, final SettingsMenuView menuView, final AppCompatTextView headingText, final AppCompatTextView subheadingText, final Guideline guideline3, final Guideline guideline4, final Guideline guideline5) {
        super(o, view, n);
        this.actionButton = actionButton;
        this.contentContainer = contentContainer;
        this.growUpItem = growUpItem;
        this.kidsItem = kidsItem;
        this.supportItem = supportItem;
        this.teenItem = teenItem;
        this.feedbackItem = feedbackItem;
        this.menuView = menuView;
        this.headingText = headingText;
        this.subheadingText = subheadingText;
    }
}
