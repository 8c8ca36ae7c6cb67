package com.drarozo.android.fw.terms.cmpconsenttool;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The consent screen resets the stored IAB consent answer and closes. */
@RunWith(RobolectricTestRunner.class)
public class CMPConsentToolActivityTest {
    @Test
    public void clearsStoredConsent() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        prefs.edit().putString("IABConsent_SubjectToGDPR", "1").putString("IABConsent_ConsentString", "BOx")
                .putString("IABConsent_ParsedVendorConsents", "0101").putString("IABConsent_ParsedPurposeConsents", "11")
                .putString("units", "metric").apply();
        // the consent library that starts this screen hands in its settings
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CMPConsentToolActivity.class)
                .putExtra("cmp_settings", new java.util.HashMap<String, String>());
        CMPConsentToolActivity activity = Robolectric.buildActivity(CMPConsentToolActivity.class, intent).create().get();
        assertTrue(activity.isFinishing());
        for (String key : new String[] {"IABConsent_SubjectToGDPR", "IABConsent_ConsentString",
                "IABConsent_ParsedVendorConsents", "IABConsent_ParsedPurposeConsents"}) {
            assertFalse(key, prefs.contains(key));
        }
        assertTrue(prefs.contains("units"));
    }
}
