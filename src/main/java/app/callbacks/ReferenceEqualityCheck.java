/*
 * A suspend lambda that compares a StartupCardListener with the owner fixed at construction and
 * returns a Boolean without suspending. create copies the owner into a new instance and stores the
 * argument in data. invoke calls create and then invokeSuspend, so data is set before
 * invokeSuspend reads it.
 */
package app.callbacks;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ReferenceEqualityCheck extends SuspendLambda implements Function2 {

    public Object data;
    public final StartupCardListener owner;

    public ReferenceEqualityCheck(StartupCardListener listener, Continuation continuation) {
        super(2, continuation);
        owner = listener;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        ReferenceEqualityCheck equalityCheck = new ReferenceEqualityCheck(owner, continuation);
        equalityCheck.data = obj;
        return equalityCheck;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ReferenceEqualityCheck) create((StartupCardListener) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        StartupCardListener cardListener = (StartupCardListener) data;
        // An owner of type ApertureDefault or FinalFailure never matches. Any other owner matches
        // only the identical object, not an equal one.
        if (owner instanceof ApertureDefault || owner instanceof FinalFailure) {
            return false;
        } else {
            return cardListener == owner;
        }
    }
}
