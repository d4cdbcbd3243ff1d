/*
 * Hilt wiring for ActivateCodeFragment. It wraps the host context so inflated views and the
 * default view-model factory resolve dependencies from a fragment component, builds that component
 * lazily, and injects the concrete fragment once. Attaching drives the order: onAttach creates the
 * context wrapper, then injectFragment builds the component and hands the fragment to
 * ActivateCodeInjector.inject. The injected flag turns later attaches into no-ops, and the
 * activity check rejects an instance reattached to a different activity.
 */
package app.auth.nav;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.databinding.ActivateCodeBinding;
import androidx.lifecycle.ViewModelProvider;

import app.base.BaseBindingFragment;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import com.dalvezo.crackle.ui.authentication.ActivateCodeVm;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import com.dalvezo.crackle.ui.authentication.ActivateCodeFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

public abstract class ActivateCodeFragmentBase extends BaseBindingFragment<ActivateCodeBinding, ActivateCodeVm> implements GeneratedComponentManager<Object> {
    /**
     * Created on first attach from the framework context and then reused. getContext returns this
     * wrapper instead of the raw context.
     */
    public ContextWrapper contextWrapper;
    /**
     * Declared volatile so the unlocked null check in generatedComponent sees a fully constructed
     * manager published by another thread.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object lock = new Object();
    /**
     * Set before inject is called, so injection runs at most once per instance even though both
     * onAttach overloads call injectFragment.
     */
    public boolean injected = false;

    public final void initContextWrapper() {
        // Only the first call wraps. Later calls keep the existing wrapper even if
        // super.getContext() has changed or become null.
        if (this.contextWrapper == null) {
            this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
        }
    }

    public void injectFragment() {
        if (this.injected) {
            return;
        }
        this.injected = true;
        ((ActivateCodeInjector) generatedComponent()).inject((ActivateCodeFragment) this);
    }

    @Override // androidx.fragment.app.Fragment
    public Context getContext() {
        // Null only before the first attach. Once a wrapper exists it is returned even while
        // super.getContext() is null.
        if (super.getContext() == null && this.contextWrapper == null) {
            return null;
        }
        initContextWrapper();
        return this.contextWrapper;
    }

    @Override // androidx.fragment.app.Fragment
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory with Hilt's factory so view models obtained through this
        // fragment can receive injected dependencies.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override // component.ComponentHolder
    public final Object generatedComponent() {
        // Double-checked locking: the outer check skips the lock once a manager exists, and the
        // inner check stops two racing threads from each creating a manager.
        if (this.componentManager == null) {
            synchronized (this.lock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override // androidx.fragment.app.Fragment
    public void onAttach(Context context) {
        super.onAttach(context);
        initContextWrapper();
        injectFragment();
    }

    @Override // androidx.fragment.app.Fragment
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        // The inflater's context is wrapped as well, so layouts inflated for this fragment see the
        // Hilt context rather than the plain one.
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(savedInstanceState), this));
    }

    @Override // androidx.fragment.app.Fragment
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.contextWrapper;
        // Throws IllegalStateException when a wrapper already exists and its activity differs from
        // the one now attaching, meaning the same instance was kept across activities.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        // Both onAttach overloads repeat these two calls, and the null check and injected flag
        // make the second run a no-op.
        initContextWrapper();
        injectFragment();
    }
}
