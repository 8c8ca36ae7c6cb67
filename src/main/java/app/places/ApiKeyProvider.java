package app.places;

import xm.l_2;

public final class ApiKeyProvider extends l_2 implements wm.a_2 {

	/**
	 * Shared instance built with kind 0; b returns the same constant on every call.
	 */
	public static final ApiKeyProvider instance = new ApiKeyProvider(0);

	public ApiKeyProvider(final int kind) {
		super(kind);
	}

	@Override
	public final Object b() {

		return "YOUR_API_KEY";
	}

}
