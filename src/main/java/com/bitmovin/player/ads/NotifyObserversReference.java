package com.bitmovin.player.ads;

import android.view.ViewGroup;

/**
 * Function object passed to the container holder. invoke forwards the old and new containers to
 * the receiver's notifyObservers.
 */
final class NotifyObserversReference extends we.j_2 implements ve.p_2 {
    public final void notifyObservers(ViewGroup oldContainer, ViewGroup newContainer) {
        ((AdManager)this.receiver).notifyObservers(oldContainer, newContainer);
    }

    @Override
    public Object invoke(Object oldContainer, Object newContainer) {

        this.notifyObservers((ViewGroup)oldContainer, (ViewGroup)newContainer);
        return ke.m_2.a;
    }

    public NotifyObserversReference(Object receiver) {
        super(2, receiver, AdManager.class, "notifyObservers", "notifyObservers(Landroid/view/ViewGroup;Landroid/view/ViewGroup;)V", 0);
    }
}
