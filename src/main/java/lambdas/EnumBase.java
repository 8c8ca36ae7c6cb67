package lambdas;

import kotlin.jvm.internal.Lambda;

/**
 * Base of the project's function objects. The constructor takes the arity, so Kotlin code that
 * takes a lambda accepts these objects as well.
 */
public abstract class EnumBase extends Lambda {
    public EnumBase(int arity) {
        super(arity);
    }
}
