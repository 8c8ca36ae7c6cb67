/*
 * Names the help page anchor for light sensor background publishing.
 */
package app.help;

import app.help3.HelpLinkSource;

public interface HelpTopics extends HelpLinkSource {
    static String lightSensorHelpUrl = "help.htm#LightsensorBackgroundPublishing";
}
