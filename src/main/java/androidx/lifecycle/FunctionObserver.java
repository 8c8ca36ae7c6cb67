/*
 * Adapts a Kotlin one-argument function to the Observer interface: onChanged hands each value
 * straight to the wrapped function and ignores what it returns. equals and hashCode look only at
 * the wrapped function. Two wrappers made around the same function object therefore compare equal
 * and hash alike. Equality also extends to any other object that is both an Observer and a
 * FunctionAdapter exposing that function through getFunctionDelegate.
 */
package androidx.lifecycle;

/**
 * This wraps a Function1 as an Observer. kind changes neither forwarding, equality nor hashing; every
 * branch behaves the same.
 */
public final class FunctionObserver implements Observer, kotlin.jvm.internal.FunctionAdapter {
   public final int kind;
   /**
    * Never reassigned after construction and never null-checked. A null here makes onChanged and
    * hashCode throw NullPointerException, while equals still works through areEqual.
    */
   public final kotlin.jvm.functions.Function1 function;

   /**
    * Every path through the nested checks stores the same function, so kind has no effect on which
    * value is kept. kind is stored as given, with no range check.
    */
   public FunctionObserver(int kind, kotlin.jvm.functions.Function1 function) {
      this.kind = kind;
      if (kind != 1) {
         if (kind != 2) {
            if (kind != 3) {
               if (kind != 4) {
                  if (kind != 5) {
                     this.function = function;
                     return;
                  }
                  this.function = function;
                  return;
               }
               this.function = function;
               return;
            }
            this.function = function;
            return;
         }
         this.function = function;
         return;
      }
      this.function = function;
   }

   /**
    * Exposes the wrapped function so equals can compare wrappers by it, both for this class and
    * for other FunctionAdapter implementations.
    */
   @Override
   public final kotlin.Function getFunctionDelegate() {
      return function;
   }

   @Override
   public final void onChanged(Object value) {
      int kind = this.kind;
      kotlin.jvm.functions.Function1 function = this.function;
      switch (kind) {
         case 0: {
            // The function's return value is dropped, and any exception it throws reaches whoever
            // delivered the value.
            function.invoke(value);
            return;
         }
         case 1: {
            function.invoke(value);
            return;
         }
         case 2: {
            function.invoke(value);
            return;
         }
         case 3: {
            function.invoke(value);
            return;
         }
         case 4: {
            function.invoke(value);
            return;
         }
         default: {
            function.invoke(value);
            return;
         }
      }
   }

   @Override
   public final boolean equals(Object other) {
      kotlin.jvm.functions.Function1 function = this.function;
      int kind = this.kind;
      boolean result = false;
      switch (kind) {
         case 0:
            // Returns false for null and for objects that are not both Observer and
            // FunctionAdapter. Otherwise it compares the wrapped function with the other's
            // delegate through areEqual, which treats two nulls as equal and else calls equals.
            // Example: instances of kinds 0 and 3 wrapping the same function are equal.
            return other instanceof Observer && other instanceof kotlin.jvm.internal.FunctionAdapter ? kotlin.jvm.internal.Intrinsics.areEqual(function, ((kotlin.jvm.internal.FunctionAdapter) other).getFunctionDelegate()) : result;
         case 1:
            return other instanceof Observer && other instanceof kotlin.jvm.internal.FunctionAdapter ? kotlin.jvm.internal.Intrinsics.areEqual(function, ((kotlin.jvm.internal.FunctionAdapter) other).getFunctionDelegate()) : result;
         case 2:
            return other instanceof Observer && other instanceof kotlin.jvm.internal.FunctionAdapter ? kotlin.jvm.internal.Intrinsics.areEqual(function, ((kotlin.jvm.internal.FunctionAdapter) other).getFunctionDelegate()) : result;
         case 3:
            return other instanceof Observer && other instanceof kotlin.jvm.internal.FunctionAdapter ? kotlin.jvm.internal.Intrinsics.areEqual(function, ((kotlin.jvm.internal.FunctionAdapter) other).getFunctionDelegate()) : result;
         case 4:
            return other instanceof Observer && other instanceof kotlin.jvm.internal.FunctionAdapter ? kotlin.jvm.internal.Intrinsics.areEqual(function, ((kotlin.jvm.internal.FunctionAdapter) other).getFunctionDelegate()) : result;
         default:
            return other instanceof Observer && other instanceof kotlin.jvm.internal.FunctionAdapter ? kotlin.jvm.internal.Intrinsics.areEqual(function, ((kotlin.jvm.internal.FunctionAdapter) other).getFunctionDelegate()) : result;
      }
   }

   @Override
   public final int hashCode() {
      int kind = this.kind;
      kotlin.jvm.functions.Function1 function = this.function;
      switch (kind) {
         case 0:
            // Hashes only the function, matching equals, so equal wrappers land in the same hash
            // bucket.
            return function.hashCode();
         case 1:
            return function.hashCode();
         case 2:
            return function.hashCode();
         case 3:
            return function.hashCode();
         case 4:
            return function.hashCode();
         default:
            return function.hashCode();
      }
   }
}
