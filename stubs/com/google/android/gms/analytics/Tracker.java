// Stand-in for Google Analytics' Tracker (com.google.android.gms.analytics, not served here):
// it records nothing.
package com.google.android.gms.analytics;

import java.util.Map;

public class Tracker {
    public void send(Map<String, String> params) {
    }
}
