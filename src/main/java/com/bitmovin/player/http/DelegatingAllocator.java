/*
 * Forwards every Allocator call to a replaceable inner allocator, so the object handed out stays
 * the same while setAllocator swaps what backs it. setAllocator must run before any other call,
 * because getAllocator throws while the field is still null.
 */
package com.bitmovin.player.http;

import kotlin.jvm.internal.Intrinsics;
import com.google.android.exoplayer2.upstream.Allocation;
import com.google.android.exoplayer2.upstream.Allocator;

public final class DelegatingAllocator implements Allocator {
   public Allocator allocator;

   /**
    * Reading the public field directly skips this null check; the Allocator methods here all go
    * through getAllocator.
    */
   public final Allocator getAllocator() {
      Allocator allocator = this.allocator;
      if (allocator == null) {
         Intrinsics.throwUninitializedPropertyAccessException("allocator");
         throw null;
      }
      return allocator;
   }

   public Allocation allocate() {
      Allocation allocation = this.getAllocator().allocate();
      Intrinsics.checkNotNullExpressionValue(allocation, "allocator.allocate()");
      return allocation;
   }

   public void release(final AllocationNode allocations) {
      Intrinsics.checkNotNullParameter(allocations, "allocations");
      this.getAllocator().release(allocations);
   }

   public void release(final Allocation allocation) {
      Intrinsics.checkNotNullParameter(allocation, "allocation");
      this.getAllocator().release(allocation);
   }

   public void trim() {
      this.getAllocator().trim();
   }

   public int getIndividualAllocationLength() {
      return this.getAllocator().getIndividualAllocationLength();
   }

   /**
    * Rejects null, so through this method the allocator can only be replaced, never cleared.
    */
   public final void setAllocator(final Allocator allocator) {
      Intrinsics.checkNotNullParameter(allocator, "<set-?>");
      this.allocator = allocator;
   }

   public int getTotalBytesAllocated() {
      return this.getAllocator().getTotalBytesAllocated();
   }
}
