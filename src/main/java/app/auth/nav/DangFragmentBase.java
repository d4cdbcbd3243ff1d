/*
 * Hilt wiring for the DangFragment dialog. It supplies a wrapped context, a wrapped layout
 * inflater and a Hilt view-model factory, all backed by one fragment component created on demand.
 * On attach the context wrapper is made first; injectFragment then builds the component and passes
 * the concrete fragment to DangInjector.inject. The injected flag makes repeated attaches
 * harmless, and the activity check refuses an instance reattached to another activity.
 */
package app.auth.nav;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.databinding.ActivationBaseBinding;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import app.ui.base.BaseVmDialogFragment;
import viewmodel.BaseViewModel;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import com.dalvezo.crackle.ui.authentication.DangFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

public abstract class DangFragmentBase extends BaseVmDialogFragment<ActivationBaseBinding, BaseViewModel> implements GeneratedComponentManager<Object> {
    /**
     * Wrapper around the framework context, made once on first attach and handed out by getContext
     * from then on.
     */
    public ContextWrapper contextWrapper;
    /**
     * volatile pairs with the lock so a manager created on one thread is seen fully built by the
     * unsynchronized read on another.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object lock = new Object();
    /**
     * Flipped before calling inject, which limits injection to a single run per instance despite
     * both onAttach overloads calling injectFragment.
     */
    public boolean injected = false;

    public final void initContextWrapper() {
        // Wraps only once; an existing wrapper is kept even after the underlying context goes
        // away.
        if (this.contextWrapper == null) {
            this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
        }
    }

    public void injectFragment() {
        if (this.injected) {
            return;
        }
        this.injected = true;
        ((DangInjector) generatedComponent()).inject((DangFragment) this);
    }

    @Override // androidx.fragment.app.Fragment
    public Context getContext() {
        // Returns null only while the fragment has never been attached. After that the stored
        // wrapper is returned even if super.getContext() is null.
        if (super.getContext() == null && this.contextWrapper == null) {
            return null;
        }
        initContextWrapper();
        return this.contextWrapper;
    }

    @Override // androidx.fragment.app.Fragment
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Puts Hilt's factory in front of the default one so view models obtained through this
        // dialog can be injected.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override // component.ComponentHolder
    public final Object generatedComponent() {
        // First check avoids locking on every call once the manager exists; the second check
        // inside the lock prevents creating two managers under a race.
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
        // Wraps the inflater's context so views inflated for the dialog resolve through the Hilt
        // context.
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(savedInstanceState), this));
    }

    @Override // androidx.fragment.app.Fragment
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.contextWrapper;
        // Fails with IllegalStateException if an earlier wrapper belongs to a different activity
        // than the one attaching now.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        // Whichever onAttach overload runs second finds the wrapper set and the injected flag
        // true, so nothing happens twice.
        initContextWrapper();
        injectFragment();
    }
}
