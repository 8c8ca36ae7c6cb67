/*
 * Constant anchors into the bundled help page, each of the form "help.htm#<section>", that point
 * to specific help sections. The values are set in a static initializer that reads
 * HelpTabSliderActivity.Companion before each assignment. timelapseLink is a compile-time
 * constant, so javac inlines its uses and they do not trigger this initializer, unlike the other
 * fields.
 */
package app.help3;

import com.drarozo.android.fw.help.HelpTabSliderActivity;

public final class HelpLinks {
    public static final HelpLinks INSTANCE = new HelpLinks();
    public static final String zenrazoLink;
    public static final String listExportLink;
    public static final String listImportLink;
    public static final String lightsensorOnlyLink;
    public static final String lightsensorP2pLink;
    public static final String mapClusterLink;
    public static final String notificationsLink;
    public static final String purchaseDetailsLink;
    public static final String purchaseListLink;
    public static final String rewardDetailsLink;
    public static final String rewardListLink;
    public static final String startScreenFavouritesLink;
    public static final String startScreenLink;
    public static final String timelapseLink = "help.htm#Timelapse";

    static {
        // Reading this static field forces HelpTabSliderActivity to initialise before any link
        // field is assigned. The getClass calls that follow only dereference the companion.
        HelpTabSliderActivity.Companion companion = HelpTabSliderActivity.Companion;
        companion.getClass();
        purchaseListLink = "help.htm#purchaseList";
        companion.getClass();
        purchaseDetailsLink = "help.htm#purchaseDetails";
        companion.getClass();
        startScreenLink = "help.htm#startScreen";
        companion.getClass();
        rewardListLink = "help.htm#rewardList";
        companion.getClass();
        companion.getClass();
        rewardDetailsLink = "help.htm#rewardDetails";
        companion.getClass();
        zenrazoLink = "help.htm#Zenrazo";
        companion.getClass();
        notificationsLink = "help.htm#notifications";
        companion.getClass();
        startScreenFavouritesLink = "help.htm#startScreenFavourites";
        companion.getClass();
        lightsensorP2pLink = "help.htm#LightsensorP2p";
        companion.getClass();
        lightsensorOnlyLink = "help.htm#LightsensorOnly";
        companion.getClass();
        mapClusterLink = "help.htm#MapCluster";
        companion.getClass();
        // The import and export anchors point at the ...New sections, whose names differ from the
        // field names.
        listImportLink = "help.htm#ListImportNew";
        companion.getClass();
        listExportLink = "help.htm#ListExportNew";
    }
}
