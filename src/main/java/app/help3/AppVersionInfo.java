/*
 * Abstract holder for a static instance slot and a VersionInfoHelper companion.
 */
package app.help3;

public abstract class AppVersionInfo {
    public static final VersionInfoHelper Companion = new VersionInfoHelper();
    public static AppVersionInfo instance;
}
