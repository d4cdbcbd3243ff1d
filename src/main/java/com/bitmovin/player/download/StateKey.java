/*
 * Value key built from period, group and track indices and used as a map key for stream states.
 * Equality and hashing cover all three fields, so keys built from equal indices match.
 */
package com.bitmovin.player.download;

final class StateKey {
   private final int periodIndex;
   private final int groupIndex;
   private final int trackIndex;

   public StateKey(int periodIndex, int groupIndex, int trackIndex) {
      this.periodIndex = periodIndex;
      this.groupIndex = groupIndex;
      this.trackIndex = trackIndex;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other)
         return true;
      // The instanceof check also rejects null.
      if (!(other instanceof StateKey))
         return false;
      StateKey otherKey = (StateKey)other;
      if (this.periodIndex != otherKey.periodIndex)
         return false;
      if (this.groupIndex != otherKey.groupIndex)
         return false;
      return this.trackIndex == otherKey.trackIndex;
   }

   @Override
   public int hashCode() {
      // Combines the fields with the multiplier 31; for example, (1, 2, 3) hashes to (31 + 2) * 31
      // + 3 = 1026.
      return (this.periodIndex * 31 + this.groupIndex) * 31 + this.trackIndex;
   }

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("StateKey(periodIndex=");
      builder.append(this.periodIndex);
      builder.append(", groupIndex=");
      builder.append(this.groupIndex);
      builder.append(", trackIndex=");
      builder.append(this.trackIndex);
      builder.append(')');
      return builder.toString();
   }
}
