/*
 * Base fragment for the show detail screen that wraps its context for dependency injection and
 * injects itself once. Both onAttach overloads run the same steps: build the cached context
 * wrapper, then call injectOnce, which asks generatedComponent for the component and injects this
 * fragment as a ShowDetailFragment. generatedComponent creates its FragmentComponentManager lazily
 * under a lock. getContext and onGetLayoutInflater hand out wrapped contexts, and view model
 * creation goes through the fragment factory.
 */
package app.shows.details;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.GeneratedComponentManager;
import app.ui.listeners.BaseContentFragment;
import viewmodel.BaseViewModel;

import com.dalvezo.crackle.ui.shows.details.ShowDetailFragment;

import dagger.hilt.android.internal.managers.ViewComponentManager;

public abstract class BindingHiltFragment<BindingType extends ViewDataBinding, Vm extends BaseViewModel> extends BaseContentFragment<BindingType, Vm> implements GeneratedComponentManager<Object> {
    public ContextWrapper contextWrapper;
    /**
     * Volatile so the unlocked null check in generatedComponent sees a fully built manager made by
     * another thread.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public final void initContext() {
        if (this.contextWrapper == null) {
            // Built from the unwrapped host context and then cached, so later calls return the
            // same wrapper.
            this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
        }
    }

    public void injectOnce() {
        if (!this.injected) {
            // The flag is set before injecting, so a second onAttach does not inject again; the
            // cast requires the instance to be a ShowDetailFragment.
            this.injected = true;
            ((ShowDetailInjector) generatedComponent()).inject((ShowDetailFragment) this);
        }
    }

    @Override
    public Context getContext() {
        // Null only while detached before any wrapper exists; once built, the wrapper keeps being
        // returned.
        if (super.getContext() == null && this.contextWrapper == null) {
            return null;
        }
        initContext();
        return this.contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                // Checked again inside the lock so two racing threads cannot each create a
                // manager.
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
        initContext();
        injectOnce();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Views inflated through this inflater get a context wrapped for this fragment.
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.contextWrapper;
        // The first attach passes because the wrapper is still null; a later attach must target
        // the same activity the wrapper was built on.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContext();
        injectOnce();
    }

    /**
     * Runs the action on the main thread once the view is attached, after the pass that built it.
     */
    public void runWhenReady(kotlin.jvm.functions.Function0<kotlin.Unit> action) {
        // The binding must already exist here; action::invoke adapts the Kotlin function to a
        // Runnable, and its result is dropped.
        getBinding().getRoot().post(action::invoke);
    }
}
