/*
 * Holds one snapshot of torch state published through TorchManager.status: whether the torch is
 * on, and the remaining countdown in milliseconds, or null when no countdown runs. It is an
 * immutable value, and equals and hashCode depend on both fields.
 */
package torch;

public final class TorchStatus {
   public final Long countdownMs;
   public final boolean enabled;

   public TorchStatus(boolean enabled, Long countdownMs) {
      this.enabled = enabled;
      this.countdownMs = countdownMs;
   }

   @Override
   public boolean equals(Object o) {
      if (this == o) {
         return true;
      } else if (!(o instanceof TorchStatus)) {
         return false;
      } else {
         TorchStatus other = (TorchStatus)o;
         boolean enabled = this.enabled;
         boolean otherEnabled = other.enabled;
         if (enabled != otherEnabled) {
            return false;
         } else {
            // areEqual is null-safe, so two statuses without a countdown and with the same on/off
            // state are equal.
            return kotlin.jvm.internal.Intrinsics.areEqual(this.countdownMs, other.countdownMs);
         }
      }
   }

   @Override
   public int hashCode() {
      // For example, enabled with no countdown gives 1 * 31 + 0 = 31. Disabled with a 1000 ms
      // countdown gives 0 + Long.hashCode(1000) = 1000.
      int enabledHash = this.enabled ? 1 : 0;
      int result = enabledHash * 31;
      Long countdownMs = this.countdownMs;
      int countdownHash;
      if (countdownMs == null) {
         countdownHash = 0;
      } else {
         countdownHash = countdownMs.hashCode();
      }

      return result + countdownHash;
   }

   @Override
   public String toString() {
      boolean enabled = this.enabled;
      Long countdownMs = this.countdownMs;
      StringBuilder builder = new StringBuilder();
      // The enabled flag is printed under the label "status".
      builder.append("TorchStatus(status=");
      builder.append(enabled);
      builder.append(", countdownMs=");
      builder.append(countdownMs);
      builder.append(")");
      return builder.toString();
   }
}
