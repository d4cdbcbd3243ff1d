/*
 * Base fragment that wires in Hilt injection. It lazily creates a FragmentComponentManager and
 * wraps the host context, so that the contexts and layout inflaters it hands out carry this
 * fragment's component. Both onAttach overloads build the context wrapper before injecting. The
 * injected flag keeps a later attach from injecting a second time. The view model factory is
 * routed through Hilt's default fragment factories.
 */
package app.ui.base4;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.Preconditions;
import app.ui.listeners.BaseContentFragment;
import dagger.hilt.internal.GeneratedComponentManager;
import viewmodel.BaseViewModel;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class BaseHiltFragment<BindingType extends ViewDataBinding, Vm extends BaseViewModel>
        extends BaseContentFragment<BindingType, Vm>
        implements GeneratedComponentManager<Object> {
    @Nullable
    public ContextWrapper contextWrapper;

    @NonNull
    public final Object componentLock = new Object();

    /**
     * Created on first use with double-checked locking on componentLock; volatile so other threads
     * see the fully built manager.
     */
    public volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;

    public boolean injected = false;

    /**
     * Builds the wrapper once from the superclass context, and every later call keeps that first
     * wrapper.
     */
    public final void ensureContextWrapper() {
        if (contextWrapper == null) {
            Context context = super.getContext();
            contextWrapper = FragmentComponentManager.createContextWrapper(context, this);
        }
    }

    public void injectIfNeeded() {
        if (!injected) {
            injected = true;
            ((FragmentInjector) generatedComponent()).inject((SearchFragment)this);
        }
    }

    @Nullable
    @Override
    public Context getContext() {
        // Returns null before the first attach. Once a wrapper exists it is returned, even if the
        // superclass context is gone.
        if (super.getContext() == null && contextWrapper == null) {
            return null;
        }
        ensureContextWrapper();
        return contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new dagger.hilt.android.internal.managers.FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @CallSuper
    @Override
    public void onAttach(@NonNull Context context) {
        // The superclass runs first so that its context is available when the wrapper is built.
        super.onAttach(context);
        ensureContextWrapper();
        injectIfNeeded();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(@Nullable Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // The inflater's context is wrapped so that views it inflates get a context tied to this
        // fragment's component.
        return LayoutInflater.from(
                FragmentComponentManager.createContextWrapper(inflater, this)
        );
    }

    @CallSuper
    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.contextWrapper;
        // A wrapper left from an earlier attach must belong to the same activity; attaching to a
        // different activity fails this check with an IllegalStateException.
        Preconditions.checkState(
                contextWrapper == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        );
        ensureContextWrapper();
        injectIfNeeded();
    }
}
