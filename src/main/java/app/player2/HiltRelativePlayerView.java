/*
 * Base RelativeLayout for the player view, which injects itself through a Hilt view component
 * while it is being constructed. The component manager is created on first use without locking,
 * and the injected flag stops a second injection. The instance must be a CracklePlayerView,
 * because the constructor casts this to that type.
 */
package app.player2;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.dalvezo.player.CracklePlayerView;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class HiltRelativePlayerView extends RelativeLayout implements GeneratedComponentManager<Object> {
    public ViewComponentManager componentManager;
    public boolean injected;

    @Override
    public final Object generatedComponent() {
        if (this.componentManager == null) {
            this.componentManager = new ViewComponentManager(this, false);
        }
        return this.componentManager.generatedComponent();
    }

    public HiltRelativePlayerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        if (!injected) {
            injected = true;
            ((PlayerViewInjector) generatedComponent()).injectPlayerView((CracklePlayerView) this);
        }
    }
}
