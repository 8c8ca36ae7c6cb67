package app.exposure3;

/**
 * Shared instance whose selection starts as defaultSelveRo's value.
 */
public final class DefaultPrintDefinition extends SelveRoStore {
	public static final DefaultPrintDefinition INSTANCE;
	/** Width to height of the default 3:2 print, used to fill in a missing side. */
	public static final double AID_DEFAULT_RATIO = 1.5;

	static {
		DefaultPrintDefinition defaultModel;

		defaultModel = new DefaultPrintDefinition();
		defaultModel.selected = (app.exposure3.PrintDefinition) defaultSelveRo.getValue();

		INSTANCE = defaultModel;
	}

}
