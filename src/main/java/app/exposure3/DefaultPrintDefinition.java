package app.exposure3;

/**
 * Shared instance whose selection starts as defaultSelveRo's value.
 */
public final class DefaultPrintDefinition extends SelveRoStore {
	public static final DefaultPrintDefinition INSTANCE;

	static {
		DefaultPrintDefinition defaultModel;

		defaultModel = new DefaultPrintDefinition();
		defaultModel.selected = (app.exposure3.PrintDefinition) defaultSelveRo.getValue();

		INSTANCE = defaultModel;
	}

}
