/*
 * A dependency-injection factory that delegates each get call to one of three static methods of
 * CoreModuleInterface, chosen by selector. It passes the stored module and the given
 * DiConstructor. Selectors 0 and 1 pick fixed methods, and any other value falls to the third.
 */
package obnoria;

import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.core.injections.CoreModuleInterface;

public final class CoreModuleClassFactory implements ClassFactory {

    public final int selector;
    public final CoreModuleInterface module;

    public CoreModuleClassFactory(CoreModuleInterface module, int selector) {
        super();
        this.selector = selector;
        this.module = module;
    }

    @Override
    public final Object get(final DiConstructor c) {
        return switch (this.selector) {
            case 0 -> CoreModuleInterface.w(this.module, c);
            case 1 -> CoreModuleInterface.t(this.module, c);
            default -> CoreModuleInterface.C(this.module, c);
        };
    }
}
