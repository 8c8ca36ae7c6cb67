/*
 * Pairs a track status with a count and gives the pair value semantics. Two instances are equal
 * when both counts match and both status fields hold the identical reference, including both being
 * null. The hash mixes the same two fields, so equal instances always hash alike.
 */
package app.track.db;

import app.track.TrackStatus;

public final class StatusCount {
   public int count;
   public TrackStatus status;

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof StatusCount)) {
         return false;
      } else {
         StatusCount that = (StatusCount)other;
         // Counts are compared first; status is compared with ==, not equals.
         return this.count != that.count ? false : this.status == that.status;
      }
   }

   @Override
   public final int hashCode() {
      int count = this.count;
      TrackStatus status = this.status;
      int statusHash;
      if (status == null) {
         statusHash = 0;
      } else {
         statusHash = status.hashCode();
      }

      // Example: count 3 with a null status hashes to 3 * 31 + 0 = 93.
      return count * 31 + statusHash;
   }

   @Override
   public final String toString() {
      int count = this.count;
      TrackStatus status = this.status;
      StringBuilder builder = new StringBuilder("StatusCount(count=");
      builder.append(count);
      builder.append(", status=");
      builder.append(status);
      builder.append(")");
      return builder.toString();
   }
}
