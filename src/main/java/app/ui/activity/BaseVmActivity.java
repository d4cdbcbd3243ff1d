/*
 * Base activity that lazily builds a Hilt activity component and injects itself once its context
 * is available. The listener registered in the constructor calls generatedComponent, which creates
 * the component manager under a lock on first use. The default view-model factory is wrapped so
 * that component-provided view models can be built.
 */
package app.ui.activity;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import ui.base.BindingActivity;
import viewmodel.BaseViewModel;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class BaseVmActivity<BindingType extends ViewDataBinding, Vm extends BaseViewModel> extends BindingActivity<BindingType, Vm> implements GeneratedComponentManager<Object> {
    public volatile ActivityComponentManager componentManager;
    /**
     * Set by ContextReadyInjector so that injection runs only once.
     */
    public boolean injected = false;
    public final Object lock = new Object();

    public BaseVmActivity() {
        // Registered in the constructor so that injection runs as soon as the context becomes
        // available.
        addOnContextAvailableListener(new ContextReadyInjector(this));
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the volatile field and the lock together yield a single manager
        // even under concurrent calls.
        if (this.componentManager == null) {
            synchronized (this.lock) {
                if (this.componentManager == null) {
                    this.componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory, which passes intent extras as default arguments, with the
        // component's view-model factory.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
