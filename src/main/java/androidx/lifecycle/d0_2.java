/*
 * Passes a LiveData and a j0_2 observer up to f0_2, and overrides l() to return true.
 */
package androidx.lifecycle;

public final class d0_2 extends f0_2 {
   @Override
   public final boolean l() {
      return true;
   }

   public d0_2(LiveData data, j0_2 observer) {
      super(data, observer);
   }
}
