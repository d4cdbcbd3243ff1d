/*
 * Observable property backing AdContainerHolder's view group; after each assignment it reports the
 * change to the holder's listener.
 */
package com.bitmovin.player.ads;

import android.view.ViewGroup;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.properties.ObservableProperty;
import kotlin.reflect.KProperty;

public final class ViewGroupDelegate extends ObservableProperty<Object> {
   public final AdContainerHolder holder;

   public ViewGroupDelegate(Object initialValue, AdContainerHolder holder) {
      super(initialValue);
      this.holder = holder;
   }

   // Notifies the holder's listener with the old and the new view group.
   @Override
   public void afterChange(KProperty<?> property, Object oldValue, Object newValue) {
      Intrinsics.checkNotNullParameter(property, "property");
      ViewGroup newGroup = (ViewGroup) newValue;
      ViewGroup oldGroup = (ViewGroup) oldValue;
      // The listener is fetched on each change, so one set or replaced later is used, and with
      // none set the change goes unreported. It also fires when the same group is set again, since
      // ObservableProperty's default beforeChange accepts every value.
      Function2<ViewGroup, ViewGroup, Unit> listener = this.holder.getOnViewGroupChanged();
      if (listener != null) {
         listener.invoke(oldGroup, newGroup);
      }

   }
}
