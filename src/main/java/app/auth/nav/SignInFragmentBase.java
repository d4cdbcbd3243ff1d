/*
 * Hilt wiring for SignInFragment. It gives the fragment a wrapped context, a wrapped inflater and
 * a Hilt view-model factory, all tied to one fragment component built on first demand. Attaching
 * creates the wrapper and then calls injectFragment, which obtains the component and passes the
 * concrete fragment to SignInInjector.inject. A flag limits injection to one run, and the attach
 * check rejects reuse of the same instance under a different activity.
 */
package app.auth.nav;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.databinding.SignInBaseBinding;
import androidx.lifecycle.ViewModelProvider;

import app.base.BaseBindingFragment;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import viewmodel.BaseViewModel;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import com.dalvezo.crackle.ui.authentication.SignInFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

public abstract class SignInFragmentBase extends BaseBindingFragment<SignInBaseBinding, BaseViewModel> implements GeneratedComponentManager<Object> {
    /**
     * Built from the framework context on first attach and reused afterwards as the context this
     * fragment reports.
     */
    public ContextWrapper contextWrapper;
    /**
     * volatile so the read outside the lock in generatedComponent never observes a half-built
     * manager.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object lock = new Object();
    /**
     * Set ahead of the inject call, so the second onAttach overload, or any later attach, skips
     * injection.
     */
    public boolean injected = false;

    public final void initContextWrapper() {
        // The first wrap wins; later calls never replace it, even if the framework context has
        // changed.
        if (this.contextWrapper == null) {
            this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
        }
    }

    public void injectFragment() {
        if (this.injected) {
            return;
        }
        this.injected = true;
        ((SignInInjector) generatedComponent()).inject((SignInFragment) this);
    }

    @Override // androidx.fragment.app.Fragment
    public Context getContext() {
        // Null only before any attach. Afterwards the kept wrapper is returned even when the
        // fragment is detached and super.getContext() is null.
        if (super.getContext() == null && this.contextWrapper == null) {
            return null;
        }
        initContextWrapper();
        return this.contextWrapper;
    }

    @Override // androidx.fragment.app.Fragment
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Layers Hilt's factory over the default one so view models requested through this
        // fragment can be injected.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override // component.ComponentHolder
    public final Object generatedComponent() {
        // Double-checked creation: the outer test keeps the common path lock-free, and the inner
        // test stops two threads from each building a manager.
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
        // Inflated views get the wrapped context too, not only getContext callers.
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(savedInstanceState), this));
    }

    @Override // androidx.fragment.app.Fragment
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.contextWrapper;
        // Throws IllegalStateException when an existing wrapper points to an activity other than
        // the one now attaching.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        // Repeats the work of the other onAttach overload; the guards make whichever runs second
        // do nothing.
        initContextWrapper();
        injectFragment();
    }
}
