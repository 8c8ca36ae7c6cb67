/*
 * Holds one shared instance and the relative help-page link for the nearby communication topic.
 */
package help;

public final class HelpLinks
// .........................
{
	public static final HelpLinks instance = new HelpLinks();

	public static final String nearbyCommsHelpUrl = "help.htm#NearbyCommsPublished";
}
