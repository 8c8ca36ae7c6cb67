/*
 * A dependency-injection factory whose get delegates to one static creation method, picked by the
 * selector fixed at construction, and passes along the DiConstructor. Selectors 0 to 23 map to
 * CoreModuleInterface methods and 24 to 28 map to DiLocationAware methods. Every other value,
 * negative or above 28, falls to the final DiLocationAware branch.
 */
package obnoria;

import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.core.injections.CoreModuleInterface;
import com.smaato.sdk.core.locationaware.DiLocationAware;

public final class ModuleClassFactory implements ClassFactory {

    /**
     * No module instance is held here, so the selector alone decides the result. Each distinct
     * creation therefore needs its own factory instance carrying its own number.
     */
    public final int selector;

    public ModuleClassFactory(final int selector) {
        super();
        this.selector = selector;
    }

    @Override
    public final Object get(final DiConstructor c) {
        return switch (this.selector) {
            case 0 -> CoreModuleInterface.b(c);
            case 1 -> CoreModuleInterface.H(c);
            case 2 -> CoreModuleInterface.h(c);
            case 3 -> CoreModuleInterface.J(c);
            case 4 -> CoreModuleInterface.v(c);
            case 5 -> CoreModuleInterface.M(c);
            case 6 -> CoreModuleInterface.k(c);
            case 7 -> CoreModuleInterface.r(c);
            case 8 -> CoreModuleInterface.d(c);
            case 9 -> CoreModuleInterface.B(c);
            case 10 -> CoreModuleInterface.x(c);
            case 11 -> CoreModuleInterface.q(c);
            case 12 -> CoreModuleInterface.o(c);
            case 13 -> CoreModuleInterface.s(c);
            case 14 -> CoreModuleInterface.m(c);
            case 15 -> CoreModuleInterface.f(c);
            case 16 -> CoreModuleInterface.K(c);
            case 17 -> CoreModuleInterface.I(c);
            case 18 -> CoreModuleInterface.e(c);
            case 19 -> CoreModuleInterface.n(c);
            case 20 -> CoreModuleInterface.N(c);
            case 21 -> CoreModuleInterface.p(c);
            case 22 -> CoreModuleInterface.j(c);
            case 23 -> CoreModuleInterface.D(c);
            case 24 -> DiLocationAware.b(c);
            case 25 -> DiLocationAware.f(c);
            case 26 -> DiLocationAware.c(c);
            case 27 -> DiLocationAware.g(c);
            case 28 -> DiLocationAware.e(c);
            // Default branch: for example, a selector of 29 or -1 resolves here rather than
            // throwing, so numbers outside 0 to 28 are not rejected.
            default -> DiLocationAware.a(c);
        };
    }
}
