/*
 * Gives a player fragment a dependency-injection component and a wrapped context, creating each
 * lazily and injecting the fragment once it is attached. The component manager is built on the
 * first call to generatedComponent, guarded by double-checked locking, and inject casts that
 * component to HiltInjector and this instance to PlayerFragment, so a subclass that is not a
 * PlayerFragment fails with ClassCastException. Both onAttach overloads wrap the host context and
 * then inject, and the injected flag limits injection to a single call per instance.
 */
package app.ui.base3;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import app.player2.BaseFragment;
import viewmodel.BaseViewModel;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;

import com.dalvezo.crackle.ui.player.PlayerFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

import dagger.hilt.internal.Preconditions;

/**
 * Base fragment that lazily creates its component and injects the
 * {@link PlayerFragment} once it is attached.
 */
public abstract class HiltFragment<BindingType extends ViewDataBinding, Vm extends BaseViewModel>
        extends BaseFragment<BindingType, Vm>
        implements GeneratedComponentManager<Object> {

    /**
     * Built once from the host context and then returned by getContext, even after
     * super.getContext() becomes null.
     */
    public ContextWrapper contextWrapper;

    /**
     * Volatile so that a thread skipping the lock in generatedComponent sees a fully constructed
     * manager.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * Both onAttach overloads call inject, so this flag keeps injection to one call.
     */
    public boolean injected = false;

    private void initContextWrapper() {
        if (contextWrapper == null) {
            Context context = super.getContext();
            contextWrapper = FragmentComponentManager.createContextWrapper(context, this);
        }
    }

    /**
     * Injects this fragment through its component, only the first time it is called.
     */
    public void inject() {
        if (!injected) {
            // Set before injecting, so a nested call made during injection returns without
            // injecting again.
            injected = true;
            ((HiltInjector) generatedComponent())
                    .inject((PlayerFragment) this);
        }
    }

    @Override
    public Context getContext() {
        // Null only when there is neither a host context nor a wrapper; with a wrapper already
        // built, the wrapper is returned even while detached.
        if (super.getContext() == null && contextWrapper == null) {
            return null;
        }
        initContextWrapper();
        return contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Passes the superclass factory to Hilt's fragment factory helper, whose result is used to
        // create this fragment's view models.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the unlocked check avoids taking the lock once the manager
        // exists, and the second check inside the lock stops two threads from each creating one.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initContextWrapper();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated through this inflater get a context wrapped for this fragment rather than
        // the plain host context.
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A second attach must use the same activity the existing wrapper was built on; otherwise
        // checkState throws IllegalStateException.
        Preconditions.checkState(
                contextWrapper == null
                        || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not"
                        + " be retained.");
        initContextWrapper();
        inject();
    }
}
