package app.ui.base3;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.m0_2;

import app.player2.BaseFragment;
import viewmodel.BaseViewModel;

import com.dalvezo.crackle.ui.player.PlayerFragment;

import dagger.hilt.android.internal.managers.ViewComponentManager;

import app.support.w_2;

/**
 * Base fragment that lazily creates its component and injects the
 * {@link PlayerFragment} once it is attached.
 */
public abstract class HiltFragment<BindingType extends ViewDataBinding, Vm extends BaseViewModel>
        extends BaseFragment<BindingType, Vm>
        implements ae.b_2 {

    public ContextWrapper contextWrapper;

    public volatile dagger.hilt.android.internal.managers.f_2 componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    private void initContextWrapper() {
        if (contextWrapper == null) {
            Context context = super.getContext();
            contextWrapper = new ViewComponentManager.FragmentContextWrapper(context, this);
        }
    }

    /**
     * Injects this fragment through its component, only the first time it is called.
     */
    public void inject() {
        // The flag is set before injecting, so the second onAttach overload calling this again
        // does not inject twice.
        if (!injected) {
            injected = true;
            ((HiltInjector) h())
                    .inject((PlayerFragment) this);
        }
    }

    @Override
    public Context getContext() {
        // Returns null only while there is no base context and no wrapper yet; once a wrapper
        // exists it keeps being returned.
        if (super.getContext() == null && contextWrapper == null) {
            return null;
        }
        initContextWrapper();
        return contextWrapper;
    }

    @Override
    public m0_2.b_2 getDefaultViewModelProviderFactory() {
        return yd.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object h() {
        // Double-checked creation: the field is volatile and the second check runs under
        // componentLock, so only one manager is ever built and published.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new dagger.hilt.android.internal.managers.f_2(this);
                }
            }
        }
        return componentManager.h();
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
        // Wraps the inflater's context together with this fragment, so views inflated here get a
        // context tied to this fragment.
        return LayoutInflater.from(new ViewComponentManager.FragmentContextWrapper(inflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Fails when a wrapper already exists whose base activity differs from the one now
        // attaching.
        w_2.d(
                contextWrapper == null
                        || dagger.hilt.android.internal.managers.f_2.b(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not"
                        + " be retained.");
        initContextWrapper();
        inject();
    }
}
