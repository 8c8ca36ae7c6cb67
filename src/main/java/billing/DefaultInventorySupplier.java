/*
 * Supplies the shared RewardsManager as a zero-argument Kotlin function: each invoke reads the
 * static RewardsManager.instance afresh and returns whatever it holds, including null.
 */
package billing;

import app.reward.RewardsManager;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DefaultInventorySupplier extends Lambda implements Function0 {
    public static final DefaultInventorySupplier INSTANCE = new DefaultInventorySupplier(0);

    @Override
    public final Object invoke() {
        RewardsManager.Companion.getClass();
        return RewardsManager.instance;
    }

    public DefaultInventorySupplier(int arity) {
        super(arity);
    }
}
