package com.drarozo.android.fw.terms.cmpconsenttool;

import text.StringFormatter;

import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import android.preference.PreferenceManager;

public class CMPConsentToolActivity extends AppCompatActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        kotlin.jvm.internal.Intrinsics.checkNotNull(getIntent().getSerializableExtra("cmp_settings"));

        // Reset the stored IAB consent values.
        SharedPreferences settings = getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(CMPConsentToolActivity.this), MODE_PRIVATE); // 0 - for private mode
        SharedPreferences.Editor editor = settings.edit();
        // Putting a null string removes the key.
        editor.putString("IABConsent_SubjectToGDPR", null);
        editor.apply();

        // Each key is cleared with its own apply, all in the same preferences file named by
        // default preferences file.
        settings = getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(CMPConsentToolActivity.this), MODE_PRIVATE); // 0 - for private mode
        editor = settings.edit();
        editor.putString("IABConsent_ConsentString", null);
        editor.apply();

        settings = getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(CMPConsentToolActivity.this), MODE_PRIVATE); // 0 - for private mode
        editor = settings.edit();
        editor.putString("IABConsent_ParsedVendorConsents", null);
        editor.apply();

        settings = getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(CMPConsentToolActivity.this), MODE_PRIVATE); // 0 - for private mode
        editor = settings.edit();
        editor.putString("IABConsent_ParsedPurposeConsents", null);
        editor.apply();

        // Finishes at once; the activity shows nothing and only resets the stored values.
        finish();
    }
}
