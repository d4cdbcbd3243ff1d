/*
 * Base binding for the basic settings screen. It keeps six settings item views and two text views
 * as final references, plus a BasicSettingsVm variable.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.dalvezo.crackle.ui.settings.basic.BasicSettingsItemView;
import com.dalvezo.crackle.ui.settings.basic.BasicSettingsVm;

/**
 * Field names differ from the parameters: secondToggle autoStartItem, firstToggle pairedDevices,
 * growUpItem pin, kidsItem privacySymbol, restrictedNotice privacyText, teenItem clearCacheItem,
 * supportFeedbackSubheading testText, appVersionText textView10.
 */
public abstract class SettingsBinding extends ViewDataBinding {

    public final BasicSettingsItemView secondToggle;
    public final AppCompatTextView supportFeedbackSubheading;
    public final BasicSettingsItemView firstToggle;
    public final BasicSettingsItemView growUpItem;
    public final BasicSettingsItemView kidsItem;
    public final BasicSettingsItemView restrictedNotice;
    public final BasicSettingsItemView teenItem;
    public final AppCompatTextView appVersionText;
    /**
     * Assigning this field directly does not request a rebind.
     */
    public BasicSettingsVm viewModel;

    /**
     * Of the twelve views passed, notificationsTxt, legalStatement, legalStatementTV and version
     * are accepted but not stored. Arguments bind by position, and with six BasicSettingsItemView
     * and six AppCompatTextView parameters a misordered call still compiles.
     */
    public SettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
        BasicSettingsItemView autoStartItem, AppCompatTextView notificationsTxt,
        BasicSettingsItemView pairedDevices, BasicSettingsItemView pin,
        BasicSettingsItemView privacySymbol, BasicSettingsItemView privacyText,
        BasicSettingsItemView clearCacheItem, AppCompatTextView legalStatement,
        AppCompatTextView legalStatementTV, AppCompatTextView version, AppCompatTextView testText,
        AppCompatTextView textView10) {
        // ViewDataBinding sizes its table of observed fields from _localFieldCount.
        super(_bindingComponent, _root, _localFieldCount);
        this.secondToggle = autoStartItem;
        this.supportFeedbackSubheading = testText;
        this.firstToggle = pairedDevices;
        this.growUpItem = pin;
        this.kidsItem = privacySymbol;
        this.restrictedNotice = privacyText;
        this.teenItem = clearCacheItem;
        this.appVersionText = textView10;
    }

}
