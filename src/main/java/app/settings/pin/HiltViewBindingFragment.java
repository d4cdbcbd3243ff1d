package app.settings.pin;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

import app.ui.base.BaseVmDialogFragment;

import app.support.w_2;

import viewmodel.BaseViewModel;

/**
 * Only PinFragment may extend this class: inject() casts this to PinFragment and throws
 * ClassCastException for any other subclass.
 */
public abstract class HiltViewBindingFragment<BindingType extends ViewDataBinding, Vm extends BaseViewModel>
        extends BaseVmDialogFragment<BindingType, Vm>
        implements ae.b_2 {
    public ContextWrapper contextWrapper;

    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    @Override
    public Context getContext() {
        // Returns null only before any attach; once the wrapper exists it is returned even if
        // super has no context.
        if (super.getContext() == null && contextWrapper == null) {
            return null;
        }
        ensureContextWrapper();
        return contextWrapper;
    }

    public final void ensureContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = new ViewComponentManager.FragmentContextWrapper(super.getContext(), this);
        }
    }

    /**
     * Both onAttach overloads call this, and the flag keeps injection to a single run per
     * instance.
     */
    public void inject() {
        if (!injected) {
            injected = true;
            ((FragmentInjector) h()).inject((PinFragment) this);
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return yd.a_2.a(this,
                super.getDefaultViewModelProviderFactory()
        );
    }

    @Override
    public final Object h() {
        if (componentManager == null) {
            // Double-checked locking; componentManager is volatile so other threads never see a
            // half-built manager.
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
        ensureContextWrapper();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated here get a wrapper tied to this fragment, not the bare inflater context.
        return LayoutInflater.from(new ViewComponentManager.FragmentContextWrapper(inflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The condition holds only when no wrapper exists yet or the existing wrapper belongs to
        // this same activity.
        w_2.d(
                contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        inject();
    }
}
