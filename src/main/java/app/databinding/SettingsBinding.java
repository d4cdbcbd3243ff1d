package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.dalvezo.crackle.ui.settings.basic.BasicSettingsItemView;
import com.dalvezo.crackle.ui.settings.basic.BasicSettingsVm;

/**
 * Field names differ from the parameters: item1 autoStartItem, item2 pairedDevices, item3 pin,
 * item4 privacySymbol, item5 privacyText, item6 clearCacheItem, text1 testText, text2 textView10.
 */
public abstract class SettingsBinding extends ViewDataBinding {

    public final BasicSettingsItemView item1;
    public final AppCompatTextView text1;
    public final BasicSettingsItemView item2;
    public final BasicSettingsItemView item3;
    public final BasicSettingsItemView item4;
    public final BasicSettingsItemView item5;
    public final BasicSettingsItemView item6;
    public final AppCompatTextView text2;
    public BasicSettingsVm settingsVm;

    public SettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
        BasicSettingsItemView autoStartItem, AppCompatTextView notificationsTxt,
        BasicSettingsItemView pairedDevices, BasicSettingsItemView pin,
        BasicSettingsItemView privacySymbol, BasicSettingsItemView privacyText,
        BasicSettingsItemView clearCacheItem, AppCompatTextView legalStatement,
        AppCompatTextView legalStatementTV, AppCompatTextView version, AppCompatTextView testText,
        AppCompatTextView textView10) {
        // notificationsTxt, legalStatement, legalStatementTV and version are accepted but not
        // kept.
        super(_bindingComponent, _root, _localFieldCount);
        this.item1 = autoStartItem;
        this.text1 = testText;
        this.item2 = pairedDevices;
        this.item3 = pin;
        this.item4 = privacySymbol;
        this.item5 = privacyText;
        this.item6 = clearCacheItem;
        this.text2 = textView10;
    }

}
