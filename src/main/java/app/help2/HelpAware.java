/*
 * Marks help link sources and exposes the shared HelpUrls instance as Companion.
 */
package app.help2;

import app.help3.HelpLinkSource;

public interface HelpAware extends HelpLinkSource {
    public static final HelpUrls Companion = HelpUrls.instance;
}
