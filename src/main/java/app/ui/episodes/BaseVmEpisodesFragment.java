/*
 * Hilt base fragment for the all-episodes screen. On attach it wraps the host context in a
 * component-aware wrapper, then injects itself once through a lazily built fragment component.
 * getContext and the layout inflater both hand out wrapped contexts, so inflated views and lookups
 * reach the fragment's component. The default view-model factory is wrapped the same way.
 */
package app.ui.episodes;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import com.dalvezo.crackle.ui.shows.all_episodes.AllEpisodesFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

import app.ui.listeners.BaseContentFragment;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import viewmodel.BaseViewModel;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class BaseVmEpisodesFragment<BindingType extends ViewDataBinding, Vm extends BaseViewModel> extends BaseContentFragment<BindingType, Vm> implements GeneratedComponentManager<Object> {
    /**
     * Built on the first attach from the base context and reused after that.
     */
    public ContextWrapper contextWrapper;
    public volatile FragmentComponentManager componentManager;
    public boolean injected = false;
    public final Object lock = new Object();

    /**
     * The flag keeps repeated attach callbacks from injecting twice; the cast ties this base to
     * AllEpisodesFragment.
     */
    public void injectOnce() {
        if (!this.injected) {
            this.injected = true;
            ((AllEpisodesInjector) generatedComponent()).inject((AllEpisodesFragment) this);
        }
    }

    @Override
    public Context getContext() {
        // Returns null before attachment when no wrapper exists yet; otherwise it creates the
        // wrapper on demand.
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

    public final void ensureContextWrapper() {
        if (this.contextWrapper == null) {
            this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
        }
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking over the volatile field yields a single component manager.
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
        // super runs first so that super.getContext() is set before the wrapper is built from it.
        super.onAttach(context);
        ensureContextWrapper();
        injectOnce();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater superLayoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // The inflater is rebuilt on a wrapped context so that inflated views can reach the
        // fragment component.
        LayoutInflater inflater = LayoutInflater.from(FragmentComponentManager.createContextWrapper(superLayoutInflater, this));
        return inflater;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Fails when a fragment is re-attached to a different activity, because the existing
        // wrapper still resolves to the old one.
        Preconditions.checkState(this.contextWrapper == null || FragmentComponentManager.findActivity(this.contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        injectOnce();
    }
}
