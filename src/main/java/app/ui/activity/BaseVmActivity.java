package app.ui.activity;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import java.util.Objects;

import components.ComponentHolder;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import extensions.ThrowableExtensions;
import ui.base.BindingActivity;
import viewmodel.BaseViewModel;
import viewmodel2.FragmentViewModels;

public abstract class BaseVmActivity<BindingType extends ViewDataBinding, Vm extends BaseViewModel> extends BindingActivity<BindingType, Vm> implements ComponentHolder {
    public volatile ActivityComponentManager componentManager;
    public boolean injected = false;
    public final Object lock = new Object();

    /**
     * Registering in the constructor makes injection happen before onCreate.
     */
    public BaseVmActivity() {
        addOnContextAvailableListener(new ContextReadyInjector(this));
    }

    @Override
    public final Object componentManager() {
        // Double-checked locking: the volatile field makes the manager, once built, visible to all
        // threads, and the lock builds it at most once.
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
        ViewModelProvider.Factory delegateFactory = super.getDefaultViewModelProviderFactory();
        FragmentViewModels.ViewModelFactoryBundle factoryBundle = ThrowableExtensions.getEntryPoint(this, FragmentViewModels.ViewModelComponentEntryPoint.class).getFactory();
        Objects.requireNonNull(factoryBundle);
        // Wraps the default factory with the injected bundle and passes intent extras as default
        // arguments, or null when there is no intent.
        return factoryBundle.createFactory(this, getIntent() != null ? getIntent().getExtras() : null, delegateFactory);
    }
}
