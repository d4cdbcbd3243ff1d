/*
 * Base ConstraintLayout for the ads UI, which injects itself through a Hilt view component inside
 * each constructor. The component manager is created lazily on first use, without a lock. The
 * injected flag limits injection to one time per instance. Subclasses must be AdsUi, because
 * inject casts this to that type.
 */
package app.player2;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dalvezo.player.AdsUi;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class HiltConstraintPlayerLayout extends ConstraintLayout implements GeneratedComponentManager<Object> {
    public ViewComponentManager componentManager;
    public boolean injected;

    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
            componentManager = new ViewComponentManager(this, false);
        }

        return componentManager.generatedComponent();
    }

    public HiltConstraintPlayerLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        inject();
    }

    @TargetApi(21)
    public HiltConstraintPlayerLayout(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
        inject();
    }

    public void inject() {
        if (!injected) {
            injected = true;
            ((AdsUiInjector) generatedComponent()).injectAdsUi((AdsUi) this);
        }
    }
}
