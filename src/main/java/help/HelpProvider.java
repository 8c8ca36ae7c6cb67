/*
 * Gives every HelpLinkSource implementor the shared HelpLinks instance as the constant Companion.
 */
package help;

import app.help3.HelpLinkSource;

public interface HelpProvider extends HelpLinkSource
// .................................................
{
	HelpLinks Companion = HelpLinks.instance;
}
