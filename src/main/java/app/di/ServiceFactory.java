/*
 * Holds only an index and turns a DiConstructor into an object by calling one of thirty static
 * factory methods, with no bound module. Indexes 0 to 3 go to the banner interface, 4 to 13 to the
 * data collector layer, 14 to 16 to the DNS layer, and 17 upward to the core interface.
 */
package app.di;

import com.smaato.sdk.banner.injections.BannerModuleInterface;
import com.smaato.sdk.core.datacollector.DiDataCollectorLayer;
import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.core.dns.DiDns;
import com.smaato.sdk.core.injections.CoreModuleInterface;

public final class ServiceFactory implements ClassFactory {

    /**
     * Chosen once at construction; the number-to-method mapping in get is the only link, so
     * renumbering a case changes what every existing ServiceFactory with that number returns.
     */
    public final int index;

    public ServiceFactory(int i) {
        this.index = i;
    }

    @Override
    public final Object get(DiConstructor factory) {
        // Each call goes back to the static method rather than caching, so whether a shared
        // instance comes back depends on that method or on how the factory is registered.
        switch (index) {
            case 0:
                return BannerModuleInterface.f(factory);
            case 1:
                return BannerModuleInterface.b(factory);
            case 2:
                return BannerModuleInterface.e(factory);
            case 3:
                return BannerModuleInterface.d(factory);
            case 4:
                return DiDataCollectorLayer.k(factory);
            case 5:
                return DiDataCollectorLayer.b(factory);
            case 6:
                return DiDataCollectorLayer.g(factory);
            case 7:
                return DiDataCollectorLayer.e(factory);
            case 8:
                return DiDataCollectorLayer.a(factory);
            case 9:
                return DiDataCollectorLayer.d(factory);
            case 10:
                return DiDataCollectorLayer.i(factory);
            case 11:
                return DiDataCollectorLayer.j(factory);
            case 12:
                return DiDataCollectorLayer.c(factory);
            case 13:
                return DiDataCollectorLayer.f(factory);
            case 14:
                return DiDns.d(factory);
            case 15:
                return DiDns.e(factory);
            case 16:
                return DiDns.c(factory);
            case 17:
                return CoreModuleInterface.y(factory);
            case 18:
                return CoreModuleInterface.a(factory);
            case 19:
                return CoreModuleInterface.A(factory);
            case 20:
                return CoreModuleInterface.G(factory);
            case 21:
                return CoreModuleInterface.l(factory);
            case 22:
                return CoreModuleInterface.c(factory);
            case 23:
                return CoreModuleInterface.u(factory);
            case 24:
                return CoreModuleInterface.O(factory);
            case 25:
                return CoreModuleInterface.z(factory);
            case 26:
                return CoreModuleInterface.L(factory);
            case 27:
                return CoreModuleInterface.E(factory);
            case 28:
                return CoreModuleInterface.i(factory);
            // Index 29 and every value outside 0 to 28, negatives included, land here.
            default:
                return CoreModuleInterface.g(factory);
        }
    }

}
