package app.shows.details;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.m0_2;

import checks.StateChecks;
import component.ComponentHolder;
import app.ui.listeners.BaseContentFragment;
import viewmodel.BaseViewModel;
import viewmodel2.FragmentViewModels;

import com.dalvezo.crackle.ui.shows.details.ShowDetailFragment;

import dagger.hilt.android.internal.managers.ViewComponentManager;

public abstract class BindingHiltFragment<BindingType extends ViewDataBinding, Vm extends BaseViewModel> extends BaseContentFragment<BindingType, Vm> implements ComponentHolder {
    public ContextWrapper contextWrapper;
    public volatile dagger.hilt.android.internal.managers.f_2 componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    /**
     * Built once and then reused, so every later getContext call returns the same wrapper.
     */
    public final void initContext() {
        if (this.contextWrapper == null) {
            this.contextWrapper = new ViewComponentManager.FragmentContextWrapper(super.getContext(), this);
        }
    }

    /**
     * Both onAttach overloads call this. The flag keeps injection to a single run per fragment
     * instance.
     */
    public void injectOnce() {
        if (!this.injected) {
            this.injected = true;
            ((ShowDetailInjector) component()).inject((ShowDetailFragment) this);
        }
    }

    @Override
    public Context getContext() {
        // Before attach there is no base context to wrap, so null is returned instead of creating
        // a wrapper.
        if (super.getContext() == null && this.contextWrapper == null) {
            return null;
        }
        initContext();
        return this.contextWrapper;
    }

    @Override
    public m0_2.b_2 getDefaultViewModelProviderFactory() {
        return FragmentViewModels.create(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object component() {
        // Double-checked locking. The volatile field lets other threads see a fully built manager.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new dagger.hilt.android.internal.managers.f_2(this);
                }
            }
        }
        return this.componentManager.h();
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
        // Views inflated here get the fragment's wrapper as their context.
        return LayoutInflater.from(new ViewComponentManager.FragmentContextWrapper(onGetLayoutInflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.contextWrapper;
        // Fails if the fragment is reattached to a different activity than the one its wrapper was
        // built on.
        StateChecks.checkState(contextWrapper == null || dagger.hilt.android.internal.managers.f_2.b(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContext();
        injectOnce();
    }
}
