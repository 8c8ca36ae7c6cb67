/*
 * Interface extending HelpLinkSource whose implicitly static Companion constant is the
 * InfoTextKeys instance.
 */
package app.icons;

import app.help3.HelpLinkSource;

public interface IconSource extends HelpLinkSource {


    //========================= CONSTANTS ========================================================

    InfoTextKeys Companion = InfoTextKeys.INSTANCE;
}
