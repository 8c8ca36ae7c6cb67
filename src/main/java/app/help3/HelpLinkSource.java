/*
 * Interface that exposes the shared HelpLinks singleton as its Companion constant.
 */
package app.help3;

public interface HelpLinkSource {
    public static final HelpLinks Companion = HelpLinks.INSTANCE;
}
