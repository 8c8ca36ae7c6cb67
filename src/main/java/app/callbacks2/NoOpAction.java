/*
 * Kotlin function object of one argument that takes a MaterialDialog, does nothing with it and
 * returns Unit; INSTANCE is one shared copy. A null argument fails the not-null check, and an
 * argument of any other type fails the cast.
 */
package app.callbacks2;

import com.afollestad.materialdialogs.MaterialDialog;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

public final class NoOpAction extends Lambda implements Function1 {
    public static final NoOpAction INSTANCE = new NoOpAction(1);

    public NoOpAction(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke(Object p1) {
        MaterialDialog builder = (MaterialDialog) p1;
        Intrinsics.checkNotNullParameter(builder, "<anonymous parameter 0>");
        return Unit.INSTANCE;
    }
}
