package map;

import app.callbacks.ContextClickListener;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResultContinuation extends ContinuationImpl {
   public Object result;
   public int label;
   public final ContextClickListener owner;

   public ResultContinuation(ContextClickListener owner, Continuation continuation) {
      super(continuation);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Flags the call as resumed so the suspend function reads its saved state.
      this.label |= Integer.MIN_VALUE;
      // Emit is called again with null and this continuation, which carries the state it suspended
      // in.
      return this.owner.emit(null, this);
   }
}
