package com.bitmovin.player.http;

public final class DelegatingAllocator implements dc.b_2 {
   public dc.b_2 allocator;

   public final dc.b_2 getAllocator() {
      dc.b_2 allocator = this.allocator;
      if (allocator == null) {
         o6.a_2.m("allocator");
         throw null;
      }
      return allocator;
   }

   public dc.a_2 allocate() {
      dc.a_2 allocation = this.getAllocator().allocate();
      o6.a_2.d(allocation, "allocator.allocate()");
      return allocation;
   }

   public void release(final dc.a_2[] allocations) {
      o6.a_2.e(allocations, "allocations");
      this.getAllocator().release(allocations);
   }

   public void release(final dc.a_2 allocation) {
      o6.a_2.e(allocation, "allocation");
      this.getAllocator().release(allocation);
   }

   public void trim() {
      this.getAllocator().trim();
   }

   public int getIndividualAllocationLength() {
      return this.getAllocator().getIndividualAllocationLength();
   }

   public final void setAllocator(final dc.b_2 allocator) {
      o6.a_2.e(allocator, "<set-?>");
      this.allocator = allocator;
   }

   public int getTotalBytesAllocated() {
      return this.getAllocator().getTotalBytesAllocated();
   }
}
