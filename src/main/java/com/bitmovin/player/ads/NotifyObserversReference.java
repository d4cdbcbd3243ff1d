/*
 * Kotlin two-argument function reference bound to an AdManager. AdManager's constructor installs
 * it as the container holder's view-group-changed callback, so each change calls
 * AdManager.notifyObservers with the old and new ViewGroup.
 */
package com.bitmovin.player.ads;

import android.view.ViewGroup;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.FunctionReferenceImpl;

final class NotifyObserversReference extends FunctionReferenceImpl implements Function2 {
    public final void notifyObservers(ViewGroup oldContainer, ViewGroup newContainer) {
        ((AdManager)this.receiver).notifyObservers(oldContainer, newContainer);
    }

    @Override
    public Object invoke(Object oldContainer, Object newContainer) {

        // A null argument passes these casts unchanged.
        this.notifyObservers((ViewGroup)oldContainer, (ViewGroup)newContainer);
        return Unit.INSTANCE;
    }

    public NotifyObserversReference(Object receiver) {
        super(2, receiver, AdManager.class, "notifyObservers", "notifyObservers(Landroid/view/ViewGroup;Landroid/view/ViewGroup;)V", 0);
    }
}
