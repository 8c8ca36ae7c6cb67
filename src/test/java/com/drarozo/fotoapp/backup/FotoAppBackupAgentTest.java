package com.drarozo.fotoapp.backup;

import static org.junit.Assert.assertTrue;

import android.app.backup.BackupAgentHelper;
import android.app.backup.SharedPreferencesBackupHelper;
import android.content.Context;

import app.host.AppProcess;

import com.drarozo.fotoapp.startup.FotoAppStartupActivity;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The backup agent, as Android's backup service creates it, against what the app stores. */
@RunWith(RobolectricTestRunner.class)
// An own sandbox (a config of its own): the app's singletons would keep an earlier test's Application.
@org.robolectric.annotation.Config(instrumentedPackages = "sandbox.backup")
public class FotoAppBackupAgentTest {

    private static Object field(Object owner, Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    @Test
    public void backsUpThePreferencesTheAppWrites() throws Exception {
        Context context = AppProcess.startReturningUser();
        Robolectric.buildActivity(FotoAppStartupActivity.class).setup();
        ShadowLooper.idleMainLooper();
        FotoAppBackupAgent agent = Robolectric.buildBackupAgent(FotoAppBackupAgent.class).create().get();
        // Robolectric can't run the platform's native backup writer: read the agent's helper instead.
        Map<?, ?> helpers = (Map<?, ?>) field(field(agent, BackupAgentHelper.class, "mDispatcher"),
                android.app.backup.BackupHelperDispatcher.class, "mHelpers");
        SharedPreferencesBackupHelper helper = (SharedPreferencesBackupHelper) helpers.get(FotoAppBackupAgent.sharedPreferencesKey);
        List<?> backedUp = Arrays.asList((String[]) field(helper, SharedPreferencesBackupHelper.class, "mPrefGroups"));
        // The settings screens' file, and what the start screen itself wrote (the rating prompt's state).
        assertTrue(backedUp.contains(android.preference.PreferenceManager.getDefaultSharedPreferencesName(context)));
        assertTrue(new File(context.getDataDir(), "shared_prefs/apprater.xml").exists());
        assertTrue(backedUp.contains("apprater"));
    }
}
