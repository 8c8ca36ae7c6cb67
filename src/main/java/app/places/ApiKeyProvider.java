package app.places;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ApiKeyProvider extends Lambda implements Function0 {

	/**
	 * Shared instance built with kind 0; invoke returns the same constant on every call.
	 */
	public static final ApiKeyProvider instance = new ApiKeyProvider(0);

	public ApiKeyProvider(final int kind) {
		super(kind);
	}

	@Override
	public final Object invoke() {

		return "YOUR_API_KEY";
	}

}
