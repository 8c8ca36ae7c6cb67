// Stand-in for the Smaato SDK's link handler (com.smaato.sdk.core, not served): only the two task
// hand-offs that a shared project runnable routes to; the stand-in runs the task at once.
package com.smaato.sdk.core.linkhandler;

public class LinkHandler {

    public static void a(Runnable task) {
        task.run();
    }

    public static void d(Runnable task) {
        task.run();
    }
}
