// Stand-in for the Smaato ads SDK (com.smaato.sdk), which is not served here. Only the members
// the app calls; it loads no real ads: a banner is a plain placeholder view.
package com.smaato.sdk.core.log;

public enum LogLevel {
    DEBUG, INFO, WARNING, ERROR
}
