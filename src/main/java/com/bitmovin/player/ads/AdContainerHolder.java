/*
 * Holds the view group that ads are shown in and lets one listener hear when it is replaced. The
 * value lives in a ViewGroupDelegate, which calls the listener set through setOnViewGroupChanged
 * with the old and new group after each setViewGroup.
 */
package com.bitmovin.player.ads;

import android.view.ViewGroup;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;

public final class AdContainerHolder {
   /**
    * Property metadata handed to the delegate on every get and set; index 0 is the viewGroup
    * property.
    */
   public static final KProperty<?>[] $$delegatedProperties = new KProperty[]{Reflection.mutableProperty1(new MutablePropertyReference1Impl(AdContainerHolder.class, "viewGroup", "getViewGroup()Landroid/view/ViewGroup;", 0))};
   private Function2<? super ViewGroup, ? super ViewGroup, Unit> onViewGroupChanged;
   private final ReadWriteProperty viewGroupDelegate;

   /**
    * The initial group is stored without notifying anyone, since the listener is still null here
    * and ObservableProperty only reports later assignments.
    */
   public AdContainerHolder(ViewGroup viewGroup) {
      this.viewGroupDelegate = new ViewGroupDelegate(viewGroup, this);
   }

   public final Function2<ViewGroup, ViewGroup, Unit> getOnViewGroupChanged() {
      return (Function2)this.onViewGroupChanged;
   }

   public final ViewGroup getViewGroup() {
      return (ViewGroup)this.viewGroupDelegate.getValue(this, $$delegatedProperties[0]);
   }

   public final void setOnViewGroupChanged(Function2<? super ViewGroup, ? super ViewGroup, Unit> onViewGroupChanged) {
      this.onViewGroupChanged = onViewGroupChanged;
   }

   public final void setViewGroup(ViewGroup viewGroup) {
      this.viewGroupDelegate.setValue(this, $$delegatedProperties[0], viewGroup);
   }
}
