/*
 * Adds Hilt component handling to the binding fragment. It builds a FragmentComponentManager
 * lazily, wraps the fragment's context in a component-aware ContextWrapper, and injects members
 * once per instance. Both onAttach overloads create the wrapper first and then inject, so the
 * component and wrapped context exist before any dependent code runs. getContext and
 * onGetLayoutInflater hand out wrapped contexts, so lookups and inflated views see the fragment
 * component. ViewModels come from Hilt's default factory, which wraps the superclass factory.
 * injectOnce casts the fragment itself to AdItemStatus, so a concrete subclass must be of that
 * type.
 */
package app.ui.base2;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.Preconditions;

import app.base.BaseBindingFragment;
import viewmodel.BaseViewModel;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class HiltBaseFragment<BindingType extends ViewDataBinding, Vm extends BaseViewModel> extends BaseBindingFragment<BindingType, Vm>
        implements GeneratedComponentManager<Object> {
    /**
     * Built once from super.getContext() and then reused; the Activity overload of onAttach checks
     * that later attaches belong to the same activity.
     */
    public ContextWrapper contextWrapper;
    public volatile FragmentComponentManager componentManager;
    public final Object lock = new Object();
    /**
     * Set before inject runs, so a second onAttach call, or a re-entrant one, does not inject
     * again.
     */
    public boolean injected = false;

    private void ensureContextWrapper() {
        if (this.contextWrapper == null) {
            Context context = super.getContext();
            this.contextWrapper = FragmentComponentManager.createContextWrapper(context, this);
        }
    }

    public void injectOnce() {
        if (!this.injected) {
            this.injected = true;
            ((FragmentInjector) generatedComponent()).inject((AdItemStatus) this);
        }
    }

    @Override
    public Context getContext() {
        // Before attach, both the base context and the wrapper are null, so this returns null like
        // an unattached fragment instead of wrapping a null context.
        if (super.getContext() == null && this.contextWrapper == null) {
            return null;
        }
        ensureContextWrapper();
        return this.contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: componentManager is volatile, so the unlocked first read sees
        // either null or a fully built manager, and only one manager is ever created.
        if (this.componentManager == null) {
            synchronized (this.lock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        injectOnce();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Rebuilds the inflater around a component-aware wrapper so views inflated by this
        // fragment can resolve the fragment component.
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper2 = this.contextWrapper;
        // Rejects a later attach to a different activity, because the existing wrapper and
        // component are bound to the first one.
        Preconditions.checkState(contextWrapper2 == null || FragmentComponentManager.findActivity(contextWrapper2) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        injectOnce();
    }
}
