/*
 * A single function object whose kind picks one of two actions for its one argument. Kind 0 treats
 * the argument as a MaterialDialog. It stores true under key in the SharedPreferences target,
 * passes the context of the stored dialog to the optional callback, then dismisses the argument
 * dialog and returns Unit. Other kinds take a FontRequestResult argument and register the target
 * with Lookup when it is a ClassRef.
 */
package app.help3;

import android.content.Context;
import android.content.SharedPreferences;

import app.lookup.ClassRef;
import kotlin.jvm.internal.Intrinsics;
import com.afollestad.materialdialogs.MaterialDialog;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import registry.Lookup;
import types.FontRequestResult;
import kotlin.Unit;

public final class DialogActionLambda extends Lambda implements Function1 {

    // Selects which of the bundled actions invoke() performs
    public final int kind;

    public final Object target;

    public final Object key;

    public final Object callback;

    public final Object dialog;

    /**
     * Arity 1 is passed to the Lambda base, and the argument order is target, key, callback,
     * dialog, then kind.
     */
    public DialogActionLambda(Object obj, Object obj2, Object obj3, Object obj4, int i) {
        super(1);
        this.kind = i;
        this.target = obj;
        this.key = obj2;
        this.callback = obj3;
        this.dialog = obj4;
    }

    @Override
    public final Object invoke(Object obj) {
        int displayMode = this.kind;
        Object cam = this.target;
        switch (displayMode) {
            case 0:
                MaterialDialog alertDialogBuilder = (MaterialDialog) obj;
                Intrinsics.checkNotNullParameter(alertDialogBuilder, "dialog");
                ((SharedPreferences) cam).edit().putBoolean((String) this.key, true).apply();
                // The flag goes in through apply(), which updates memory at once and writes to
                // disk later. The callback gets the context of the stored dialog field, not of the
                // argument, and a null callback is skipped.
                Function1 function1 = (Function1) this.callback;
                if (function1 != null) {
                    Context context = ((MaterialDialog) this.dialog).getContext();
                    Intrinsics.checkNotNullExpressionValue(context, "context");
                    function1.invoke(context);
                }
                // Dismissal comes last, after the flag is saved and the callback has run.
                alertDialogBuilder.dismiss();
                return Unit.INSTANCE;
            // Any other kind registers the target and returns plain null, not Unit. A null
            // target skips registration.
            default:
                Intrinsics.checkNotNullParameter((FontRequestResult) obj, "kotlinTypeRefiner");
                ClassRef classRef = (ClassRef) cam;
                if (!(classRef instanceof ClassRef)) {
                    classRef = null;
                }
                if (classRef != null) {
                    Lookup.register(classRef);
                }
                return null;
        }
    }
}
