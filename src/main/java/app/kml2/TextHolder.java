/*
 * Serializable holder for a single text string, which starts null.
 */
package app.kml2;

public final class TextHolder implements java.io.Serializable {

	public String text;

	public TextHolder() {
		super();
	}
}
