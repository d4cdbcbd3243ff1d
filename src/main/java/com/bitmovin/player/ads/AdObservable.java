/*
 * Describes a holder of AdItemHandler observers kept as a replaceable list.
 */
package com.bitmovin.player.ads;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public interface AdObservable {
   List<AdItemHandler> getObservers();

   void setObservers(List<? extends AdItemHandler> observers);

   public static final class DefaultImpls {
      public static void addObserver(AdObservable observable, AdItemHandler observer) {
         Intrinsics.checkNotNullParameter(observable, "this");
         Intrinsics.checkNotNullParameter(observer, "observer");
         // CollectionsKt.plus builds a new list with the observer appended, and the setter swaps
         // it in; adding the same observer twice lists it twice.
         observable.setObservers(CollectionsKt.plus(observable.getObservers(), observer));
      }
   }
}
