/*
 * Joins a TrackPointsInfo and a list of annotations into a Pair as a three-argument suspend
 * lambda. When logging is enabled it logs the reduced point count, the original point count and
 * the annotation count.
 */
package map;

import java.util.List;

import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;

import logging.Logger2;

public final class CombinePointsContinuation extends SuspendLambda implements Function3<Object, Object, Object, Object> {
   public TrackPointsInfo state;
   public List annotations;

   public CombinePointsContinuation(int arity, Continuation continuation) {
      super(arity, continuation);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      ResultKt.throwOnFailure(result);
      TrackPointsInfo state = this.state;
      List annotations = this.annotations;
      if (Logger2.level() > 0) {
         int pointCount = state.reducedPoints.size();
         int annotationCount = annotations.size();
         Logger2.debug("onCreateView: combine points " + pointCount + "(" + state.origSize + "), annot=" + annotationCount, null);
      }

      return new Pair(state, annotations);
   }

   @Override
   public final Object invoke(Object points, Object annotations, Object continuation) {
      // Each call builds a new instance for its continuation and runs invokeSuspend at once with
      // Unit, which throwOnFailure lets through, so the Pair comes back without suspending.
      CombinePointsContinuation lambda = new CombinePointsContinuation(3, (Continuation) continuation);
      lambda.state = (TrackPointsInfo) points;
      lambda.annotations = (List) annotations;
      return lambda.invokeSuspend(Unit.INSTANCE);
   }
}
