/*
 * One Function0 class serving as three shared lazy initializers told apart by kindId: ICON_ACTION
 * and NO_ACTION return a CardConfig holding a CardViewHolderFactory for view kind 0 or 1, and
 * FALLBACK returns an ActionLaunchClickListener that shows an ad before launching through
 * ActionHandler.
 */
package app.startup;

import actions.ActionHandler;

public final class StartupCardKind extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final int kindId;
    public static final StartupCardKind ICON_ACTION;
    public static final StartupCardKind NO_ACTION;
    public static final StartupCardKind FALLBACK;

    public StartupCardKind(final int kindId) {
        super(0);
        this.kindId = kindId;
    }
    static {
        ICON_ACTION = new StartupCardKind(0);
        NO_ACTION = new StartupCardKind(1);
        FALLBACK = new StartupCardKind(2);
    }

    @Override
    public final Object invoke() {
        switch (this.kindId) {
            case 0:
                return buildCardSpec();
            case 1:
                return buildCardSpec();
            // Reached by FALLBACK with kindId 2; it builds the fallback launcher with no
            // ActivityOptions.
            default:
                StartupActions startupActions = StartupActions.INSTANCE;
                ActionHandler handler = new ActionHandler(0);
                return new ActionLaunchClickListener(null, handler, true);
                }
        }

    public final CardConfig buildCardSpec() {
        switch (this.kindId) {
            case 0: {
                IconActionCompanion iconCompanion = IconActionCard.Companion;
                CardViewHolderFactory factory = new CardViewHolderFactory(iconCompanion, 0);
                iconCompanion.getClass();
                // The first CardConfig argument is 1 for icon cards and 2 for the no-action
                // header; the factory receives the matching companion as receiver.
                return new CardConfig(1, factory);
            }
            default: {
                NoActionCardCompanion companion = NoActionCard.Companion;
                CardViewHolderFactory factory = new CardViewHolderFactory(companion, 1);
                companion.getClass();
                return new CardConfig(2, factory);
                }
        }
    }
}
