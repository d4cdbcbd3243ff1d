/*
 * Hilt base for the home fragment: it lazily builds a FragmentComponentManager, wraps the
 * fragment's context so context lookups and layout inflation go through Hilt, and injects the
 * fragment on attach. Both onAttach overloads run the same two steps in order: create the context
 * wrapper, then inject through the generated component cast to FragmentInjector. The inject call
 * casts this to HomeFragment, so a subclass that is not a HomeFragment fails with a
 * ClassCastException on attach.
 */
package app.home.curations;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import app.ui.listeners.BaseContentFragment;
import viewmodel.BaseViewModel;

public abstract class BaseHiltFragment<BindingType extends ViewDataBinding, Vm extends BaseViewModel> extends BaseContentFragment<BindingType, Vm> implements GeneratedComponentManager<Object> {

  public ContextWrapper contextWrapper;
  public volatile FragmentComponentManager componentManager;
  public final Object componentLock = new Object();
  /**
   * Set before injecting, so repeated attach calls inject at most once per instance.
   */
  public boolean injected = false;

  /**
   * Builds the wrapper only once; later calls keep the first wrapper even if the base context
   * changes.
   */
  public final void initContextWrapper() {
    if (this.contextWrapper == null) {
      Context context = super.getContext();
      this.contextWrapper = FragmentComponentManager.createContextWrapper(context, this);
    }
  }

  public void inject() {
    if (!this.injected) {
      this.injected = true;
      ((FragmentInjector) this.generatedComponent()).inject((HomeFragment) this);
    }
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    this.initContextWrapper();
    this.inject();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Rejects an attach to a different activity, because the wrapper built for the first activity
    // is never replaced.
    Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! " + "Hilt Fragments should not be retained.");
    this.initContextWrapper();
    this.inject();
  }

  @Override
  public Context getContext() {
    // Returns null only while nothing is attached and no wrapper exists; once a wrapper exists it
    // is returned even after the base context is gone.
    if (super.getContext() == null && this.contextWrapper == null) {
      return null;
    } else {
      this.initContextWrapper();
      return this.contextWrapper;
    }
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Wraps the inflater's context so views inflated for this fragment can also be injected.
    return LayoutInflater.from(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Lets Hilt supply view models for this fragment, falling back to the default factory.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object generatedComponent() {
    // Double-checked locking: the volatile field and componentLock together make sure only one
    // manager is built, even when several threads call this at once.
    if (this.componentManager == null) {
      synchronized(this.componentLock) {
        if (this.componentManager == null) {
          this.componentManager = new FragmentComponentManager(this);
        }
      }
    }

    return this.componentManager.generatedComponent();
  }
}
